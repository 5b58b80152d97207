package au.com.dortelio.ui.checklist

import android.content.Intent
import android.os.Bundle
import app.checklist.ChecklistFragment
import app.checklist.ChecklistDayFragment
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * The staff's checklists: the day's list (ChecklistDayFragment), and one checklist
 * (ChecklistFragment, with BUNDLE_CHECK_LIST_ID, _TYPE and _DATE) on top of it.
 * Opened with intent_check_list_certain_staff.
 */
class ChecklistActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_checklist

    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) showFragment(ChecklistDayFragment(), false)
    }

    /** The media editor's answer (request 108, started on this screen) goes to the checklist shown. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 108) supportFragmentManager.findFragmentById(R.id.activity_container)?.onActivityResult(requestCode, resultCode, data)
    }

    fun openChecklist(id: String, type: String, date: String) {
        showFragment(ChecklistFragment().apply {
            arguments = Bundle().apply {
                putString("BUNDLE_CHECK_LIST_ID", id)
                putString("BUNDLE_CHECK_LIST_TYPE", type)
                putString("BUNDLE_CHECK_LIST_DATE", date)
            }
        }, true)
    }
}
