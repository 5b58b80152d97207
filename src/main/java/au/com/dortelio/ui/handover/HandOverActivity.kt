/*
 * Sets up a handover screen of four time fields, each with a clear control, all handled by
 * HandOverClickListener with an index. The field list and the clear list are parallel, so entry i
 * of each belongs to the same time.
 */
package au.com.dortelio.ui.handover

import android.os.Bundle
import android.widget.TextView
import app.service.ResourceIds
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import handover.listeners.HandOverClickListener

/** The daily handover form: the bottle, woke, breakfast and nappy times, each picked or cleared. */
class HandOverActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_hand_over

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.handover)
        val fields = listOf(ResourceIds.handover_edt_time_bottle, ResourceIds.handover_edt_time_woke,
            ResourceIds.handover_edt_time_breakfast, ResourceIds.handover_edt_time_sytalio)
        val clears = listOf(R.id.handover_imv_clear_bottle, R.id.handover_imv_clear_woke,
            R.id.handover_imv_clear_breakfast, R.id.handover_imv_clear_sytalio)
        // Clear controls take indexes 0 to 3 and time fields take 4 to 7. For example, breakfast
        // at position 2 clears with 2 and is picked with 6.
        for (i in fields.indices) {
            findViewById<TextView>(clears[i]).setOnClickListener(HandOverClickListener(this, i))
            findViewById<TextView>(fields[i]).setOnClickListener(HandOverClickListener(this, i + 4))
        }
    }
}
