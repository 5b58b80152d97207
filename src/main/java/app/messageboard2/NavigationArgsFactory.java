package app.messageboard2;

import android.net.Uri;
import android.os.Bundle;

import cb.n_2;

import java.util.Map;

import xa.m_2;
import io.reactivex.functions.Consumer;

public final class NavigationArgsFactory implements Consumer, xa.g_2.a_2, n_2 {

    /**
     * Only kind 1 is handled specially in e. Kinds 0 and 3 take the default branch.
     */
    public static final NavigationArgsFactory defaultFactory = new NavigationArgsFactory(0);
    public static final NavigationArgsFactory indexedFactory = new NavigationArgsFactory(3);

    public final int factoryKind;

    public NavigationArgsFactory(int kind) {
        this.factoryKind = kind;
    }

    @Override
    public cb.i_2[] d() {
        return new cb.i_2[]{new lb.e_2(0)};
    }

    @Override
    public xa.g_2 e(Bundle bundle) {
        switch (this.factoryKind) {
            case 1:
                // A missing key reads as 0.
                return new m_2(
                        bundle.getInt(m_2.a(0), 0),
                        bundle.getInt(m_2.a(1), 0),
                        bundle.getInt(m_2.a(2), 0));
            default:
                // Missing keys default to 0, 0, 1, 1, in that order.
                return new za.d_2(bundle.containsKey(za.d_2.b(0)) ? bundle.getInt(za.d_2.b(0)) : 0,
                        bundle.containsKey(za.d_2.b(1)) ? bundle.getInt(za.d_2.b(1)) : 0,
                        bundle.containsKey(za.d_2.b(2)) ? bundle.getInt(za.d_2.b(2)) : 1,
                        bundle.containsKey(za.d_2.b(3)) ? bundle.getInt(za.d_2.b(3)) : 1,
                        null);
        }
    }

    @Override
    public void accept(Object obj) {
        // Errors are ignored.
    }

    @Override
    public cb.i_2[] f(Uri uri, Map map) {
        return cb.m_2.a(this, uri, map);
    }
}
