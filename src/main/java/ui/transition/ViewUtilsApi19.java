package ui.transition;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi19 extends ViewUtilsBase {

    /**
     * Static and shared by all instances. After the first NoSuchMethodError, every later call
     * skips the platform method and uses plain alpha.
     */
    public static boolean transitionAlphaWorks = true;

    @Override
    @SuppressLint("NewApi")
    public float getTransitionAlpha(View view) {
        // fall back to plain alpha once the method turns out to be missing
        if (transitionAlphaWorks) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                transitionAlphaWorks = false;
            }
        }
        return view.getAlpha();
    }

    @Override
    @SuppressLint("NewApi")
    public void setTransitionAlpha(View view, float alpha) {
        // fall back to plain alpha once the method turns out to be missing
        if (transitionAlphaWorks) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                transitionAlphaWorks = false;
            }
        }
        view.setAlpha(alpha);
    }

    /**
     * These are no-ops here, unlike the base class, which keeps the saved alpha in a view tag.
     */
    @Override
    public void clearNonTransitionAlpha(View view) {
    }

    @Override
    public void saveNonTransitionAlpha(View view) {
    }
}
