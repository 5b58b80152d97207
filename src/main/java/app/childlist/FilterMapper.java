/*
 * Combines several callback roles in one class: an extractor factory offering a Matroska
 * extractor, a rating creator that picks the ExoPlayer rating class from the stored rating type, a
 * Consumer that reads an error's message and drops it, and a Function whose behaviour depends on
 * mode. In apply, mode 0 replaces a Throwable with a new empty ArrayList. Every other mode reads
 * the first column of the next cursor row as a Long. Only apply consults the mode; the other
 * methods act the same for every constant.
 */
package app.childlist;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.exoplayer2.Bundleable;


import com.google.android.exoplayer2.HeartRating;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.PercentageRating;

import com.google.android.exoplayer2.Rating;

import com.google.android.exoplayer2.StarRating;

import com.google.android.exoplayer2.ThumbRating;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class FilterMapper implements Function, Consumer, Bundleable.Creator, ExtractorsFactory {
    public static final FilterMapper LIST_FACTORY = new FilterMapper(0);
    public static final FilterMapper ID_CURSOR_READER = new FilterMapper(1);
    public static final FilterMapper RATING_RESOLVER = new FilterMapper(3);
    public static final FilterMapper GROUP_RESOLVER = new FilterMapper(5);
    public static final FilterMapper ERROR_HANDLER = new FilterMapper(2);
    public final int mode;

    public FilterMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Extractor[] createExtractors() {
        switch (this.mode) {
            default:
                // Flags value 0 leaves the Matroska extractor at its default options.
                return new Extractor[]{new MatroskaExtractor(0)};
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.mode) {
            default:
            case 3: {
                Bundleable.Creator<Rating> ratingCreator = Rating.CREATOR;
                // Key "0" holds the rating type. A missing key gives -1, which falls to the
                // default branch and throws IllegalArgumentException. Example: a bundle with type
                // 1 goes to PercentageRating, which reads its own keys from the same bundle.
                int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
                switch (ratingType) {
                    default:
                        throw new IllegalArgumentException("Encountered unknown rating type: " + ratingType);
                    case 3:
                        return ThumbRating.CREATOR.fromBundle(bundle);
                    case 2:
                        return StarRating.CREATOR.fromBundle(bundle);
                    case 1:
                        return PercentageRating.CREATOR.fromBundle(bundle);
                    case 0:
                        return HeartRating.CREATOR.fromBundle(bundle);
                }
            }
        }
    }

    @Override
    public void accept(Object object) {
        ((Throwable)object).getMessage();
        Intrinsics.checkNotNullParameter("Filter", "tag");
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public Object apply(Object object) {
        switch (this.mode) {
            default: {
                Cursor cursor = (Cursor) object;
                // moveToNext advances from the cursor's current position, so a fresh cursor yields
                // its first row and a cursor already on its last row yields null. Only column 0 of
                // that one row is read; for example, a row (42, ...) returns Long 42. The cursor
                // is not closed here.
                if (cursor.moveToNext()) {
                    object = Long.valueOf(cursor.getLong(0));
                }
                else {
                    object = null;
                }
                return object;
            }
            case 0:
                // Mode 0 ignores the error and builds a new list on each call, so callers never
                // share one list instance.
                final Throwable error = (Throwable)object;
                return new ArrayList();
        }
    }
}
