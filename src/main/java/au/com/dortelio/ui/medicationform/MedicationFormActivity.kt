package au.com.dortelio.ui.medicationform

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.attendance.ClickDispatcher
import app.attendance.OptionCheckedChangeListener
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * Opened from the child detail menu with the child (intent_injury_child): the recurring box shows its
 * field while ticked (OptionCheckedChangeListener kind 1); the administration rows, where the last
 * row's add button adds one and a row's remove button (ClickDispatcher kind 14) takes it off.
 */
class MedicationFormActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_medication_form

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_medication_form)
        findViewById<CheckBox>(R.id.medication_cb_recurring).setOnCheckedChangeListener(OptionCheckedChangeListener(this))
        addAdminRow()
    }

    /** Adds an administration row at the end; only the last row shows the add button, and the first has no remove button. */
    fun addAdminRow() {
        val rows = findViewById<LinearLayout>(R.id.medication_ll_admin)
        val row = layoutInflater.inflate(R.layout.item_medication_admin, rows, false)
        if (rows.childCount > 0) rows.getChildAt(rows.childCount - 1).findViewById<View>(R.id.medication_btn_add).visibility = View.GONE
        row.findViewById<View>(R.id.medication_btn_remove).visibility = if (rows.childCount == 0) View.INVISIBLE else View.VISIBLE
        row.findViewById<View>(R.id.medication_btn_remove).setOnClickListener(ClickDispatcher(this, row))
        row.findViewById<View>(R.id.medication_btn_add).setOnClickListener { addAdminRow() }
        rows.addView(row)
    }
}
