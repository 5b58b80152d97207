/*
 * Handles the positive click of four different dialogs, choosing what to do from a kind code that
 * each public constructor fixes by its owner type. The bottle and sytalio detail screens remove
 * the chosen report from their swipe list at once, then ask the server to delete it and hand the
 * reply to a callback built from the screen's presenter. The home screen kind stores the chosen
 * room as the timeline filter and tells the fragment. The not-attending kind copies the calendar's
 * selected dates into a text view.
 */
package app.dialog

import android.content.DialogInterface
import android.view.View
import app.api.ApiClientFactory
import app.home.HomeFragment
import app.nappy.SytalioCallback
import app.service.ResourceIds
import app.util.PrefsHolder as AppPreferences
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.ui.bottlesdetail.BottleDetailActivity
import au.com.dortelio.ui.nappydetails.SytalioDetailActivity
import au.com.dortelio.ui.notattending.NotAttendingActivity
import au.com.dortelio.ui.view.CustomTextView
import au.com.dortelio.ui.view.swipelistview.SwipeListView
import com.google.gson.JsonObject
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.util.Locale

/**
 * owner and item are held as Any? and cast back in onClick, so each kind works only with the pair
 * of types its own constructor accepts.
 */
class DialogClickListener : DialogInterface.OnClickListener {

    val owner: Any?
    val item: Any?
    val kind: Int

    /**
     * Private, so the kind code can only come from the public constructors: 0 is bottle, 1 is
     * room, 2 is sytalio and 3 is not-attending, which the else branch handles.
     */
    private constructor(kind: Int, item: Any?, owner: Any?) {
        this.kind = kind
        this.item = item
        this.owner = owner
    }

    constructor(item: View, owner: NotAttendingActivity) : this(3, item, owner)

    constructor(item: RoomEntity, owner: HomeFragment) : this(1, item, owner)

    constructor(owner: SytalioDetailActivity, item: Any?) : this(2, item, owner)

    constructor(item: Any?, owner: BottleDetailActivity) : this(0, item, owner)

    override fun onClick(d: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val activity = this.owner as BottleDetailActivity
                val report = this.item as ReportEntity

                // The row is removed and the delete request sent only when the adapter exists and
                // the report has both a non-empty bottle id and a non-empty child id.
                if (activity.mAdapter != null) {
                    val bottleId = report.bottleId

                    if (!bottleId.isNullOrEmpty()) {
                        val childId = report.childId

                        if (!childId.isNullOrEmpty()) {
                            val recyclerView = activity
                                .findCachedView(ResourceIds.report_details_recycler_view) as SwipeListView
                            // Any swiped-open rows are closed before the list data changes under
                            // them.
                            recyclerView.closeOpenedItems()
                            // The row leaves the list before the server answers, and the callback
                            // receives only the presenter.
                            activity.mAdapter!!.also {
                                it.adapterItems.remove(report)
                                it.notifyDataSetChanged()
                            }
                            val presenter = activity.presenter
                            // A missing preference falls back to an empty string, so every key is
                            // always present. The final body is {"bottle": {FedById, Token, Id,
                            // CentreId, ChildId}}.
                            val obj = JsonObject().apply {
                                addProperty(
                                    "FedById",
                                    AppPreferences.prefs?.getString("pref_user_id", "") ?: ""
                                )
                                addProperty(
                                    "Token",
                                    AppPreferences.prefs?.getString("pref_user_tkn", "") ?: ""
                                )
                                addProperty("Id", bottleId)
                                addProperty(
                                    "CentreId",
                                    AppPreferences.prefs?.getString("pref_centre_id", "") ?: ""
                                )
                                addProperty("ChildId", childId)
                            }
                            val obj2 = JsonObject().apply { add("bottle", obj) }
                            val call = ApiClientFactory().service.deleteBottle(obj2)
                            call.enqueue(BottleCallback(presenter))
                        }
                    }
                }
            }

            1 -> {
                val roomEntity = this.item as RoomEntity
                val homeFragment = this.owner as HomeFragment

                // The room choice is saved before onRoomClick runs, so it is already stored when
                // the filter applies.
                AppPreferences.putBoolean("pref_parent_timeline_default_filter", true)
                AppPreferences.putString("pref_parent_timeline_filter_room_id", roomEntity.id)
                AppPreferences.putString(
                    "pref_parent_timeline_filter_room_name",
                    roomEntity.roomName
                )
                homeFragment.onRoomClick(roomEntity)
                // The dialog is dismissed only after the fragment has handled the room click.
                d?.dismiss()
            }

            2 -> {
                val sytalioDetailActivity = this.owner as SytalioDetailActivity

                val recyclerView = sytalioDetailActivity
                    .findCachedView(ResourceIds.report_details_recycler_view) as SwipeListView
                recyclerView.closeOpenedItems()
                // This branch has no adapter or id check: mAdapter must be set or !! throws, and
                // item must be a ReportEntity or the cast fails.
                sytalioDetailActivity.mAdapter!!.also {
                    it.adapterItems.remove(this.item as ReportEntity)
                    it.notifyDataSetChanged()
                }

                val presenter = sytalioDetailActivity.presenter
                val reportId = (this.item as ReportEntity).id

                val a = JsonObject().also {
                    it.addProperty(
                        "ChangeBy",
                        AppPreferences.prefs?.getString("pref_user_id", "") ?: ""
                    )
                    it.addProperty(
                        "Token",
                        AppPreferences.prefs?.getString("pref_user_tkn", "") ?: ""
                    )
                    it.addProperty("Id", reportId)
                    it.addProperty(
                        "CentreId",
                        AppPreferences.prefs?.getString("pref_centre_id", "") ?: ""
                    )
                }

                // The body is {"sytalioChange": {ChangeBy, Token, Id, CentreId}}, with no child id.
                val b = JsonObject().also {
                    it.add("sytalioChange", a)
                }

                val call = ApiClientFactory().service.deleteSytalioChange(b)
                call.enqueue(SytalioCallback(presenter))
            }

            else -> {
                // Here item is the dialog's content view that holds the calendar, not an entity.
                val calendar = item as View
                val ctx = owner as NotAttendingActivity

                // Both separators start empty and are set after the first date, so neither string
                // gets a leading separator.
                var separator = ""
                var tagSeparator = ""

                val builder = StringBuilder()
                val builder2 = StringBuilder()

                val dates = calendar
                    .findViewById<MaterialCalendarView>(ResourceIds.calendarView)
                    .selectedDates

                for (cd in dates) {
                    // Locale.US keeps the digits ASCII, and each field is padded to at least two
                    // digits, so month 3 and day 7 become 03 and 07.
                    val date = String.format(
                        Locale.US,
                        "%02d-%02d-%02d",
                        cd.year,
                        cd.month,
                        cd.day
                    )

                    // Two strings are built side by side: the shown text joined by ", " and the
                    // tag joined by ",". For dates A and B this gives "A, B" and "A,B".
                    builder
                        .append(separator)
                        .append(date)
                    builder2
                        .append(tagSeparator)
                        .append(date)

                    separator = ", "
                    tagSeparator = ","
                }

                (ctx.findCachedView(ResourceIds.not_attendance_tv_date) as CustomTextView).also {
                    it.text = builder
                    it.tag = builder2.toString()
                }

                // d must be non-null here, or !! throws before the dialog is dismissed.
                d!!.dismiss()
            }
        }
    }

}
