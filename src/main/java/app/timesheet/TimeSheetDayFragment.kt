/*
 * Adds pull-to-refresh to the setup inherited from TimeSheetFragment and builds the week's date
 * range for the time sheet request.
 */
package app.timesheet

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.RefreshListener
import au.com.dortelio.littletikes.R
import roster.TimeSheetFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The signed-in staff member's time sheets of the week that starts on BUNDLE_TIME_SHEET_DATE. */
class TimeSheetDayFragment : TimeSheetFragment() {

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }

    /** Pull-to-refresh reloads the list (RefreshListener). */
    override fun setupViews() {
        super.setupViews()
        (findCachedViewById(R.id.fm_staff_time_sheets_srl) as SwipeRefreshLayout).setOnRefreshListener(RefreshListener(this))
    }

    override fun loadTimeSheets() {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val end = Calendar.getInstance()
        // date() must be in yyyy-MM-dd form; any other text makes parse throw a ParseException.
        end.time = day.parse(date())!!
        // Six days past the start covers seven days inclusive; Calendar rolls across month and
        // year ends, so the 28th of a 30-day month ends on the 4th of the next.
        end.add(Calendar.DAY_OF_YEAR, 6)
        // The user id, the start as given and the end formatted the same way are passed on.
        load(pref("pref_user_id"), date(), day.format(end.time))
    }
}
