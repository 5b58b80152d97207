/*
 * Collects a board card's due date and media, with mMedia as the state its listeners and result
 * handler share. The date field and the media button get BoardCardClickListener kinds 0 and 1.
 * Presenter answers come back through onCardSaved and showError.
 */
package au.com.dortelio.ui.board.addcard

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.attendance.ClickDispatcher
import app.ui.boardcard.BoardCardClickListener
import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.entity.BoardEntity
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import boardcard.AddBoardCardPresenter
import boardcard.AddBoardCardView

/**
 * Adds or edits a board card: its due date (date picker) and its media (the media editor, 108).
 * Given a board (intent_board), its save button sends the card request (ClickDispatcher kind 1).
 */
class AddBoardCardActivity : BaseActivity(), AddBoardCardView {

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }

    /**
     * Public for the click listeners; each editor result replaces it rather than adding to it.
     */
    @JvmField
    var mMedia = ArrayList<MediaEntity>()

    private val presenter = AddBoardCardPresenter()

    fun getPresenter() = presenter

    override fun getLayoutId() = R.layout.activity_add_board_card

    override fun initData(savedInstanceState: Bundle?) {
        // Attached before any listener is set, so a click can already reach the presenter.
        presenter.attachView(this)
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.board_card)
        findViewById<TextView>(R.id.add_board_card_edt_date).setOnClickListener(BoardCardClickListener(this, 0))
        findViewById<TextView>(R.id.add_board_card_btn_media).setOnClickListener(BoardCardClickListener(this, 1))
        // Without a board extra the save button gets no listener, so nothing can be saved.
        val board = intent.getSerializableExtra("intent_board") as BoardEntity?
        if (board != null) findViewById<TextView>(R.id.add_board_card_btn_save).setOnClickListener(ClickDispatcher(this, board))
    }

    override fun onCardSaved(result: BaseEntity) = showMessage(result.message)

    override fun showError() = showMessage(R.string.err_event_cant_response)

    /** The media editor's choice (request 108) is kept in mMedia and counted under its button. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other requests, a cancel or no data leave mMedia as it was.
        if (requestCode != 108 || resultCode != RESULT_OK || data == null) return
        // The extra must be a List of MediaEntity and is copied into a new list; for example,
        // three items show the upload_media_count text with 3.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        mMedia = ArrayList(data.getSerializableExtra("intent_injury_media") as List<MediaEntity>)
        findViewById<TextView>(R.id.add_board_card_tv_media).text = getString(R.string.upload_media_count, mMedia.size)
    }
}
