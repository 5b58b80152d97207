/*
 * Sets a view's frame by calling View.setLeftTopRightBottom directly; after that call throws
 * NoSuchMethodError, a static flag turns every later call into a no-op.
 */
package ui.transition;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi29 extends ViewUtilsApi23 {

    public static boolean setLeftTopRightBottomWorks = true;

    @SuppressLint("NewApi")
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (setLeftTopRightBottomWorks) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                setLeftTopRightBottomWorks = false;
            }
        }
    }
}
