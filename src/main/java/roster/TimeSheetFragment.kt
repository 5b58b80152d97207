/*
 * Abstract base for time sheet screens. setupViews creates the picker, makes the fragment its own
 * listener and gives the list a vertical layout, then calls the subclass's loadTimeSheets, which
 * fetches through load. Each row's menu hands its sheet to CheckInMenuListener. onItemClick saves
 * a sheet and reloads the list when the save succeeds. All requests read centre, user and token
 * from the shared preferences.
 */
package roster

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseFragment
import app.api.ApiClientFactory
import app.listener.BoardItemListener
import app.service.ResourceIds
import app.util.PrefsHolder
import au.com.dortelio.entity.RosterEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import picker.WheelTimePicker
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A list of time sheets (BUNDLE_TIME_SHEET_DATE, yyyy-MM-dd): staff, session, check-in and
 * check-out. A row's menu sets its check-in or check-out time (CheckInMenuListener,
 * CheckInTimeCallback), which is then saved. Pull-to-refresh is RefreshListener, set by each kind.
 */
abstract class TimeSheetFragment : BaseFragment(), BoardItemListener {

    /**
     * Created in setupViews; because it is lateinit, reading it earlier throws.
     */
    lateinit var timePicker: WheelTimePicker

    /**
     * Locale.US keeps the HH:mm digits ASCII whatever the device locale.
     */
    @JvmField
    val timeFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.US)

    @JvmField
    var listener: BoardItemListener? = null

    override fun getLayoutId() = R.layout.fragment_time_sheets

    override fun setupViews() {
        timePicker = WheelTimePicker(requireContext())
        // listener points at this fragment, so calls through it reach onItemClick below.
        listener = this
        (findCachedViewById(R.id.time_sheets_rv) as RecyclerView).layoutManager =
            LinearLayoutManagerWrapper(requireContext(), RecyclerView.VERTICAL, false)
        // Loading comes last, once the list has its layout manager.
        loadTimeSheets()
    }

    abstract fun loadTimeSheets()

    /**
     * requireArguments throws when the fragment has no arguments; a missing date key gives an
     * empty string.
     */
    protected fun date() = requireArguments().getString("BUNDLE_TIME_SHEET_DATE") ?: ""

    /** Loads the time sheets from startDate to endDate, of one staff member or ("") of all. */
    protected fun load(staffId: String, startDate: String, endDate: String) {
        // Fetches on the io scheduler and answers on the main thread. The list gets a new
        // TimeSheetAdapter, and both outcomes are dropped once the view is gone.
        ApiClientFactory().rxService.getTimeSheets(pref("pref_centre_id"), pref("pref_user_id"), pref("pref_user_tkn"), staffId, startDate, endDate)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sheets ->
                if (view != null) (findCachedViewById(R.id.time_sheets_rv) as RecyclerView).adapter = TimeSheetAdapter(sheets)
            }, { if (view != null) showError() })
    }

    /**
     * A missing preference store or key reads as an empty string.
     */
    protected fun pref(key: String) = PrefsHolder.prefs?.getString(key, "") ?: ""

    /** A time was picked on a row: it is saved, then the list reloads. */
    override fun onItemClick(item: Any?, view: View?, position: Int) {
        // The item must be a RosterEntity, or the cast throws.
        val sheet = item as RosterEntity
        val fields = JsonObject()
        fields.addProperty("Id", sheet.id)
        fields.addProperty("Token", pref("pref_user_tkn"))
        fields.addProperty("UserId", pref("pref_user_id"))
        fields.addProperty("CentreId", pref("pref_centre_id"))
        fields.addProperty("StaffId", sheet.staffId)
        // The time and status are sent as the sheet holds them when this runs.
        fields.addProperty("CheckInOutTime", sheet.checkInOutTime)
        fields.addProperty("CheckInOutStatus", sheet.checkInOutStatus)
        val body = JsonObject()
        body.add("timesheet", fields)
        // Only the "updated" result reloads the list; any other result shows the server's message.
        ApiClientFactory().rxService.saveTimeSheet(body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it.result == "updated") loadTimeSheets() else showMessage(it.message) }, { showError() })
    }

    /**
     * An inner class, so rows can reach the fragment's context and pass the fragment to
     * CheckInMenuListener.
     */
    inner class TimeSheetAdapter(private val sheets: List<RosterEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = sheets.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_time_sheet, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sheet = sheets[position]
            val row = holder.itemView
            row.findViewById<TextView>(R.id.item_time_sheet_tv_name).text = sheet.staff
            row.findViewById<TextView>(R.id.item_time_sheet_tv_session).text = sheet.session
            // A sheet with no check-in time shows an empty cell.
            row.findViewById<TextView>(R.id.item_time_sheet_tv_check_in).text = sheet.checkInTime ?: ""
            row.findViewById<View>(ResourceIds.item_time_sheet_imv_select_child).setOnClickListener {
                val menu = PopupMenu(requireContext(), it)
                // The menu holds one item: check in when checkInTime is null or empty, check out
                // otherwise.
                menu.menu.add(if (sheet.checkInTime.isNullOrEmpty()) R.string.check_staff_in else R.string.check_staff_out)
                menu.setOnMenuItemClickListener(CheckInMenuListener(this@TimeSheetFragment, sheet, row))
                menu.show()
            }
        }
    }
}
