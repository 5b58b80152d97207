/*
 * Routes clicks on the re-enrolment screen to an action chosen by the integer kind fixed at
 * construction: the care checkboxes, clearing the last-day field, two date pickers, toggling the
 * child popup, and, for any other kind, submitting the form. Submission reads the activity's views
 * through findCachedView and validates the child's names and date of birth. It then works out the
 * care choice and a session-label string for each weekday, and copies everything into a positional
 * fields array. That array is mapped into a JSON object nested under "reenrolment", progress is
 * shown, and the request is queued asynchronously.
 */
package app.ui.reenrolments

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner

import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.reenrolments.ReEnrolmentActivity
import au.com.dortelio.ui.reenrolments.ReEnrolmentType
import au.com.dortelio.ui.view.CustomCheckbox
import au.com.dortelio.ui.view.CustomEditText

import app.service.ResourceIds
import app.api.ApiClientFactory

import com.google.gson.JsonObject

import java.util.Date

import app.util.DialogHelper
import app.util.UserSession

/**
 * One instance is attached per view, and kind decides which branch of onClick that view triggers;
 * the listener holds no state beyond the activity and that kind.
 */
class ReEnrolmentClickListener(private val activity: ReEnrolmentActivity, private val kind: Int) : View.OnClickListener {

    /**
     * Every cast of v or of a findCachedView result assumes the kind matches the view it was
     * registered on; a null v or a mismatched view throws.
     */
    override fun onClick(v: View?) {
        with(activity) {
            when (kind) {
                0, 1, 2 -> onCareCheckboxClicked(v as CheckBox)
                // Empties the last-day field and hides the clear icon beside it.
                3 -> {
                    (findCachedView(ResourceIds.re_enrolment_edt_last_day) as CustomEditText).setText("")
                    (findCachedView(ResourceIds.re_enrolment_imv_last_day_clear) as ImageView).visibility = View.GONE
                }
                4 -> DialogHelper.showDatePicker(this, v as EditText, null, null, true, false, false, null)
                // Same picker call as kind 4, except that the current Date is passed as the fourth
                // argument where kind 4 passes null.
                5 -> DialogHelper.showDatePicker(this, v as EditText, null, Date(), true, false, false, null)
                6 -> {
                    // When childPopup is null nothing happens; otherwise each click flips the
                    // popup between shown and dismissed.
                    childPopup?.apply {
                        if (isShowing) dismiss() else show()
                    }
                }
                else ->
                    if (DialogHelper.isValid(findCachedView(ResourceIds.re_enrolment_edt_first_name) as CustomEditText) &&
                            DialogHelper.isValid(findCachedView(ResourceIds.re_enrolment_edt_sur_name) as CustomEditText) &&
                            DialogHelper.isValid(findCachedView(ResourceIds.re_enrolment_edt_dob) as CustomEditText)) {

                        //region care required

                        var schoolYear = ""
                        // Reached only when first name, surname and date of birth all pass
                        // DialogHelper.isValid; the && chain stops checking later fields once one
                        // fails.
                        var careRequired: ReEnrolmentType? = null
                        var isRequire = ""

                        // The first checked box wins, in the order require, do-not-require,
                        // returning; for example, with both require and returning checked, the
                        // request says "Require Care". With none checked, isRequire stays empty
                        // and the form is rejected further down.
                        when {
                            (findCachedView(ResourceIds.re_enrolment_cb_require) as CustomCheckbox).isChecked -> {
                                careRequired = ReEnrolmentType.CARE_REQUIRED
                                isRequire = "Require Care"
                                // School year is taken only while the spinner is visible;
                                // otherwise it stays empty and is later left out of the JSON.
                                if ((findCachedView(ResourceIds.re_enrolment_spn_year) as Spinner).visibility == View.VISIBLE)
                                    schoolYear = (findCachedView(ResourceIds.re_enrolment_spn_year) as Spinner).selectedItem.toString()
                            }
                            (findCachedView(ResourceIds.re_enrolment_cb_do_not_require) as CustomCheckbox).isChecked -> {
                                careRequired = ReEnrolmentType.DO_NOT_REQUIRED
                                val reason = findCachedView(ResourceIds.re_enrolment_edt_reason) as CustomEditText
                                // An empty or null reason becomes "-", giving for example "DO NOT
                                // Require Care. Reason if any: -".
                                isRequire = String.format("DO NOT Require Care. Reason if any: %s", if (reason.text.isNullOrEmpty()) "-" else (findCachedView(ResourceIds.re_enrolment_edt_reason) as CustomEditText).text)
                            }
                            (findCachedView(ResourceIds.re_enrolment_cb_return) as CustomCheckbox).isChecked -> {
                                careRequired = ReEnrolmentType.RETURNING
                                isRequire = "Returning January until Kindergarten Starts"
                            }
                        }

                        //endregion care required

                        var sessionMon = ""
                        var sessionTue = ""
                        var sessionWed = ""
                        var sessionThu = ""
                        var sessionFri = ""

                        //region session iteration

                        var childView: ViewGroup
                        // Each child of the session layout is one row with its own Monday to
                        // Friday checkboxes; every row must carry a String tag, since a null or
                        // non-String tag makes the cast throw.
                        for (i in 0 until (findCachedView(ResourceIds.re_enrolment_ll_session) as LinearLayout).childCount) {
                            childView = (findCachedView(ResourceIds.re_enrolment_ll_session) as LinearLayout).getChildAt(i) as ViewGroup
                            // An untagged session row stands for the full session
                            val session = if ((childView.tag as String).isEmpty()) "Full Session" else childView.tag as String

                            // A checked weekday passes that day's running string and this row's
                            // label to presenter.joinSessions, so a day ticked in two rows
                            // accumulates both labels, while an unticked day stays empty.
                            if (childView.findViewById<CustomCheckbox>(ResourceIds.re_enrolment_cb_mon).isChecked)
                                sessionMon = presenter.joinSessions(sessionMon, session)

                            if (childView.findViewById<CustomCheckbox>(ResourceIds.re_enrolment_cb_tue).isChecked)
                                sessionTue = presenter.joinSessions(sessionTue, session)

                            if (childView.findViewById<CustomCheckbox>(ResourceIds.re_enrolment_cb_wed).isChecked)
                                sessionWed = presenter.joinSessions(sessionWed, session)

                            if (childView.findViewById<CustomCheckbox>(ResourceIds.re_enrolment_cb_thu).isChecked)
                                sessionThu = presenter.joinSessions(sessionThu, session)

                            if (childView.findViewById<CustomCheckbox>(ResourceIds.re_enrolment_cb_fri).isChecked)
                                sessionFri = presenter.joinSessions(sessionFri, session)
                        }

                        //endregion session iteration

                        when {
                            // Only the care choice is required here; empty weekday strings are
                            // still sent.
                            isRequire.isEmpty() -> showError(R.string.re_enrolment_mandatory)
                            else -> {
                                val reEnrolmentPresenter = presenter
                                // Index order is fixed: 0 first name, 1 surname, 2 date of birth,
                                // 3 note, 4 school year, 5 care text, 6 to 10 Monday to Friday, 11
                                // last day, which is sent as "-" when empty. The JSON below reads
                                // by these indexes, so reordering one side breaks the mapping.
                                val fields = arrayOf(
                                        "${(findCachedView(ResourceIds.re_enrolment_edt_first_name) as CustomEditText).text}",
                                        "${(findCachedView(ResourceIds.re_enrolment_edt_sur_name) as CustomEditText).text}",
                                        "${(findCachedView(ResourceIds.re_enrolment_edt_dob) as CustomEditText).text}",
                                        "${(findCachedView(ResourceIds.re_enrolment_edt_note) as CustomEditText).text}",
                                        schoolYear,
                                        isRequire,
                                        sessionMon,
                                        sessionTue,
                                        sessionWed,
                                        sessionThu,
                                        sessionFri,
                                        when {
                                            (findCachedView(ResourceIds.re_enrolment_edt_last_day) as CustomEditText).text.isNullOrEmpty() -> "-"
                                            else -> "${(findCachedView(ResourceIds.re_enrolment_edt_last_day) as CustomEditText).text}"
                                        })

                                // Progress is shown only when the presenter has a view attached.
                                reEnrolmentPresenter.view?.showProgress()

                                val reEnrolment = JsonObject()
                                // Centre, user, token and parent name come from UserSession, not
                                // from the form.
                                reEnrolment.addProperty("CentreId", UserSession.getCentreId())
                                reEnrolment.addProperty("Centre", UserSession.getCentreName())
                                reEnrolment.addProperty("UserId", UserSession.getUserId())
                                reEnrolment.addProperty("Token", UserSession.getToken())
                                reEnrolment.addProperty("Parent", UserSession.getParentName())
                                reEnrolment.addProperty("ChildFirstname", fields[0])
                                reEnrolment.addProperty("ChildSurname", fields[1])
                                reEnrolment.addProperty("ChildDob", fields[2])
                                reEnrolment.addProperty("AdditionalInformation", fields[3])
                                // SchoolYear is omitted entirely when empty, while every other key
                                // here is always present.
                                if (fields[4].isNotEmpty()) {
                                    reEnrolment.addProperty("SchoolYear", fields[4])
                                }
                                reEnrolment.addProperty("CareRequired", fields[5])
                                reEnrolment.addProperty("Monday", fields[6])
                                reEnrolment.addProperty("Tuesday", fields[7])
                                reEnrolment.addProperty("Wednesday", fields[8])
                                reEnrolment.addProperty("Thursday", fields[9])
                                reEnrolment.addProperty("Friday", fields[10])
                                reEnrolment.addProperty("LastDay", fields[11])

                                // The request body nests the form under "reenrolment"
                                val body = JsonObject()
                                body.add("reenrolment", reEnrolment)
                                body.toString()
                                // A new ApiClientFactory is built on each submit; the call is
                                // queued asynchronously, and ReEnrolmentSubmitCallback receives
                                // the presenter captured above.
                                ApiClientFactory().service.submitReEnrolment(body).enqueue(ReEnrolmentSubmitCallback(reEnrolmentPresenter))
                            }
                        }
                    }
            }
        }
    }
}
