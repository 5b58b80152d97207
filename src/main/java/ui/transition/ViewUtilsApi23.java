/*
 * Calls the View matrix methods directly for mapping to global, mapping to local and setting the
 * animation matrix, each guarded by its own static flag. A NoSuchMethodError clears that flag for
 * the whole process. After that the method does nothing at all and does not use the ViewUtilsBase
 * version.
 */
package ui.transition;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsApi23 extends ViewUtilsApi19 {

    public static boolean transformToLocalWorks = true;
    public static boolean transformToGlobalWorks = true;
    public static boolean setAnimationMatrixWorks = true;

    @SuppressLint("NewApi")
    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (transformToGlobalWorks) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                // Only this method's flag is cleared; the other two keep trying independently.
                transformToGlobalWorks = false;
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (transformToLocalWorks) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                transformToLocalWorks = false;
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void setAnimationMatrix(View view, Matrix matrix) {
        if (setAnimationMatrixWorks) {
            try {
                view.setAnimationMatrix(matrix);
            } catch (NoSuchMethodError e) {
                setAnimationMatrixWorks = false;
            }
        }
    }
}
