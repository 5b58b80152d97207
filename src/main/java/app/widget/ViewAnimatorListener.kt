package app.widget

import android.animation.ValueAnimator
import au.com.dortelio.ui.view.catloadinglibrary.EyelidView
import au.com.dortelio.ui.view.datetimepicker.widget.WheelPicker

class ViewAnimatorListener : ValueAnimator.AnimatorUpdateListener {

    private var mTarget: EyelidView? = null
    private var mLoadingView: WheelPicker? = null

    constructor(target: EyelidView) {
        mTarget = target
    }

    constructor(loadingView: WheelPicker) {
        mLoadingView = loadingView
    }

    /**
     * Each constructor sets exactly one target, and targets are checked in declaration order. The
     * animated value type must match the target: Float for EyelidView, Int for
     * WheelPicker.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (mTarget != null) {
            try {
                mTarget!!.progress = animation.animatedValue as Float
                mTarget!!.invalidate()
            } catch (e: OutOfMemoryError) {
                // Skip this frame when memory runs out
            }
            return
        }

        if (mLoadingView != null) {
            mLoadingView!!.scrollOffsetY = animation.animatedValue as Int
            mLoadingView!!.invalidate()
            return
        }
    }
}
