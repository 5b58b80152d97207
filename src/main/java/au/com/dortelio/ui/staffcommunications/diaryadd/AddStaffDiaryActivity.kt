package au.com.dortelio.ui.staffcommunications.diaryadd

import android.os.Bundle
import android.widget.TextView
import app.diary.StaffAvatarAdapter
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Adds a staff diary event; the roster opens it for annual leave (staff_diary_event_type, result 1001). */
class AddStaffDiaryActivity : BaseActivity() {

    /** The staff of the event, shown in staff_diary_add_rv_staff (CallbackDispatcher kind 16 lays it out). */
    @JvmField
    val staffAdapter = StaffAvatarAdapter(this, ArrayList())

    override fun getLayoutId() = R.layout.activity_add_staff_diary

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.staff_diary_add)
        findViewById<TextView>(R.id.staff_diary_add_tv_type).text = intent.getStringExtra("staff_diary_event_type")
    }
}
