/*
 * Lists the chosen day's reports for the selected room and drives attendance changes from them.
 * loadAttendances formats calendar, reads the room spinner and the filter tag, fetches on the io
 * scheduler, and hands the results to ReportGroupCallback together with the presenter. The
 * presenter's result callbacks reload the list after a change; onAttendanceUpdated reloads only
 * when the update succeeded. signInMode and adapter are shared state: showMode rebuilds the
 * adapter from its current items whenever the mode changes, and selectedChildren reads the ticks
 * from that adapter.
 */
package au.com.dortelio.ui.report.attendances

import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import app.api.ApiClientFactory
import app.attendance.ConfirmDialogListener
import app.listener.BoardItemListener
import app.notification.NotificationFilterMenuListener
import app.util.UserSession
import attendance.AttendanceAdapter
import attendance.AttendancePresenter
import attendance.AttendanceSubmitListener
import attendance.AttendanceView
import attendance.DateNavClickListener
import attendance.DatePickerListener
import attendance.ReportGroupCallback
import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.report.reports.ReportActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import report.ReportListFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The attendances tab: the room's children on the chosen day with their sign-ins and sign-outs. A tap
 * on a child signs the child in (or out, when signed in) after a confirmation; in sign-in or sign-out
 * mode the ticked children are signed in or out together.
 */
class AttendancesFragment : ReportListFragment<AttendanceView, AttendancePresenter>(), AttendanceView, BoardItemListener {

    /** The day shown. */
    @JvmField
    var calendar: Calendar = Calendar.getInstance()

    /** In a sign-in or sign-out mode rows are ticked, then sent together; null outside them. */
    var signInMode: Boolean? = null

    /**
     * showMode replaces this on each mode change, and recyclerView shows only the newest adapter,
     * so always read it through this field rather than keeping a reference.
     */
    lateinit var adapter: AttendanceAdapter

    override fun getViewModelClass() = AttendancePresenter::class.java

    override fun getLayoutId() = R.layout.fragment_attendances

    override fun onViewCreated() {
        // Starts empty and without tick boxes (last argument false); the first load fills it.
        adapter = AttendanceAdapter(requireActivity(), this, ArrayList(), false)
        recyclerView.adapter = adapter
        refreshLayout.isEnabled = true
        refreshLayout.setOnRefreshListener(this)
        // All four buttons share the DateNavClickListener type and differ only by the action code
        // 0 to 3, so each code must stay paired with its button.
        findCachedViewById(R.id.attendances_btn_previous)!!.setOnClickListener(DateNavClickListener(this, 0))
        findCachedViewById(R.id.attendances_btn_next)!!.setOnClickListener(DateNavClickListener(this, 1))
        findCachedViewById(R.id.attendances_btn_sign_in)!!.setOnClickListener(DateNavClickListener(this, 2))
        findCachedViewById(R.id.attendances_btn_sign_out)!!.setOnClickListener(DateNavClickListener(this, 3))
        findCachedViewById(R.id.attendances_tv_date)!!.setOnClickListener {
            // The picker opens on the day shown; Calendar.MONTH is zero-based, which is also what
            // DatePickerDialog expects.
            DatePickerDialog(requireActivity(), DatePickerListener(this), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        findCachedViewById(R.id.attendances_btn_submit)!!.setOnClickListener { confirmSelected() }
        findCachedViewById(R.id.report_list_imv_tag)!!.setOnClickListener { view ->
            PopupMenu(requireActivity(), view).apply {
                inflate(R.menu.attendance_filter)
                setOnMenuItemClickListener(NotificationFilterMenuListener(this@AttendancesFragment))
            }.show()
        }
        // ReportActivity assigns rooms before showFragment, so the list is in place here;
        // loadAttendances indexes rooms by spinner position, so both must keep the same order.
        setRooms((requireActivity() as ReportActivity).rooms, -1)
    }

    override fun onRoomSelectionChanged(isSchoolAge: Boolean) = loadAttendances(false)

    override fun onRefresh() = loadAttendances(true)

    fun reloadData() = loadAttendances(false)

    /** The day's reports of the room ("All": every room), one row per child; with the "pending" filter only pending ones. */
    fun loadAttendances(isSwipe: Boolean) {
        // Locale.US keeps the digits and separators ASCII whatever the device locale; the same
        // string goes to the label and the request.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
        (findCachedViewById(R.id.attendances_tv_date) as TextView).text = date
        refreshLayout.isRefreshing = true
        // Position 0 is the "All" entry and is sent as "-"; any other position indexes rooms
        // directly, so position 3 sends rooms[3].id.
        val position = roomSpinner.selectedItemPosition
        val roomId = if (position == 0) "-" else rooms[position].id
        // The "pending" filter is read from the filter icon's tag at call time; on failure the
        // error lambda calls showReports with null, which stops the refresh spinner and passes
        // null to the adapter.
        ApiClientFactory().service.getReports(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), date, roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReportGroupCallback(presenter, findCachedViewById(R.id.report_list_imv_tag)!!.tag?.toString() == "pending", isSwipe)) { showReports(null, isSwipe) }
    }

    /** Enters the sign-in (true) or sign-out mode: rows are ticked instead of opened. */
    fun setSignIn(signIn: Boolean) {
        signInMode = signIn
        showMode()
    }

    private fun showMode() {
        // Rebuilding from the current items keeps the rows without a reload; the last argument
        // turns tick boxes on in either mode and off when signInMode is null.
        adapter = AttendanceAdapter(requireActivity(), this, adapter.adapterItems.map { it as ReportEntity }, signInMode != null)
        recyclerView.adapter = adapter
        // The submit button shows only inside a mode, which matches confirmSelected's early
        // return.
        findCachedViewById(R.id.attendances_btn_submit)!!.visibility = if (signInMode == null) View.GONE else View.VISIBLE
    }

    /** The rooms a child can move to. */
    fun spinnerRooms(): List<RoomEntity> = rooms.drop(1)

    /**
     * Computed afresh on each read from the current adapter, so it reflects the ticks made since
     * the last mode change.
     */
    val selectedChildren: List<ReportEntity>
        get() = adapter.adapterItems.map { it as ReportEntity }.filter { it.isChecked }

    /**
     * Reads selectedChildren twice, once for the count in the message and once for the list given
     * to AttendanceSubmitListener; both reads happen while the dialog is built, so they agree.
     * Outside a mode it returns at once.
     */
    private fun confirmSelected() {
        val signIn = signInMode ?: return
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(if (signIn) R.string.confirm_sign_in_selected else R.string.confirm_sign_out_selected, selectedChildren.size))
            .setPositiveButton(android.R.string.ok, AttendanceSubmitListener(this, selectedChildren, signIn))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun showReports(list: List<ReportEntity>?, flag: Boolean) {
        refreshLayout.isRefreshing = false
        adapter.setItems(list)
        adapter.notifyDataSetChanged()
    }

    override fun showPendingReports(list: List<ReportEntity>?) = showReports(list, false)

    /**
     * A tap on a child's row: signed in, the child is signed out; otherwise signed in (after a confirmation).
     * The row's buttons: not attending, revert (of not attending) and a new entry for the day.
     */
    override fun onItemClick(item: Any?, view: View, position: Int) {
        // Items that are not a ReportEntity are ignored.
        val report = item as? ReportEntity ?: return
        // The three row buttons go straight to the presenter without a confirmation and end here;
        // only a tap on the row itself (item_attendance_report_ll) reaches the dialog below.
        when (view.id) {
            R.id.item_attendance_btn_not_att -> return presenter.recordNonAttendance(report)
            R.id.item_attendance_btn_revert_changes -> return presenter.revertAttendance(report)
            R.id.item_attendance_btn_new_entry -> return presenter.recordAttendance(report)
        }
        if (view.id != R.id.item_attendance_report_ll) return
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(if (report.status == 1) R.string.confirm_sign_out else R.string.confirm_sign_in, report.child))
            .setPositiveButton(android.R.string.ok, ConfirmDialogListener(this, report))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onAttendanceSaved(baseEntity: BaseEntity?) {
        // Only a result of exactly "recorded" counts as success; a null entity or any other result
        // shows the error, yet the mode is still left and the list reloads either way.
        if (baseEntity?.result == "recorded") showMessage(R.string.msg_attendance_recorded) else showError()
        if (signInMode != null) {
            signInMode = null
            showMode()
        }
        loadAttendances(false)
    }

    override fun onAttendanceUpdated(updated: Boolean) {
        // A failed update keeps the list as it is and only shows the error.
        if (updated) loadAttendances(false) else showError()
    }

    override fun onNonAttendanceRecorded() = loadAttendances(false)

    override fun onRecordResult(recorded: Boolean) {
        // Unlike onAttendanceUpdated, this reloads the list after a failure too.
        if (!recorded) showError()
        loadAttendances(false)
    }

    override fun onRevertSuccess() = loadAttendances(false)

    override fun dismissLoading() = hideLoading()
}
