package report

import android.content.Intent

/** A report screen that takes a new intent (ActivityTask kind 12). */
interface ReportView {
    fun handleIntent(intent: Intent)
}
