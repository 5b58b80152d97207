// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), which no registry here serves;
// written from the app's callers: ensure(...) turns each upstream item into whether every permission
// is granted, asking for the missing ones.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.ObservableTransformer;

public class RxPermissions {
    /** The item that a request starts from. */
    public static final Object TRIGGER = new Object();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return upstream -> upstream.map(item -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, permissions, 42);
                    return false;
                }
            }
            return true;
        });
    }
}
