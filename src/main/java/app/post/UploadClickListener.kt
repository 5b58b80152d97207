/*
 * Routes clicks on the upload screen to an action picked by the integer clickType given at
 * construction, so each view gets its own instance of this one class. Most branches build an
 * Intent that carries the activity's current selections as extras. They then open another screen
 * with startActivityForResult, so the chosen data returns to the activity tagged with that
 * branch's request code. The other branches call back into the activity directly, toggle a toolbar
 * button, open a date picker or submit the upload. Activity fields are read at click time, so the
 * extras hold whatever state the activity has when the click happens.
 */
package app.post

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView

import au.com.dortelio.ui.curriculum.CurriculumActivity
import au.com.dortelio.ui.editmedia.EditMediaActivity
import au.com.dortelio.ui.learningoutcome.LearningOutcomeActivity
import au.com.dortelio.ui.relatedposts.RelatedPostsActivity
import au.com.dortelio.ui.tagpeople.TagPeopleActivity
import au.com.dortelio.ui.tagstaff.TagStaffActivity
import au.com.dortelio.ui.upload.UploadActivity
import au.com.dortelio.ui.view.CustomClickTextView
import au.com.dortelio.ui.view.CustomEditText

import app.service.ResourceIds

import java.io.Serializable
import java.util.Date

import app.util.DialogHelper

/**
 * clickType selects the branch in onClick. Any value outside 0 to 17 falls through to the else
 * branch, which submits the upload.
 */
class UploadClickListener(@JvmField val activity: UploadActivity, @JvmField val clickType: Int) :
    View.OnClickListener {
    /**
     * The view argument is used only by types 5 to 8, which cast it to TextView. Listeners of
     * those types must therefore be attached only to TextViews, or the cast throws.
     */
    override fun onClick(view: View?) {
        when (clickType) {
            // Opens a date picker that writes into the calendar edit text, starting from the
            // current date.
            0 -> DialogHelper.showDatePicker(
                activity,
                activity.findCachedViewById(ResourceIds.upload_edt_calendar) as CustomEditText,
                null,
                Date(),
                true,
                true,
                true,
                null
            )
            1 -> {
                val intentTag = Intent(activity, TagPeopleActivity::class.java)
                intentTag.putExtra("intent_media_from_upload", true)
                intentTag.putExtra("intent_media_extend", activity.mediaExtend)
                // Request code 101 marks this screen's result when it comes back to the activity.
                activity.startActivityForResult(
                    intentTag, 101
                )
            }
            // Types 2 and 3 act the same here, and neither passes the clicked view to the handler.
            2 -> activity.handleActionClick()
            3 -> activity.handleActionClick()
            4 -> {
                val intentEditMedia = Intent(activity, EditMediaActivity::class.java)
                intentEditMedia.putExtra("intent_camera_show_video", true)
                intentEditMedia.putExtra("intent_camera_show_pdf", true)
                intentEditMedia.putExtra("intent_camera_show_mp3", true)
                intentEditMedia.putExtra(
                    "intent_camera_media_selected", activity.selectedMedia as Serializable?
                )
                intentEditMedia.putExtra("intent_open_from_push", true)
                activity.startActivityForResult(
                    intentEditMedia, 108
                )
            }
            // Types 5 and 6 hand over the clicked view, so one handler can act on whichever text
            // option was pressed. Types 7 and 8 do the same with the second handler.
            5 -> activity.handleTextOptionClick(view as TextView)
            6 -> activity.handleTextOptionClick(view as TextView)
            7 -> activity.handleSecondTextOptionClick(view as TextView)
            8 -> activity.handleSecondTextOptionClick(view as TextView)
            9 -> {
                // The link target comes from the tag stored on the tag text view, turned into a
                // string.
                val tagID = (activity
                    .findCachedViewById(ResourceIds.upload_tv_tag) as CustomClickTextView).tag.toString()
                val intentLO = Intent(activity, LearningOutcomeActivity::class.java)
                // Branches 9 and 12 to 15 all open the same screen. Each one passes its own
                // intent_upload_type value and request code, so their results reach the activity
                // under different codes.
                intentLO.putExtra(
                    "intent_upload_type", 7
                )
                intentLO.putExtra("intent_upload_link_to", tagID)
                intentLO.putExtra("intent_tag_people", activity.groupSectionTags)
                activity.startActivityForResult(
                    intentLO, 113
                )
            }
            10 -> {
                val intentTagStaff = Intent(
                    activity, TagStaffActivity::class.java
                )
                intentTagStaff.putExtra(
                    "intent_tag_people", activity.taggedStaff as Serializable?
                )
                activity.startActivityForResult(
                    intentTagStaff, 112
                )
            }
            11 -> {
                val intentRelated = Intent(
                    activity, RelatedPostsActivity::class.java
                )
                // The null-safe call means a view with no tag sends a null extra instead of a
                // string.
                intentRelated.putExtra(
                    "intent_tag_people", (activity
                        .findCachedViewById(ResourceIds.upload_tv_tag) as CustomClickTextView).tag?.toString()
                )
                intentRelated.putExtra("intent_media_extend", activity.mediaExtend)
                intentRelated.putExtra("intent_upload_related", activity.relatedPosts)
                intentRelated.putExtra("intent_upload_link_to", activity.linkTo)
                activity.startActivityForResult(intentRelated, 111)
            }
            12 -> {
                val intentObservations = Intent(activity, LearningOutcomeActivity::class.java)
                // Sends every tagging collection the activity holds, so the opened screen starts
                // from the current selections. The result returns under request code 102.
                intentObservations.putExtra(
                    "intent_upload_type", 1
                )
                intentObservations.putExtra(
                    "intent_upload_tagging_learning", activity.taggingLearning
                )
                intentObservations.putExtra("intent_upload_tagging_nqs", activity.taggingNqs)
                intentObservations.putExtra(
                    "intent_upload_tagging_theorists", activity.taggingTheorists
                )
                intentObservations.putExtra(
                    "intent_upload_tagging_principles", activity
                        .taggingPrinciples
                )
                intentObservations.putExtra(
                    "intent_upload_tagging_milestones", activity
                        .taggingMilestones
                )
                intentObservations.putExtra("intent_upload_tagging_mtop", activity.taggingMtop)
                intentObservations.putExtra("intent_upload_tagging_qld", activity.taggingQld)
                intentObservations.putExtra(
                    "intent_upload_tagging_aboriginal", activity.taggingAboriginal
                )
                intentObservations.putExtra(
                    "intent_upload_phoenix_cups", activity
                        .phoenixCups
                )
                activity.startActivityForResult(
                    intentObservations, 102
                )
            }
            13 -> {
                val intentLOMail = Intent(activity, LearningOutcomeActivity::class.java)
                intentLOMail.putExtra(
                    "intent_upload_type",
                    5
                )
                intentLOMail.putExtra("intent_tag_people", activity.groupMailTags)
                activity.startActivityForResult(
                    intentLOMail, 109
                )
            }
            14 -> {
                val intentLOEvent = Intent(activity, LearningOutcomeActivity::class.java)
                intentLOEvent.putExtra(
                    "intent_upload_type",
                    4
                )
                intentLOEvent.putExtra("intent_tag_people", activity.groupEventTags)
                activity.startActivityForResult(
                    intentLOEvent, 105
                )
            }
            15 -> {
                val intentLOCollage = Intent(
                    activity, LearningOutcomeActivity::class.java
                )
                intentLOCollage.putExtra(
                    "intent_upload_type", 6
                )
                intentLOCollage.putExtra("intent_tag_people", activity.groupCollageTags)
                activity.startActivityForResult(
                    intentLOCollage, 110
                )
            }
            // Flips the filter button's selected state by writing back the negation of what it
            // reads. applyFilter runs after the flip, so it sees the new state. For example, an
            // unselected button becomes selected and then the filter is applied.
            16 -> {
                (activity.findCachedViewById(
                    ResourceIds.toolbar_btn_filter
                ) as ImageButton).isSelected = !(activity.findCachedViewById(
                    ResourceIds
                        .toolbar_btn_filter
                ) as ImageButton).isSelected
                activity.applyFilter()
            }
            17 -> {
                val programs = activity.customPrograms
                val intentCurriculum = Intent(activity, CurriculumActivity::class.java)
                intentCurriculum.putExtra(
                    "intent_program_for_upload", true
                )
                intentCurriculum.putExtra(
                    "intent_web_custom_program", programs
                )
                activity.startActivityForResult(intentCurriculum, 106)
            }
            else -> {
                // If any staff are tagged, the private checkbox is forced on before submitting.
                // With null or empty staff the checkbox keeps whatever the user set. The upload is
                // submitted in both cases.
                val selectedStaff = activity.taggedStaff
                if (!selectedStaff.isNullOrEmpty()) {
                    (activity.findCachedViewById(ResourceIds.upload_cb_private) as CheckBox).isChecked = true
                }
                activity.submitUpload()
            }
        }
    }
}
