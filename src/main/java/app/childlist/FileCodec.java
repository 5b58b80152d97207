/*
 * Bundles four callback roles into one class: an ExoPlayer extractor factory that offers only an
 * MP3 extractor, a creator that rebuilds a StarRating from a Bundle, an RxJava Consumer that takes
 * a Throwable and discards it, and an RxJava Function that turns any Throwable into an empty JSON
 * ResponseBody. The static constants differ only in the mode number they pass in. No method here
 * branches on the mode except through a default or fall-through case, so every constant behaves
 * the same.
 */
package app.childlist;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.exoplayer2.Bundleable;

import com.google.android.exoplayer2.StarRating;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;


import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.util.Assertions;

import kotlin.text.Charsets;
import okio.Buffer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class FileCodec implements Function, Consumer, Bundleable.Creator, ExtractorsFactory {
    public static final FileCodec RESPONSE_BODY_BUILDER = new FileCodec(0);
    public static final FileCodec JSON_FILE_READER = new FileCodec(1);
    public static final FileCodec RATING_REQUEST_READER = new FileCodec(2);
    public static final FileCodec GROUP_REQUEST_READER = new FileCodec(3);
    public static final FileCodec EXTRACTORS_FACTORY = new FileCodec(4);
    public static final FileCodec ERROR_IGNORER = new FileCodec(5);
    public final int mode;

    public FileCodec(int mode) {
        this.mode = mode;
    }

    @Override
    public Extractor[] createExtractors() {
        switch (this.mode) {
            default:
                // No flags are set, so the MP3 extractor runs with its default options.
                return new Extractor[]{new Mp3Extractor(0)};
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.mode) {
            default:
            case 2: {
                boolean b = true;
                // Key "0" (0 written in base 36) must hold rating type 2, the type FilterMapper
                // hands to StarRating. A missing key yields -1 and makes checkArgument throw
                // IllegalArgumentException. The trailing && b is always true at this point.
                Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 2 && b);
                // The max star count defaults to 5 when key "1" is absent. A value of -1 from key
                // "2" marks the rating as unrated. Example: {0:2, 1:5, 2:3.5} gives StarRating(5,
                // 3.5), while {0:2, 1:4} gives an unrated StarRating(4).
                int maxRating = bundle.getInt(Integer.toString(1, 36), 5);
                final float rating = bundle.getFloat(Integer.toString(2, 36), -1.0f);
                if (rating == -1.0f) {
                    b = false;
                }
                if (b) {
                    return new StarRating(maxRating, rating);
                }
                return new StarRating(maxRating);
            }
        }
    }

    @Override
    public void accept(Object object) {
        final Throwable error = (Throwable)object;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The ExoPlayer interface default falls back to the no-argument overload, so the MP3
        // extractor is offered whatever the URI or headers are.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public Object apply(Object object) {
        // The Throwable is only cast, never inspected, so every error maps to the same body. An
        // argument that is not a Throwable makes the cast throw ClassCastException.
        final Throwable error = (Throwable)object;
        final String string = "";
        MediaType.Companion companion = MediaType.Companion;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Intrinsics.checkNotNullParameter(string, "$this$toResponseBody");
        Charset charSet = Charsets.UTF_8;
        // The literal type already names a charset, so parsing yields UTF-8 and the else branch is
        // taken. The append branch would only matter for a type string with no charset parameter.
        if (mediaType != null) {
            final Charset parsedCharset = mediaType.charset(null);
            if (parsedCharset == null) {
                mediaType = MediaType.parse(mediaType + "; charset=utf-8");
            } else {
                charSet = parsedCharset;
            }
        }
        final Buffer buffer = new Buffer();
        Intrinsics.checkNotNullParameter(string, "string");
        Intrinsics.checkNotNullParameter(charSet, "charset");
        buffer.writeString(string, 0, string.length(), charSet);
        // Writing the empty string leaves the buffer empty, so size is 0 and the returned body
        // reports a content length of 0.
        final long size = buffer.size();
        Intrinsics.checkNotNullParameter(buffer, "$this$asResponseBody");
        final ResponseBody responseBody = ResponseBody.Companion.create(buffer, mediaType, size);
        return responseBody;
    }
}
