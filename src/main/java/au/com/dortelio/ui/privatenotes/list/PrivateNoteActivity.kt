/*
 * Lists the notes through a TitleListPresenter that shows each DiaryEntity by its title and
 * fetches them for the session's centre and user and the child's id. loadData runs when the screen
 * opens, on a pull to refresh, and whenever a started screen returns RESULT_OK.
 */
package au.com.dortelio.ui.privatenotes.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiClientFactory
import app.board.TitleListPresenter
import app.util.UserSession
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.RefreshListener
import au.com.dortelio.ui.privatenotes.add.AddPrivateNoteActivity

/**
 * A child's private notes, opened from the child detail menu with the child (intent_injury_child);
 * a pull (private_note_refresh, RefreshListener kind 12) loads them again. The toolbar's add writes one.
 */
class PrivateNoteActivity : BaseActivity() {

    val presenter = TitleListPresenter<DiaryEntity>(this, R.id.private_note_list, { it.title }) {
        // The child extra is read each time the fetch runs; with no child the request goes out
        // with an empty child id.
        val child = intent.getSerializableExtra("intent_injury_child") as UserEntity?
        ApiClientFactory().service.getPrivateNotes(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), child?.id ?: "")
    }

    override fun getLayoutId() = R.layout.activity_private_notes

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<SwipeRefreshLayout>(R.id.private_note_refresh).setOnRefreshListener(RefreshListener(this))
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.private_notes)
        loadData()
        findViewById<ImageView>(R.id.toolbar_btn_right).apply { setImageResource(R.drawable.ic_action_add); visibility = View.VISIBLE }.setOnClickListener {
            // The same child is handed on so the new note is written for it.
            startActivityForResult(Intent(this, AddPrivateNoteActivity::class.java).putExtra("intent_injury_child", intent.getSerializableExtra("intent_injury_child")), DEFAULT_CODE)
        }
    }

    /** A note saved by the add screen is listed. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked: any RESULT_OK reloads, and a cancelled add leaves the
        // list as it is.
        if (resultCode == RESULT_OK) loadData()
    }

    fun loadData() = presenter.load()

    companion object {
        const val DEFAULT_CODE = 0
    }
}
