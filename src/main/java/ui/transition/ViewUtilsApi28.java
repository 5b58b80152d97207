/*
 * Sets transition visibility on SDK 28 through the reflective field write inherited from
 * ViewUtilsBase. On other levels it calls the View method until that throws NoSuchMethodError.
 */
package ui.transition;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

public class ViewUtilsApi28 extends ViewUtilsApi29 {

    public static boolean transitionVisibilityWorks = true;

    @SuppressLint("NewApi")
    @Override
    public void setTransitionVisibility(View view, int visibility) {
        // On API 28 use the reflective base implementation instead of the hidden method.
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(view, visibility);
        } else if (transitionVisibilityWorks) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError e) {
                transitionVisibilityWorks = false;
            }
        }
    }
}
