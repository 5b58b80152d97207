package app.childlist;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import cb.n_2;

import hm.i0_2;
import hm.y_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import ta.o_2;

import xa.a1_2;
import xa.n0_2;

import yb.a0_2;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * One class serves several callback interfaces, and the mode chosen in the constructor picks the
 * branch. Modes without their own case take the default branch of each method.
 */
public final class ResponseMapper implements Function, Consumer, o_2.b_2, xa.g_2.a_2, n_2, oc.h_2, vg.a_2.a_3 {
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
    public cb.i_2[] d() {
        // Every mode returns the same single-element extractor array.
        switch (this.mode) {
            default:
                return new cb.i_2[]{new fb.b_2()};
        }
    }

    @Override
    public xa.g_2 e(Bundle bundle) {
        switch (this.mode) {
            default:
                // Missing int keys read as -1, so a bundle without them still builds an instance.
                int firstIndex = bundle.getInt(a1_2.f_2.a(0), -1);
                n0_2 record = oc.b_2.c(n0_2.z, bundle.getBundle(a1_2.f_2.a(1)));
                int secondIndex = bundle.getInt(a1_2.f_2.a(2), -1);
                long firstTime = bundle.getLong(a1_2.f_2.a(3), -9223372036854775807L);
                long secondTime = bundle.getLong(a1_2.f_2.a(4), -9223372036854775807L);
                return new a1_2.f_2(null, firstIndex, record, null, secondIndex, firstTime, secondTime, bundle.getInt(a1_2.f_2.a(5), -1), bundle.getInt(a1_2.f_2.a(6), -1));
        }
    }

    @Override
    public void accept(Object object) {
        // Mode 1 receives a Throwable and does nothing with it. Every other mode expects an
        // a0_2.c_2.
        switch (this.mode) {
            default:
                ((a0_2.c_2)object).b.a();
                return;
            case 1:
                object = (Throwable)object;
                return;
        }
    }

    @Override
    public Object b(JsonReader jsonReader) throws IOException {
        return vg.a_2.b(jsonReader);
    }

    @Override
    public cb.i_2[] f(Uri uri, Map map) {
        return cb.m_2.a(this, uri, map);
    }

    @Override
    public Object apply(Object object) {
        // Modes other than 0 concatenate the first-column blobs of every cursor row in row order.
        // An empty cursor gives a zero-length array.
        switch (this.mode) {
            default: {
                Cursor cursor = (Cursor) object;
                ja.b_2 encoding = o_2.z;
                ArrayList list = new ArrayList();
                int totalLength = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    list.add(blob);
                    // totalLength is the exact size of the merged array. For example, rows of 3
                    // and 5 bytes give 8, and the copy offsets are 0 and 3.
                    totalLength += blob.length;
                }
                // Concatenate all blob rows into one array
                byte[] merged = new byte[totalLength];
                int offset = 0;
                for (int i = 0; i < list.size(); ++i) {
                    final byte[] chunk = (byte[]) list.get(i);
                    System.arraycopy(chunk, 0, merged, offset, chunk.length);
                    offset += chunk.length;
                }
                return merged;
            }
            case 0: {
                // The error is ignored. The result is always an empty JSON response body.
                final Throwable error = (Throwable)object;
                String string = "";
                y_2.a_2 companion = y_2.f;

                y_2 mediaType = y_2.a_2.b("application/json; charset=utf-8");
                Charset charSet = dm.a_2.b;
                // If the media type has no charset, "; charset=utf-8" is appended and the default
                // charset is kept. Otherwise the parsed charset is used to encode the body.
                if (mediaType != null) {
                    Pattern pattern = y_2.d;
                    final Charset parsedCharset = mediaType.a(null);
                    if (parsedCharset == null) {
                        mediaType = y_2.a_2.b(mediaType + "; charset=utf-8");
                    } else {
                        charSet = parsedCharset;
                    }
                }
                final um.e_2 buffer = new um.e_2();
                Intrinsics.checkNotNullParameter(charSet, "charset");
                buffer.F0(string, 0, string.length(), charSet);
                // The body length is the buffer's byte count, which is 0 for the empty string.
                final long size = buffer.v;
                final i0_2 responseBody = new i0_2(buffer, mediaType, size);
                return responseBody;
            }
        }
    }
}
