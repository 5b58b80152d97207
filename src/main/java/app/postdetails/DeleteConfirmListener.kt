/*
 * Handles the positive button of a confirmation dialog for five detail screens. Each constructor
 * fixes a kind code from 0 to 4 together with the screen and the entity it acts on. onClick casts
 * the screen and entity back by that code. For comments, CalvoTor reports, sunscreen and
 * temperature entries it closes any swiped-open row, drops the entity from the on-screen list and
 * posts a delete request. For a room it sends a staff sign-in status instead. Each request carries
 * user, token and centre values read from shared preferences or UserSession.
 */
package app.postdetails

import android.content.DialogInterface
import au.com.dortelio.entity.CommentEntity
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.ui.postdetails.PostDetailActivity
import au.com.dortelio.ui.sleepcheckdetails.CalvoTorDetailsActivity
import au.com.dortelio.ui.staffcheckin.StaffCheckInActivity
import au.com.dortelio.ui.sunscreendetail.SunscreenDetailActivity
import au.com.dortelio.ui.temperaturedetails.TemperatureDetailActivity
import au.com.dortelio.ui.view.swipelistview.SwipeListView
import com.google.gson.JsonObject
import app.util.PrefsHolder
import app.util.UserSession
import java.util.Locale
import app.service.ResourceIds
import app.api.ApiClientFactory
import app.report.IgnoreResponseCallback
import staffcheckin.StaffCheckInCallback
import staffcheckin.StaffCheckInView
import sunscreen.SunscreenCallback
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class DeleteConfirmListener : DialogInterface.OnClickListener {
    /**
     * Branch selector set only by the constructors: 0 comment, 1 CalvoTor report, 2 room, 3
     * sunscreen, 4 temperature. onClick sends every value other than 0 to 3 to the temperature
     * branch.
     */
    val kind: Int
    /**
     * target and item are held as Any so one listener serves all five screens. onClick casts them
     * back, so they must match the kind set beside them or the cast throws ClassCastException.
     */
    val target: Any
    val item: Any

    constructor(activity: PostDetailActivity, comment: CommentEntity)        { kind = 0; target = activity; item = comment }
    constructor(activity: CalvoTorDetailsActivity, report: Any)            { kind = 1; target = activity; item = report }
    constructor(activity: StaffCheckInActivity, room: RoomEntity)            { kind = 2; target = activity; item = room }
    constructor(activity: SunscreenDetailActivity, report: Any)              { kind = 3; target = activity; item = report }
    constructor(activity: TemperatureDetailActivity, report: Any)            { kind = 4; target = activity; item = report }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {

            0 -> {
                val act = target as PostDetailActivity
                val comment = item as CommentEntity

                // Closes any row left swiped open before the list contents change.
                act.findViewById<SwipeListView>(ResourceIds.details_recycler_view).closeOpenedItems()
                val adapter = act.mAdapter
                // The comment leaves the list before the server answers; the response goes to
                // DeleteCommentCallback together with the presenter.
                adapter.adapterItems.remove(comment)
                adapter.notifyDataSetChanged()
                val presenter = act.presenter()
                val commentID = comment.id
                // post!! throws NullPointerException if the activity has no post loaded, after the
                // comment has already left the list.
                val postID = act.post!!.id
                val commentModel = JsonObject()
                // A missing preference, or prefs not yet set, falls back to an empty string, so
                // the request is still sent with blank fields.
                commentModel.addProperty("UserId", PrefsHolder.prefs?.getString("pref_user_id", "") ?: "")
                commentModel.addProperty("Token", PrefsHolder.prefs?.getString("pref_user_tkn", "") ?: "")
                commentModel.addProperty("Id", commentID)
                commentModel.addProperty("PostId", postID)
                commentModel.addProperty("CentreId", PrefsHolder.prefs?.getString("pref_centre_id", "") ?: "")
                val jsonObject = JsonObject()
                jsonObject.add("comment", commentModel)
                ApiClientFactory().service.deleteComment(jsonObject).enqueue(DeleteCommentCallback(presenter))
            }

            1 -> {
                val act = target as CalvoTorDetailsActivity

                act.findViewById<SwipeListView>(ResourceIds.report_details_recycler_view).closeOpenedItems()
                val item = item as ReportEntity
                val adapter = act.mAdapter
                adapter.adapterItems.remove(item)
                adapter.notifyDataSetChanged()

                val presenter = act.presenter()
                val repositoryId = item.id
                // Both !! checks throw if the report lacks a child id or attendance date; by then
                // the report has already been removed from the adapter.
                val userId = item.childId!!
                val attandanceDate = item.attendanceDate!!
                val calvoTorModel = JsonObject()
                calvoTorModel.addProperty("StaffId", PrefsHolder.prefs?.getString("pref_user_id", "") ?: "")
                calvoTorModel.addProperty("Token", PrefsHolder.prefs?.getString("pref_user_tkn", "") ?: "")
                calvoTorModel.addProperty("Id", repositoryId)
                calvoTorModel.addProperty("ChildId", userId)
                calvoTorModel.addProperty("AttendanceDate", attandanceDate)
                val jsonObject = JsonObject()
                jsonObject.add("calvoTor", calvoTorModel)
                ApiClientFactory().service.deleteCalvoTor(jsonObject).enqueue(IgnoreResponseCallback())
            }

            2 -> {
                val act = target as StaffCheckInActivity
                val item = item as RoomEntity
                // This branch deletes nothing: it prepares the screen for sign-in, shows loading
                // and posts a status update for the chosen room.
                act.prepareSignIn()
                val presenter = act.presenter()
                val actionType = StaffCheckInActivity.Action.SIGNIN
                (presenter.view as StaffCheckInView?)?.showLoading()
                val model = JsonObject()
                model.addProperty("Token", UserSession.getToken())
                model.addProperty("StaffId", UserSession.getStaffId())
                model.addProperty("RoomId", item.id)
                model.addProperty("RoomName", item.roomName)
                model.addProperty("CentreId", UserSession.getCentreId())
                model.addProperty("StaffName", UserSession.getStaffName())
                model.addProperty("Status", actionType.name.lowercase(Locale.US))
                val jsonObject = JsonObject()
                jsonObject.add("status", model)
                // StaffCheckInCallback is given the presenter, the room and the SIGNIN action
                // along with the response.
                ApiClientFactory().service.updateStaffStatus(jsonObject).enqueue(StaffCheckInCallback(presenter, item, actionType))
            }

            3 -> {
                val act = target as SunscreenDetailActivity

                act.findViewById<SwipeListView>(ResourceIds.report_details_recycler_view).closeOpenedItems()
                val item = item as ReportEntity
                // Removed from act.reports, which is skipped when null, and from the adapter
                // items; mAdapter!! throws if no adapter is set.
                act.reports?.remove(item)
                val adapter = act.mAdapter!!
                adapter.adapterItems.remove(item)
                adapter.notifyDataSetChanged()

                val presenter = act.presenter()
                val repositoryId = item.id
                val model = JsonObject()
                model.addProperty("AppliedBy", PrefsHolder.prefs?.getString("pref_user_id", "") ?: "")
                model.addProperty("Token", PrefsHolder.prefs?.getString("pref_user_tkn", "") ?: "")
                model.addProperty("Id", repositoryId)
                model.addProperty("CentreId", PrefsHolder.prefs?.getString("pref_centre_id", "") ?: "")
                val jsonObject = JsonObject()
                jsonObject.add("sunscreen", model)
                ApiClientFactory().service.deleteSunscreen(jsonObject).enqueue(SunscreenCallback())
            }

            else -> {
                val act = target as TemperatureDetailActivity

                act.findViewById<SwipeListView>(ResourceIds.report_details_recycler_view).closeOpenedItems()
                val item = item as ReportEntity

                val presenter = act.presenter()
                val repositoryId = item.id
                val model = JsonObject()
                model.addProperty("StaffId", PrefsHolder.prefs?.getString("pref_user_id", "") ?: "")
                model.addProperty("Token", PrefsHolder.prefs?.getString("pref_user_tkn", "") ?: "")
                model.addProperty("Id", repositoryId)
                model.addProperty("CentreId", PrefsHolder.prefs?.getString("pref_centre_id", "") ?: "")
                val jsonObject = JsonObject()
                jsonObject.add("temperature", model)
                // Uses the Rx service; both subscribe handlers are empty, so neither success nor
                // failure of the delete changes the screen.
                ApiClientFactory().rxService.deleteTemperature(jsonObject)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ }, { })
                // Unlike the other delete branches, the entry leaves reports and the adapter only
                // after the request has been subscribed.
                act.reports?.remove(item)
                val adapter = act.mAdapter!!
                adapter.adapterItems.remove(item)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
