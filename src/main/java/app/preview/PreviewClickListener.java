/*
 * Handles clicks on the preview screen's buttons, picking its behaviour from the mode it was built
 * with. Mode 0 is the save action: it checks the storage-write permission and either asks the
 * owning fragment to request it or starts the fragment's download straight away. Any other mode
 * opens the fragment's current url through ChildOpener.
 */
package app.preview;

import android.view.View;

import au.com.dortelio.mvvm.base.BaseActivity;

import java.util.Arrays;

import app.util.ChildOpener;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

/**
 * PreviewFragment.bindPreview creates one of these with mode 0 for the save button and another
 * with mode 1 for the PDF panel.
 */
public final class PreviewClickListener implements View.OnClickListener {
    /**
     * Only 0 has its own branch; every other value, including 1, runs the default branch.
     */
    public final int mode;

    public final PreviewFragment fragment;

    public PreviewClickListener(PreviewFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                PreviewFragment owner = this.fragment;
                int zero = PreviewFragment.ZERO;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                BaseActivity activity = owner.getBaseActivity();
                boolean granted = true;
                String[] required = Arrays.copyOf(permissions, 1);
                Intrinsics.checkNotNullParameter(required, "permissions");
                int length = required.length;
                int index = 0;
                // Every requested permission must already be granted
                while (index < length) {
                    String permission = required[index];
                    index++;
                    Intrinsics.checkNotNull(permission);
                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is
                    // held, so any other value marks the set as not granted and ends the loop
                    // early.
                    if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                        granted = false;
                        break;
                    }
                }
                if (!granted) {
                    // Request code 0. The answer arrives in
                    // PreviewFragment.onRequestPermissionsResult, which calls downloadMedia only
                    // when every result is granted.
                    owner.requestPermissions(permissions, 0);
                    return;
                } else {
                    owner.downloadMedia();
                    return;
                }
            }
            default: {
                PreviewFragment owner = this.fragment;
                int zero = PreviewFragment.ZERO;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Passes the fragment's url as it stands, with an empty string as the third
                // argument.
                ChildOpener.Companion.openUrl(owner.getBaseActivity(), owner.url, "");
                return;
            }
        }
    }
}
