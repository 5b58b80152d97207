package au.com.dortelio.ui.report.attendances

import app.adapter.BaseFragment
import au.com.dortelio.littletikes.R

/**
 * Smallest compiling form of issue 13's attendances tab, for NotificationFilterMenuListener's
 * attendance branch: issue 13's version replaces it.
 */
class AttendancesFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.activity_plain

    fun loadAttendances(isSwipe: Boolean) {}
}
