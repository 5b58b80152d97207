package au.com.dortelio.ui.stafftimesheets

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.RefreshListener
import au.com.dortelio.littletikes.R
import roster.TimeSheetFragment

/** Every staff member's time sheet of the day BUNDLE_TIME_SHEET_DATE. */
class StaffTimeSheetsFragment : TimeSheetFragment() {

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }

    /** Pull-to-refresh reloads the list (RefreshListener). */
    override fun setupViews() {
        super.setupViews()
        (findCachedViewById(R.id.fm_staff_time_sheets_srl) as SwipeRefreshLayout).setOnRefreshListener(RefreshListener(this))
    }

    override fun loadTimeSheets() = load("", date(), date())
}
