/*
 * Shows the selected room's children and posts each nappy change a staff member picks. A room
 * change or refresh requests the children with a UserListCallback bound to the presenter, and
 * showUsers fills the list. A choice on a row reaches onSytalioChanged, which posts one change
 * using the time typed in sytalioText. A tap on a name fetches that child's changes for today, and
 * showSytalioChanges opens them in a dialog.
 */
package au.com.dortelio.ui.report.sytalio

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import app.listener.BoardItemListener
import app.nappy.ReportAdapter
import app.nappy.SytalioChangeAdapter
import app.nappy.SytalioChangeCallback
import app.nappy.SytalioChangePresenter
import app.nappy.SytalioResultCallback
import app.nappy.SytalioView
import app.nappy.UserListCallback
import app.util.UserSession
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.ui.report.reports.ReportActivity
import com.google.gson.JsonObject
import report.ReportListFragment
import retrofit2.Callback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The nappy changes tab: the room's children, each with a choice of change; a choice is recorded at
 * the time in the time field. A tap on a name shows the child's changes of the day.
 */
class SytalioChangeFragment : ReportListFragment<SytalioView, SytalioChangePresenter>(), SytalioView, BoardItemListener {

    lateinit var adapter: SytalioChangeAdapter

    override fun getViewModelClass() = SytalioChangePresenter::class.java

    override fun onViewCreated() {
        adapter = SytalioChangeAdapter(requireActivity(), this, ArrayList())
        recyclerView.adapter = adapter
        // Shows the time field whose text onSytalioChanged sends as each change's time.
        sytalioTimeLayout.visibility = View.VISIBLE
        refreshLayout.isEnabled = true
        refreshLayout.setOnRefreshListener(this)
        // The rooms come from ReportActivity, which stores them before this fragment is shown.
        setRooms((requireActivity() as ReportActivity).rooms, -1)
    }

    /** "All" (the first room) asks for every room's children, grouped by room when the centre wants. */
    @Suppress("UNCHECKED_CAST")
    override fun onRoomSelectionChanged(isSchoolAge: Boolean) {
        refreshLayout.isRefreshing = true
        val position = roomSpinner.selectedItemPosition
        // Position 0 ("All") sends "-"; other positions index rooms directly, so the spinner and
        // rooms must share the same order.
        val roomId = if (position == 0) "-" else rooms[position].id
        ApiClientFactory().service.getSytalioChildren(UserSession.getCentreId(), UserSession.getStaffId(), UserSession.getToken(), roomId)
            .enqueue(UserListCallback(roomId, presenter) as Callback<List<UserEntity>>)
    }

    override fun onRefresh() = onRoomSelectionChanged(false)

    override fun dismissLoading() = hideLoading()

    override fun showUsers(list: List<UserEntity>?) {
        refreshLayout.isRefreshing = false
        adapter.setItems(list)
        adapter.notifyDataSetChanged()
    }

    override fun onSytalioChanged(item: Any?, view: View, position: Int) {
        val user = item as UserEntity
        // The fields sit in their own object, wrapped under "sytalioChange" in the body; Time is
        // sent as typed, without parsing, and ChangeType is the value held in user.sytalio.
        val change = JsonObject()
        change.addProperty("Token", UserSession.getToken())
        change.addProperty("StaffId", UserSession.getStaffId())
        change.addProperty("CentreId", UserSession.getCentreId())
        change.addProperty("ChildId", user.id)
        change.addProperty("Child", user.name)
        change.addProperty("RoomId", user.roomId)
        change.addProperty("Time", sytalioText.text.toString())
        change.addProperty("ChangeType", user.sytalio)
        change.addProperty("ChangeBy", UserSession.getStaffName())
        val body = JsonObject()
        body.add("sytalioChange", change)
        // The result goes to SytalioResultCallback with the presenter; nothing here reloads the
        // list.
        ApiClientFactory().service.postSytalioChange(body).enqueue(SytalioResultCallback(presenter))
    }

    /** A tap on a child's name. */
    override fun onItemClick(item: Any?, view: View, position: Int) {
        val user = item as? UserEntity ?: return
        showLoading()
        // The day is the device's current date, not a chosen one, formatted with Locale.US.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        ApiClientFactory().service.getSytalioChanges(UserSession.getCentreId(), UserSession.getStaffId(), UserSession.getToken(), user.id, today)
            .enqueue(SytalioChangeCallback(presenter))
    }

    override fun showSytalioChanges(list: List<ReportEntity>?) {
        val changes = RecyclerView(requireActivity())
        changes.layoutManager = LinearLayoutManager(requireActivity())
        // A null list shows as an empty dialog; each tap builds a new RecyclerView for its dialog.
        changes.adapter = ReportAdapter(list ?: ArrayList())
        AlertDialog.Builder(requireActivity()).setView(changes).setPositiveButton(android.R.string.ok, null).show()
    }
}
