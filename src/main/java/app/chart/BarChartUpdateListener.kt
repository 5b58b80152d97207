/*
 * Applies each animated Int from a ValueAnimator to a layout size. It sets either a LinearLayout's
 * width or height, chosen by a BarChart's orientation, or a view's height through its layout
 * params. The constructor used decides which pair of fields gets set, and the other pair stays
 * uninitialized.
 */
package app.chart

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import au.com.dortelio.ui.view.barchart.BarChart

// Animates either a bar's length in a chart or the height of a view group
class BarChartUpdateListener : ValueAnimator.AnimatorUpdateListener {

    private lateinit var mParams: ViewGroup.LayoutParams
    private lateinit var mView: View
    private lateinit var mParams2: LinearLayout
    private lateinit var mView2: BarChart

    constructor(params: LinearLayout, view: BarChart) {
        mParams2 = params
        mView2 = view
    }

    constructor(params: ViewGroup.LayoutParams, view: View) {
        mParams = params
        mView = view
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Only the LinearLayout constructor sets mParams2, so this check picks the mode for every
        // frame.
        if (this::mParams2.isInitialized) {
            val value = animation.animatedValue as Int
            mParams2.layoutParams = mParams2.layoutParams.apply {
                // Orientation 1 drives the height, and any other value drives the width;
                // reassigning layoutParams above makes the new size take effect.
                if (mView2.orientation == 1) this.height = value
                else this.width = value
            }
        } else {
            mParams.height = animation.animatedValue as Int
            (mView as ViewGroup).layoutParams = mParams
        }
    }
}
