/*
 * Lists the centre's staff meetings and opens either a meeting's details or the add screen. A row
 * tap takes the meeting at the same position in presenter.items and passes its id in
 * intent_program_detail. The add screen is opened for result, and a RESULT_OK return loads the
 * list again.
 */
package au.com.dortelio.ui.staffmeetings.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.api.ApiClientFactory
import app.board.TitleListPresenter
import app.util.UserSession
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.RefreshListener
import au.com.dortelio.ui.staffmeetings.add.AddWelreVanActivity
import au.com.dortelio.ui.staffmeetings.details.WelreVanDetailsActivity

/**
 * The staff meetings by title, opened from a staff-meeting notification; a pull (staff_meeting_refresh,
 * RefreshListener kind 16) loads them again. A row opens the meeting, the toolbar's add a new one.
 */
class WelreVanActivity : BaseActivity() {

    /**
     * The lambda runs the request each time the presenter calls it, so the session values are read
     * at that moment, not when the activity is constructed.
     */
    val presenter = TitleListPresenter<MediaEntity>(this, R.id.staff_meeting_list, { it.title }) {
        ApiClientFactory().service.getMeetings(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
    }

    override fun getLayoutId() = R.layout.activity_staff_meetings

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<SwipeRefreshLayout>(R.id.staff_meeting_refresh).setOnRefreshListener(RefreshListener(this))
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.staff_meetings)
        presenter.load()
        findViewById<ListView>(R.id.staff_meeting_list).setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, WelreVanDetailsActivity::class.java).putExtra("intent_program_detail", presenter.items[position].id))
        }
        // The toolbar's shared right button gets the add icon and is made visible. It starts the
        // add screen with request code DEFAULT_CODE.
        findViewById<ImageView>(R.id.toolbar_btn_right).apply { setImageResource(R.drawable.ic_action_add); visibility = View.VISIBLE }
            .setOnClickListener { startActivityForResult(Intent(this, AddWelreVanActivity::class.java), DEFAULT_CODE) }
    }

    /** A meeting saved by the add screen is listed. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so a RESULT_OK return from any screen started for
        // result reloads the list.
        if (resultCode == RESULT_OK) presenter.load()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
