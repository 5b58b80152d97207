/*
 * Combines several callback roles in one class: an extractor factory offering only an FLV
 * extractor, a creator that delegates to Player.PositionInfo.CREATOR, a Consumer that ignores what
 * it receives, and a Function whose behaviour depends on mode. In apply, mode 0 turns a Throwable
 * into an empty JSON ResponseBody, built the same way as FileCodec.apply. Every other mode drains
 * a cursor and joins the blobs in column 0 of its remaining rows into one byte array. Only accept
 * and apply consult the mode; the extractor and bundle methods act the same for every constant.
 */
package app.childlist;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.exoplayer2.Bundleable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.Player;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import kotlin.text.Charsets;
import okio.Buffer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ResponseMapper implements Function, Consumer, Bundleable.Creator, ExtractorsFactory {
    public static final ResponseMapper BODY_CONVERTER = new ResponseMapper(0);
    public static final ResponseMapper ERROR_SINK = new ResponseMapper(1);
    public static final ResponseMapper BLOB_MERGER = new ResponseMapper(2);
    public static final ResponseMapper DEFAULT_MAPPER = new ResponseMapper(3);
    public static final ResponseMapper BUNDLE_READER = new ResponseMapper(4);
    public static final ResponseMapper EXTRACTORS_FACTORY = new ResponseMapper(5);
    public static final ResponseMapper JSON_PARSER = new ResponseMapper(6);
    public final int mode;

    public ResponseMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Extractor[] createExtractors() {
        switch (this.mode) {
            default:
                // A fresh FlvExtractor is returned on every call.
                return new Extractor[]{new FlvExtractor()};
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.mode) {
            default:
                // Every constant delegates here, so the bundle must hold the keys
                // Player.PositionInfo writes.
                return Player.PositionInfo.CREATOR.fromBundle(bundle);
        }
    }

    @Override
    public void accept(Object object) {
        // Mode 1 receives a Throwable and does nothing with it.
        switch (this.mode) {
            // Other modes skip the switch and also return without effect, so no constant acts on
            // what it receives.
            case 1:
                object = (Throwable)object;
                return;
        }
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public Object apply(Object object) {
        switch (this.mode) {
            default: {
                // Rows are read from the cursor's current position onward, so a fresh cursor
                // contributes all its rows. The cursor is not closed here.
                Cursor cursor = (Cursor) object;
                ArrayList list = new ArrayList();
                int totalLength = 0;
                // A first pass stores each blob and sums their lengths, so the result array can be
                // sized exactly once. A null blob would throw NullPointerException at blob.length.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    list.add(blob);
                    totalLength += blob.length;
                }
                // Concatenate all blob rows into one array
                byte[] merged = new byte[totalLength];
                int offset = 0;
                for (int i = 0; i < list.size(); ++i) {
                    final byte[] chunk = (byte[]) list.get(i);
                    // Each chunk lands right after the previous one: rows of 3 and 5 bytes give an
                    // 8-byte array, with the second row starting at offset 3. An empty cursor
                    // returns a zero-length array.
                    System.arraycopy(chunk, 0, merged, offset, chunk.length);
                    offset += chunk.length;
                }
                return merged;
            }
            case 0: {
                // The error is cast but not inspected, so every Throwable yields the same
                // zero-length body. A non-Throwable argument throws ClassCastException.
                final Throwable error = (Throwable)object;
                String string = "";
                MediaType.Companion companion = MediaType.Companion;

                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                Charset charSet = Charsets.UTF_8;
                if (mediaType != null) {
                    final Charset parsedCharset = mediaType.charset(null);
                    // The literal type already carries a charset, so UTF-8 is taken from it.
                    // Appending a charset matters only for a type string without one.
                    if (parsedCharset == null) {
                        mediaType = MediaType.parse(mediaType + "; charset=utf-8");
                    } else {
                        charSet = parsedCharset;
                    }
                }
                final Buffer buffer = new Buffer();
                Intrinsics.checkNotNullParameter(charSet, "charset");
                buffer.writeString(string, 0, string.length(), charSet);
                // The buffer is empty, so the body is created with a content length of 0.
                final long size = buffer.size();
                final ResponseBody responseBody = ResponseBody.Companion.create(buffer, mediaType, size);
                return responseBody;
            }
        }
    }
}
