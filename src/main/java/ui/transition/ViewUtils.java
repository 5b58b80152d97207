/*
 * Chooses a version-specific view helper once, when the class loads. The static helpers and two
 * animatable Property objects all route through that choice, so callers never check the SDK level
 * themselves.
 */
package ui.transition;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public class ViewUtils {

    public static final ViewUtilsBase impl;
    public static final Property<View, Float> translationAlpha;
    public static final Property<View, Rect> clipBounds;

    static {
        // SDK 29 and above get x_2; every lower level gets ViewUtilsApi28.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new x_2();
        } else {
            impl = new ViewUtilsApi28();
        }

        // Reads go through getTransitionAlpha and writes go through impl, so animating this
        // property follows the same alpha rules as direct calls.
        translationAlpha = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
            public Float get(View view) {
                return ViewUtils.getTransitionAlpha(view);
            }

            @Override
            public void set(View object, Float value) {
                ViewUtils.impl.setTransitionAlpha(object, value);
            }
        };

        // Both reads and writes delegate to v0.t_2.e_2.
        clipBounds = new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View object) {
                return v0.t_2.e_2.a(object);
            }

            @Override
            public void set(View object, Rect value) {
                v0.t_2.e_2.c(object, value);
            }
        };
    }

    public static float getTransitionAlpha(View view) {
        return impl.getTransitionAlpha(view);
    }

    public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        ViewUtils.impl.setLeftTopRightBottom(v, left, top, right, bottom);
    }
}
