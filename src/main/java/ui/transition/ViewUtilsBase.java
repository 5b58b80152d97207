/*
 * Fallback view helpers built on public View APIs, view tags and reflection. Alpha is scaled
 * against a saved base alpha, visibility is written into private view flags, frames are set
 * through a hidden setFrame method, and matrices are composed or decomposed along the parent
 * chain. Each reflective lookup is cached in a static field with a fetched flag that is set after
 * the first attempt whether or not it succeeded, so a failed lookup is never repeated. Subclasses
 * override single methods with direct calls.
 */
package ui.transition;

import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtilsBase implements d_2 {

    public static Method setFrameMethod;
    public static boolean setFrameMethodFetched;

    /**
     * Stays null after a failed lookup, which turns setTransitionVisibility into a no-op.
     */
    public static Field viewFlagsField;
    public static boolean viewFlagsFetched;

    public static Method addGhostMethod;

    public static boolean addGhostMethodFetched;

    public static Method removeGhostMethod;

    public static boolean removeGhostMethodFetched;

    /**
     * This caches the class of GhostView()
     */
    public static Class<?> ghostViewClass;

    /**
     * This records if the lookup of the GhostView class was done before,
     * so the reflection runs at most once.
     */
    public static boolean ghostViewClassFetched;

    /**
     * Holds the matrix value buffer, or the target view (or its overlay) when built with a view.
     */
    public Object mMatrixValues;

    /**
     * 0 from the no-argument constructor, otherwise the position passed in; a mode of 3 makes
     * mMatrixValues hold the view's overlay instead of the view.
     */
    public final int mode;

    public ViewUtilsBase() {
        mode = 0;
    }

    public ViewUtilsBase(View destination, int position) {
        mode = position;
        if (mode == 3) {
            mMatrixValues = destination.getOverlay();
        } else {
            mMatrixValues = destination;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        ((View)mMatrixValues).setVisibility(visibility);
    }
    /**
     * Looks up the GhostView class once via reflection.
     */
    public static void fetchGhostViewClass() {
        if (!ghostViewClassFetched) {
            try {
                ghostViewClass = Class.forName("android.view.GhostView");
            } catch (ClassNotFoundException e) {
                Log.i("GhostViewApi21", "Failed to retrieve GhostView class", e);
            }
            // Set even after ClassNotFoundException, so a missing class leaves ghostViewClass null
            // and the lookup is not retried.
            ghostViewClassFetched = true;
        }
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public void a(ViewGroup src, View destination) {
    }

    /**
     * Removes the saved base alpha only from a visible view; an invisible or gone view keeps its
     * tag.
     */
    public void clearNonTransitionAlpha(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setTag(j_2.save_non_transition_alpha, null);
        }
    }

    /**
     * Reverses the scaling done by setTransitionAlpha: with a saved alpha of 0.8 and a current
     * alpha of 0.4, this returns 0.5.
     */
    public float getTransitionAlpha(View view) {
        // Used unless an API-specific subclass overrides this
        Float savedAlpha = (Float) view.getTag(j_2.save_non_transition_alpha);
        if (savedAlpha != null) {
            return view.getAlpha() / savedAlpha;
        } else {
            return view.getAlpha();
        }
    }

    /**
     * Saves the alpha only when no value is stored yet, so repeated calls keep the first one.
     */
    public void saveNonTransitionAlpha(View view) {
        if (view.getTag(j_2.save_non_transition_alpha) == null) {
            view.setTag(j_2.save_non_transition_alpha, view.getAlpha());
        }
    }

    /**
     * Applies the matrix as pivot, translation, rotation and scale properties on the view; a null
     * or identity matrix resets all of them.
     */
    public void setAnimationMatrix(View view, Matrix matrix) {
        if (matrix == null || matrix.isIdentity()) {
            // Reset the matrix
            view.setPivotX(view.getWidth() / 2);
            view.setPivotY(view.getHeight() / 2);
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setRotation(0);
        } else {
            if (mMatrixValues == null) {
                // The nine-value buffer is allocated once and reused on later calls.
                mMatrixValues = new float[9];
            }
            matrix.getValues((float[]) mMatrixValues);
            float ssy = ((float[]) mMatrixValues)[Matrix.MSKEW_Y];
            // Treats the skew-Y entry as the sine of the rotation and derives the cosine, flipping
            // its sign when scale-X is negative. A pure 30-degree rotation gives a sine of 0.5 and
            // a cosine of about 0.866, so the rotation is 30 and both scales are 1.
            float sx = (float) Math.sqrt(1 - ssy * ssy);
            sx *= ((float[]) mMatrixValues)[Matrix.MSCALE_X] < 0 ? -1 : 1;
            float rotation = (float) Math.toDegrees(Math.atan2(ssy, sx));
            float scaleX = ((float[]) mMatrixValues)[Matrix.MSCALE_X] / sx;
            float scaleY = ((float[]) mMatrixValues)[Matrix.MSCALE_Y] / sx;
            float tx = ((float[]) mMatrixValues)[Matrix.MTRANS_X];
            float ty = ((float[]) mMatrixValues)[Matrix.MTRANS_Y];
            view.setPivotX(0);
            view.setPivotY(0);
            view.setTranslationX(tx);
            view.setTranslationY(ty);
            view.setRotation(rotation);
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
        }
    }

    /**
     * Multiplies by the saved base alpha: a saved 0.8 and a transition alpha of 0.5 give a view
     * alpha of 0.4.
     */
    public void setTransitionAlpha(View view, float alpha) {
        // Used unless an API-specific subclass overrides this
        Float savedAlpha = (Float) view.getTag(j_2.save_non_transition_alpha);
        if (savedAlpha != null) {
            view.setAlpha(savedAlpha * alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    /**
     * Writes visibility straight into the private flags field, so View.setVisibility and its side
     * effects are never invoked. The field lookup happens only on the first call.
     */
    public void setTransitionVisibility(View view, int visibility) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFetched = true;
        }
        if (viewFlagsField != null) {
            try {
                int viewFlags = viewFlagsField.getInt(view);
                // 0xC masks the visibility bits of the view flags
                viewFlagsField.setInt(view, (viewFlags & ~0xC) | visibility);
            } catch (IllegalAccessException e) {
                // ignore
            }
        }
    }

    /**
     * Prepends transforms from this view up to the root, so the matrix maps this view's local
     * coordinates to root coordinates. The recursion runs first so that ancestors end up
     * outermost. Each level then adds its own matrix, its left and top, and minus the parent's
     * scroll. A view at left 10 and top 20 in an unscrolled root maps local (0, 0) to (10, 20).
     */
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            transformMatrixToGlobal(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix matrix2 = view.getMatrix();
        if (!matrix2.isIdentity()) {
            matrix.preConcat(matrix2);
        }
    }

    /**
     * Does the inverse of transformMatrixToGlobal. It appends the steps in root-to-view order: add
     * the parent's scroll, subtract left and top, then apply the inverse of the view's own matrix.
     * A view matrix that cannot be inverted is skipped, leaving that level unchanged.
     */
    public void transformMatrixToLocal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            transformMatrixToLocal(parentView, matrix);
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix matrix2 = view.getMatrix();
        if (!matrix2.isIdentity()) {
            Matrix inverse = new Matrix();
            if (matrix2.invert(inverse)) {
                matrix.postConcat(inverse);
            }
        }
    }

    /**
     * Simple method that does setFrame via reflection.
     */
    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        // Looks up View.setFrame with four int parameters only on the first call.
        if (!setFrameMethodFetched) {
            try {
                setFrameMethod = View.class.getDeclaredMethod("setFrame", new Class[]{
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            setFrameMethodFetched = true;
        }
        if (setFrameMethod != null) {
            try {
                setFrameMethod.invoke(v, left, top, right, bottom);
            } catch (IllegalAccessException e) {
                // ignore
            } catch (InvocationTargetException e) {
                // Exceptions thrown inside setFrame come back unchecked with their cause, while
                // access failures are ignored.
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
