/*
 * Adds to the base view a callback that reports whether a re-enrolment submit succeeded.
 */
package au.com.dortelio.ui.reenrolments

import app.base.BaseView

interface ReEnrolmentView : BaseView {
    fun onReEnrolmentSubmitted(success: Boolean)
}
