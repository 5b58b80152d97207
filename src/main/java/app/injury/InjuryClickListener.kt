/*
 * Handles clicks on the incident report screen, with the mode choosing the action: a date picker,
 * validation and submit, tagging children, editing media, or toggling the parent popup. The submit
 * path reads the activity's cached views and its mTagPeople and mMedia lists. Each submit click
 * ends in at most one of these: an early return, a message, a confirm dialog or submitReport().
 * The tag and media screens are started for a result with request codes 107 and 108.
 */
package app.injury

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.attendance.DialogClickListener
import app.service.ResourceIds
import app.util.DialogHelper
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.editmedia.EditMediaActivity
import au.com.dortelio.ui.galneza.GalneZaActivity
import au.com.dortelio.ui.tagpeople.TagPeopleActivity
import au.com.dortelio.ui.view.CustomCheckbox
import au.com.dortelio.ui.view.CustomEditText
import au.com.dortelio.ui.view.SignatureView

class InjuryClickListener(val activity: GalneZaActivity, val mode: Int) :
    View.OnClickListener {


    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The cast requires the clicked view to be an EditText, and unlike the hazard log
                // listener no starting date is passed.
                DialogHelper.showDatePicker(
                    activity, view as EditText, null, null,
                    false, true, false, null
                )
            }
            1 -> {
                activity.apply {
                    val messageId: Int
                    // With no child tagged, no field is checked and only the tagging message is
                    // shown.
                    if (mTagPeople.size == 0) {
                        messageId = R.string.please_tag_a_child
                    } else {
                        // The || chain stops at the first field that fails checkRequired, so later
                        // fields go unchecked on that click. A failure returns without reaching
                        // showMessage below.
                        if (!DialogHelper.checkRequired(findCachedViewById(ResourceIds.injury_report_edt_incident_date) as CustomEditText) ||
                            !DialogHelper.checkRequired(findCachedViewById(ResourceIds.injury_report_edt_incident_loc) as CustomEditText) ||
                            !DialogHelper.checkRequired(findCachedViewById(ResourceIds.injury_report_edt_incident_activity) as CustomEditText) ||
                            !DialogHelper.checkRequired(findCachedViewById(ResourceIds.injury_report_edt_incident_cause) as CustomEditText) ||
                            !DialogHelper.checkRequired(findCachedViewById(ResourceIds.injury_report_edt_incident_surrounding) as CustomEditText) ||
                            !DialogHelper.checkRequired(findCachedViewById(ResourceIds.injury_report_edt_incident_missing) as CustomEditText) ||
                            !DialogHelper.checkRequired(findCachedViewById(ResourceIds.injury_report_edt_incident_removed) as CustomEditText)
                        ) return

                        // Medical details become required only when the medical or the service
                        // action box is checked.
                        if ((findCachedViewById(ResourceIds.injury_report_cb_action_medical) as CustomCheckbox).isChecked ||
                            (findCachedViewById(ResourceIds.injury_report_cb_action_service) as CustomCheckbox).isChecked
                        )
                            if (!DialogHelper.checkRequired(findCachedViewById(ResourceIds.injury_report_edt_action_medical_details) as CustomEditText))
                                return

                        if (!DialogHelper.checkRequired(findCachedViewById(ResourceIds.injury_report_edt_action_medical_step) as CustomEditText) ||
                            !DialogHelper.checkRequired(findCachedViewById(ResourceIds.injury_report_edt_noti_director) as CustomEditText) ||
                            !DialogHelper.checkRequired(findCachedViewById(ResourceIds.injury_report_edt_noti_director_date) as CustomEditText) ||
                            !DialogHelper.checkRequired(findCachedViewById(ResourceIds.injury_report_edt_witness_name) as CustomEditText)
                        ) return

                        // Staff and witness must sign; the responsible person signs only when named
                        if (!(findCachedViewById(ResourceIds.injury_report_staff_sign) as SignatureView).isEmpty() &&
                            !(findCachedViewById(ResourceIds.injury_report_witness_sign) as SignatureView).isEmpty()
                        ) {
                            // This passes when the responsible-person field is blank after
                            // trimming, or when it has a signature. A named person without a
                            // signature falls through to the signature message. text!! throws if
                            // the text is null.
                            if ((findCachedViewById(ResourceIds.injury_report_edt_rp) as CustomEditText).text!!.trim().isEmpty() ||
                                !(findCachedViewById(ResourceIds.injury_report_rp_sign) as SignatureView).isEmpty()
                            ) {
                                // With no media attached, a confirm dialog using
                                // DialogClickListener on this activity is shown instead, and
                                // nothing is submitted on this click.
                                if (mMedia.size == 0) {
                                    DialogHelper.showConfirmDialog(
                                        this, getString(R.string.injury_report),
                                        getString(R.string.no_image_attached_want_to_proceed),
                                        getString(R.string.ok), getString(R.string.cancel),
                                        DialogClickListener(this), null, true
                                    )
                                    return
                                }
                                submitReport()
                                return
                            }
                        }
                        // Reached when the staff or witness signature is empty, or when the named
                        // responsible person has not signed.
                        messageId = R.string.must_sign_signature
                    }
                    showMessage(messageId)
                }
            }
            2 -> {
                // This replaces the activity's own intent, the one it was started with, and then
                // uses it to open the tag screen.
                activity.intent = Intent(activity, TagPeopleActivity::class.java)
                activity.intent.putExtra("intent_tag_people", activity.mTagPeople)
                activity.intent.putExtra("intent_is_from_injury", true)
                activity.startActivityForResult(activity.intent, 107)
            }
            3 -> {
                val intent = Intent(activity, EditMediaActivity::class.java)
                intent.putExtra("intent_camera_show_video", true)
                intent.putExtra("intent_camera_media_selected", activity.mMedia)
                activity.startActivityForResult(intent, 108)
            }
            else ->
                if (activity.mParentPopup.isShowing)
                    // Any mode other than 0 to 3 toggles the parent popup: it is dismissed if
                    // showing and shown otherwise.
                    activity.mParentPopup.dismiss()
                else
                    activity.mParentPopup.show()
        }
    }

}
