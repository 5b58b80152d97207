package app.childlist;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import cb.n_2;

import cg.f0_2;
import cg.p_2;

import hm.i0_2;
import hm.y_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;


import xa.n1_2;

import yb.g0_2;
import yb.h0_2;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * One class serves several callback interfaces, and the mode picks the branch. apply ignores the
 * mode entirely.
 */
public final class FileCodec implements Function, Consumer, xa.g_2.a_2, n_2, vg.a_2.a_3 {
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
    public cb.i_2[] d() {
        switch (this.mode) {
            default:
                return new cb.i_2[]{new ib.d_2(0)};
        }
    }

    @Override
    public xa.g_2 e(Bundle bundle) {
        switch (this.mode) {
            default: {
                h0_2 empty = h0_2.x;
                xa.g_2.a_2 groupCreator = g0_2.x;
                // Integer.toString(0, 36) is "0", so the group list is read from key "0".
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                cg.a_2<Object> emptyList = p_2.v;
                List list = oc.b_2.b(groupCreator, parcelableArrayList, f0_2.y);
                return new h0_2((g0_2[]) list.toArray(new g0_2[0]));
            }
            // The maximum rating defaults to 5. A stored rating of -1.0f means unset, so it is
            // built with the maximum only, and a real -1.0f cannot be told apart from a missing
            // one.
            case 2: {
                boolean b = true;
                oc.a_2.a(bundle.getInt(n1_2.a(0), -1) == 2 && b);
                int maxRating = bundle.getInt(n1_2.a(1), 5);
                final float rating = bundle.getFloat(n1_2.a(2), -1.0f);
                if (rating == -1.0f) {
                    b = false;
                }
                if (b) {
                    return new n1_2(maxRating, rating);
                }
                return new n1_2(maxRating);
            }
        }
    }

    @Override
    public void accept(Object object) {
        final Throwable error = (Throwable)object;
    }

    /**
     * Reads one JSON object and keeps only "filename" and "contents". Other keys are skipped, and
     * if a key appears twice the last value wins.
     */
    @Override
    public Object b(JsonReader jsonReader) throws IOException {
        eh.a_2 transform = vg.a_2.a;
        jsonReader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            Objects.requireNonNull(name);
            if (name.equals("filename")) {
                filename = jsonReader.nextString();
                Objects.requireNonNull(filename, "Null filename");
            } else if (name.equals("contents")) {
                // Flag 2 is Base64.NO_WRAP, so contents are decoded as a single unwrapped Base64
                // string.
                contents = Base64.decode(jsonReader.nextString(), 2);
                Objects.requireNonNull(contents, "Null contents");
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Every missing field is reported at once. For example, with both missing the message
        // reads "Missing required properties: filename contents".
        String missing;
        if (filename == null) {
            missing = " filename";
        } else {
            missing = "";
        }
        if (contents == null) {
            missing = Intrinsics.stringPlus(missing, " contents");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(Intrinsics.stringPlus("Missing required properties:", missing));
        }
        return new ug.f_2(filename, contents, null);
    }

    @Override
    public cb.i_2[] f(Uri uri, Map map) {
        return cb.m_2.a(this, uri, map);
    }

    @Override
    public Object apply(Object object) {
        // The error is ignored. This always builds an empty JSON response body whose length is the
        // buffer's byte count, 0 here.
        final Throwable error = (Throwable)object;
        final String string = "";
        y_2.a_2 companion = y_2.f;
        y_2 mediaType = y_2.a_2.b("application/json; charset=utf-8");
        Intrinsics.checkNotNullParameter(string, "$this$toResponseBody");
        Charset charSet = dm.a_2.b;
        // If the media type has no charset, "; charset=utf-8" is appended. Otherwise the parsed
        // charset encodes the string.
        if (mediaType != null) {
            final Pattern pattern = y_2.d;
            final Charset parsedCharset = mediaType.a(null);
            if (parsedCharset == null) {
                mediaType = y_2.a_2.b(mediaType + "; charset=utf-8");
            } else {
                charSet = parsedCharset;
            }
        }
        final um.e_2 buffer = new um.e_2();
        Intrinsics.checkNotNullParameter(string, "string");
        Intrinsics.checkNotNullParameter(charSet, "charset");
        buffer.F0(string, 0, string.length(), charSet);
        final long size = buffer.v;
        Intrinsics.checkNotNullParameter(buffer, "$this$asResponseBody");
        final i0_2 responseBody = new i0_2(buffer, mediaType, size);
        return responseBody;
    }
}
