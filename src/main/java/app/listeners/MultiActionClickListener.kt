/*
 * One click listener serves three roles, chosen by the public constructor that builds it: the
 * change-room dialog's update button, a room or tag chip in the tag-people filter popup, and that
 * popup's OK button. Each constructor stores a kind and four untyped slots, and onClick casts the
 * slots back to their types according to the kind. Chip taps write their state onto the entities,
 * and OK then hands the room and tag lists and the day boxes to the activity.
 */
package app.listeners

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import app.childroom.ChildRoomAdapter
import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.report.attendances.AttendancesFragment
import au.com.dortelio.ui.tagpeople.TagPeopleActivity
import com.google.android.material.chip.Chip
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The change-room dialog's update button (the chosen children move to the spinner's room on the day
 * shown) and the tag-people filter popup (a room or tag chip ticks its entity; OK keeps the days,
 * rooms and tags chosen and closes the popup).
 */
class MultiActionClickListener private constructor(
    private val kind: Int, private val first: Any, private val second: Any, private val third: Any, private val fourth: Any
) : View.OnClickListener {

    /**
     * The slots hold the dialog's view, the fragment, the adapter and the dialog, in the order the
     * change-room branch casts them.
     */
    constructor(view: View, fragment: AttendancesFragment, adapter: ChildRoomAdapter, dialog: AlertDialog) :
        this(KIND_CHANGE_ROOM, view, fragment, adapter, dialog)

    /**
     * Rooms and tags share one kind because the chip branch reads only the first slot, as a
     * BaseEntity.
     */
    constructor(room: RoomEntity, activity: TagPeopleActivity, contentView: View, rooms: MutableList<RoomEntity?>) :
        this(KIND_CHIP, room, activity, contentView, rooms)

    constructor(tag: ReportEntity, activity: TagPeopleActivity, contentView: View, tags: MutableList<ReportEntity?>) :
        this(KIND_CHIP, tag, activity, contentView, tags)

    constructor(activity: TagPeopleActivity, contentView: View, rooms: MutableList<RoomEntity?>, tags: MutableList<ReportEntity?>) :
        this(KIND_FILTER_OK, activity, contentView, rooms, tags)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            KIND_CHANGE_ROOM -> {
                val fragment = second as AttendancesFragment
                // This position is used as an index into spinnerRooms(), so the spinner must list
                // the rooms in that same order.
                val position = (first as View).findViewById<Spinner>(R.id.dialog_change_room_multiple_spn).selectedItemPosition
                // Every adapter item becomes a UserEntity with the child id as its id and the
                // report id as its info.
                val children = (third as ChildRoomAdapter).adapterItems.map { report ->
                    UserEntity().apply { id = report.childId; info = report.id }
                }
                // Locale.US keeps the digits of the year-month-day string Western, whatever the
                // device locale is.
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fragment.calendar.time)
                fragment.presenter.submitAttendance(children, fragment.spinnerRooms()[position], date)
                (fourth as AlertDialog).dismiss()
            }
            // The view here is the tapped chip, whose new checked state is copied onto its entity.
            KIND_CHIP -> (first as BaseEntity).isChecked = (view as Chip).isChecked
            else -> {
                val activity = first as TagPeopleActivity
                val contentView = second as View
                activity.filterMon = contentView.findViewById<CheckBox>(R.id.child_filter_pop_cb_mon).isChecked
                activity.filterTue = contentView.findViewById<CheckBox>(R.id.child_filter_pop_cb_tue).isChecked
                activity.filterWed = contentView.findViewById<CheckBox>(R.id.child_filter_pop_cb_wed).isChecked
                activity.filterThu = contentView.findViewById<CheckBox>(R.id.child_filter_pop_cb_thu).isChecked
                activity.filterFri = contentView.findViewById<CheckBox>(R.id.child_filter_pop_cb_fri).isChecked
                // filterNotNull builds a new list without the null entries.
                activity.mRooms = (third as MutableList<RoomEntity?>).filterNotNull()
                activity.mTags = (fourth as MutableList<ReportEntity?>).filterNotNull()
                activity.mFilterPopup.dismiss()
                // The day flags and lists are set before this call, so the filter sees the new
                // choices.
                activity.applyRoomFilter()
            }
        }
    }

    /**
     * The kinds only pick a branch in onClick, and any value other than 0 or 1 takes the OK
     * branch.
     */
    companion object {
        private const val KIND_CHANGE_ROOM = 0
        private const val KIND_CHIP = 1
        private const val KIND_FILTER_OK = 2
    }
}
