package app.childlist;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import cb.n_2;

import cg.f0_2;
import cg.p_2;

import common.BundleCreators;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import media.BundleFactory;

import player.BundleLoader;

import ta.o_2;

import text.MessageBuilder;

import xa.f1_2;
import xa.i0_2;
import xa.n1_2;
import xa.p1_2;
import xa.w0_2;

import yb.g0_2;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * One class serves several callback interfaces, and the mode picks the branch. Modes without their
 * own case fall to default.
 */
public final class FilterMapper implements Function, Consumer, o_2.b_2, xa.g_2.a_2, n_2, vg.a_2.a_3 {
    public static final FilterMapper LIST_FACTORY = new FilterMapper(0);
    public static final FilterMapper ID_CURSOR_READER = new FilterMapper(1);
    public static final FilterMapper RATING_RESOLVER = new FilterMapper(3);
    public static final FilterMapper GROUP_RESOLVER = new FilterMapper(5);
    public final int mode;

    public FilterMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public cb.i_2[] d() {
        switch (this.mode) {
            default:
                return new cb.i_2[]{new hb.e_2(0)};
        }
    }

    @Override
    public xa.g_2 e(Bundle bundle) {
        switch (this.mode) {
            default: {
                xa.g_2.a_2<g0_2> creator = g0_2.x;
                xa.g_2.a_2 groupCreator = xa.g0_2.b0;
                // Integer.toString(0, 36) is "0", so the group list is read from key "0".
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                cg.a_2<Object> emptyList = p_2.v;
                List list = oc.b_2.b(groupCreator, parcelableArrayList, f0_2.y);
                return new g0_2((xa.g0_2[]) list.toArray(new xa.g0_2[0]));
            }
            // The rating type under key "0" selects the subtype reader for types 0 to 3. A missing
            // key reads as -1 and, like any other value, throws.
            case 3: {
                xa.g_2.a_2<f1_2> ratingCreator = f1_2.u;
                int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
                switch (ratingType) {
                    default:
                        throw new IllegalArgumentException(MessageBuilder.build(44, "Encountered unknown rating type: ", ratingType));
                    case 3:
                        return (f1_2) ((BundleLoader)p1_2.x).e(bundle);
                    case 2:
                        return (f1_2) ((FileCodec)n1_2.x).e(bundle);
                    case 1:
                        return (f1_2) ((BundleFactory)w0_2.w).e(bundle);
                    case 0:
                        return (f1_2) ((BundleCreators)i0_2.x).e(bundle);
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
    public Object b(JsonReader jsonReader) throws IOException {
        return vg.a_2.d(jsonReader);
    }

    @Override
    public cb.i_2[] f(Uri uri, Map map) {
        return cb.m_2.a(this, uri, map);
    }

    @Override
    public Object apply(Object object) {
        // Modes other than 0 return the first row's first column as a Long, or null when the
        // cursor has no rows. Later rows are never read.
        switch (this.mode) {
            default: {
                Cursor cursor = (Cursor) object;
                ja.b_2 encoding = o_2.z;
                if (cursor.moveToNext()) {
                    object = Long.valueOf(cursor.getLong(0));
                }
                else {
                    object = null;
                }
                return object;
            }
            case 0:
                // Mode 0 discards the error and returns a new empty list, so callers always get a
                // usable list.
                final Throwable error = (Throwable)object;
                return new ArrayList();
        }
    }
}
