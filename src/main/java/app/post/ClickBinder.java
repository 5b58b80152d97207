/*
 * Makes a click on the given layout notify an UploadClickListener built from the activity and
 * click type.
 */
package app.post;

import android.widget.RelativeLayout;

import au.com.dortelio.ui.upload.UploadActivity;

public final class ClickBinder {

    public static void bindClick(UploadActivity activity, int clickType, RelativeLayout layout) {
        layout.setOnClickListener(new UploadClickListener(activity, clickType));
    }
}
