package au.com.dortelio.ui.stafftimesheets

import roster.TimeSheetFragment

/** Every staff member's time sheet of the day BUNDLE_TIME_SHEET_DATE. */
class StaffTimeSheetsFragment : TimeSheetFragment() {

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }

    override fun loadTimeSheets() = load("", date(), date())
}
