package reports

import android.os.Handler
import android.os.Looper
import app.adapter.BaseFragment
import app.runnable.DispatchRunnable
import au.com.dortelio.littletikes.R

/**
 * A report listing of the given type. For the check-in and sign-in reports it shows the time worked
 * since startTime, which DispatchRunnable kind 9 writes each second while it shows.
 */
class ReportListingFragment : BaseFragment() {

    @JvmField
    var reportType: String? = null

    @JvmField
    var startTime: Long = 0

    private val handler = Handler(Looper.getMainLooper())

    private val ticker: Runnable = object : Runnable {
        override fun run() {
            DispatchRunnable(this@ReportListingFragment).run()
            handler.postDelayed(this, 1000L)
        }
    }

    override fun getLayoutId() = R.layout.fragment_report_listing

    override fun onResume() {
        super.onResume()
        ticker.run()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(ticker)
    }
}
