/*
 * Lists the hazard logs by title through a TitleListPresenter bound to hazard_log_list. The
 * presenter is given a lambda that builds the request from the session. load runs once when the
 * screen opens and again on every return from a started Activity. The toolbar's right button
 * becomes an add icon that opens ElteRexAddActivity for a result.
 */
package au.com.dortelio.ui.hazardlogs.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiClientFactory
import app.board.TitleListPresenter
import app.util.UserSession
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.RefreshListener
import au.com.dortelio.ui.hazardlogs.add.ElteRexAddActivity

/** The hazard logs, by title; a pull (hazard_log_refresh, RefreshListener kind 3) loads them again, as does the return from the toolbar's add. */
class ElteRexActivity : BaseActivity() {

    /**
     * The arguments are this screen, the list's view id, how each DiaryEntity shows (its title)
     * and a lambda that builds a new request from the current session values each time it runs.
     */
    val presenter = TitleListPresenter<DiaryEntity>(this, R.id.hazard_log_list, { it.title }) {
        ApiClientFactory().service.getHazardLogs(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
    }

    override fun getLayoutId() = R.layout.activity_hazard_logs

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<SwipeRefreshLayout>(R.id.hazard_log_refresh).setOnRefreshListener(RefreshListener(this))
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_hazard_logs)
        presenter.load()
        // apply sets the icon and the visibility and returns the view, so the click listener is
        // set on the same button.
        findViewById<ImageView>(R.id.toolbar_btn_right).apply { setImageResource(R.drawable.ic_action_add); visibility = View.VISIBLE }
            .setOnClickListener { startActivityForResult(Intent(this, ElteRexAddActivity::class.java), DEFAULT_CODE) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Neither the request code nor the result code is checked, so a cancelled add also reloads
        // the list.
        presenter.load()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
