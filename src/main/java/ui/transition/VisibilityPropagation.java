/*
 * Reads back two per-view values a transition captured, visibility and center coordinates, from
 * TransitionValues, with fixed fallbacks when either is missing.
 */
package ui.transition;

import android.view.View;

import androidx.transition.TransitionPropagation;
import androidx.transition.TransitionValues;

public abstract class VisibilityPropagation extends TransitionPropagation {

    private static final String PROPNAME_VISIBILITY = "android:visibilityPropagation:visibility";
    private static final String PROPNAME_VIEW_CENTER = "android:visibilityPropagation:center";

    /**
     * These are the keys under which the two values are stored; the readers below look them up by
     * these names.
     */
    public static final String[] VISIBILITY_PROPAGATION_VALUES = {
            PROPNAME_VISIBILITY,
            PROPNAME_VIEW_CENTER,
    };

    /**
     * Null values or a missing visibility entry both count as GONE, so a view with nothing
     * captured is treated as not shown.
     */
    public int getViewVisibility(TransitionValues values) {
        int visibility = View.VISIBLE;
        if (values == null) {
            return View.GONE;
        }
        Integer value = (Integer) values.values.get(PROPNAME_VISIBILITY);
        if (value != null) {
            visibility = value;
        } else {
            return View.GONE;
        }
        return visibility;
    }

    /**
     * Returns -1 when nothing was captured; otherwise coordinateIndex must lie within the stored
     * center array.
     */
    public static int getViewCoordinate(TransitionValues values, int coordinateIndex) {
        if (values == null) {
            return -1;
        }
        int[] coordinates = (int[]) values.values.get(PROPNAME_VIEW_CENTER);
        if (coordinates == null) {
            return -1;
        } else {
            return coordinates[coordinateIndex];
        }
    }
}
