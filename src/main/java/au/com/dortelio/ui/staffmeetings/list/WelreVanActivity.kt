package au.com.dortelio.ui.staffmeetings.list

import android.os.Bundle
import android.widget.TextView
import app.api.ApiClientFactory
import app.board.TitleListPresenter
import app.util.UserSession
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.RefreshListener

/** The staff meetings by title, opened from a staff-meeting notification; a pull (staff_meeting_refresh, RefreshListener kind 16) loads them again. */
class WelreVanActivity : BaseActivity() {

    val presenter = TitleListPresenter<DiaryEntity>(this, R.id.staff_meeting_list, { it.title }) {
        ApiClientFactory().service.getMeetings(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
    }

    override fun getLayoutId() = R.layout.activity_staff_meetings

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<SwipeRefreshLayout>(R.id.staff_meeting_refresh).setOnRefreshListener(RefreshListener(this))
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.staff_meetings)
        presenter.load()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
