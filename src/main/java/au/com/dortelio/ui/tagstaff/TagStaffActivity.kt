/*
 * Loads the centre's staff through the API and ticks those whose ids arrived in the launching
 * intent. The request runs on an io thread and its answer is handled on the main thread, where
 * names are filled in, ticks set and the whole list handed to the adapter. The adapter is the only
 * state shared with onClick, which reads the ticked members back out of it when the toolbar's
 * check is pressed.
 */
package au.com.dortelio.ui.tagstaff

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import app.util.UserSession
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import people.TagPeopleAdapter

/**
 * Opened for result (101, 112) with intent_tag_people (the staff already tagged, ticked here): lists
 * the centre's staff; the toolbar's check returns the ticked ones under intent_tag_people.
 */
class TagStaffActivity : BaseActivity() {

    /**
     * Holds the loaded staff and their ticks; onClick reads the result from here, so it must be
     * the same instance set on the list.
     */
    val adapter = TagPeopleAdapter()

    override fun getLayoutId() = R.layout.activity_tag_staff

    @SuppressLint("CheckResult")
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_tag_staff)
        findViewById<View>(R.id.toolbar_btn_right).visibility = View.VISIBLE
        val list = findViewById<RecyclerView>(R.id.tag_staff_rv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val tagged = (intent.getSerializableExtra("intent_tag_people") as List<UserEntity>?).orEmpty().map { it.id }
        showProgress()
        ApiClientFactory().service.getStaff(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ staff ->
                hideProgress()
                for (member in staff) {
                    // Members without a name get first name and surname joined by a space, so a
                    // null part shows up in the text as "null".
                    if (member.name == null) member.name = "${member.firstName} ${member.surname}"
                    // Recomputed for each member, so a member is ticked exactly when its id was
                    // passed in.
                    member.isChecked = member.id in tagged
                }
                adapter.setItems(staff)
                // A full refresh, since every row may have changed.
                adapter.notifyDataSetChanged()
            }, {
                hideProgress()
                showMessage(R.string.err_request_fails)
            })
    }

    /** The toolbar's check returns the ticked staff. */
    override fun onClick(view: View) {
        // Any view other than the toolbar's check keeps the base class's handling.
        if (view.id != R.id.toolbar_btn_right) return super.onClick(view)
        setResult(RESULT_OK, Intent().putExtra("intent_tag_people", adapter.checked()))
        finish()
    }
}
