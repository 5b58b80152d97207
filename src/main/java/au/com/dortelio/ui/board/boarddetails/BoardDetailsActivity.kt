package au.com.dortelio.ui.board.boarddetails

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.BoardDetailsPresenter
import app.ui.ClickAction
import app.ui.DialogSubmitListener
import app.ui.BoardDetailsView
import app.service.ResourceIds
import au.com.dortelio.entity.BoardEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.view.CustomEditText
import com.woxthebox.draglistview.BoardView
import com.woxthebox.draglistview.DragItemAdapter

/**
 * One task board (id in intent_curriculum_program_id): its lists as columns of the BoardView, each with
 * its cards. The board's id is the BoardView's tag, as the list dialog reads it.
 */
class BoardDetailsActivity : BaseActivity(), BoardDetailsView {

    companion object {
        @JvmField
        val CLASS_INIT = 0
    }

    private val presenter = BoardDetailsPresenter()

    fun presenter() = presenter

    override fun getLayoutId() = R.layout.activity_board_details

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.boards)
        val add = findViewById<ImageView>(R.id.toolbar_btn_right)
        add.setImageResource(R.drawable.ic_action_add)
        add.visibility = View.VISIBLE
        add.setOnClickListener { showEditListDialog("", "", findViewById<BoardView>(ResourceIds.board_details_board_view).columnCount) }
        showLoading()
        presenter.loadBoard(intent.getStringExtra("intent_curriculum_program_id") ?: "")
    }

    override fun showBoardLists(lists: ArrayList<BoardEntity>, board: BoardEntity?) {
        if (board != null) findViewById<TextView>(R.id.toolbar_txt_title).text = board.name
        val boardView = findViewById<BoardView>(ResourceIds.board_details_board_view)
        boardView.tag = board?.id
        boardView.clearBoard()
        for ((index, list) in lists.withIndex()) {
            val header = LayoutInflater.from(this).inflate(R.layout.item_board_card, boardView, false) as TextView
            header.text = list.name
            header.setOnClickListener(ClickAction(this, list, index))
            boardView.addColumn(CardAdapter(list.cards), header, header, false)
        }
    }

    override fun onListAdded(added: Boolean) = presenter.loadBoard(findViewById<View>(ResourceIds.board_details_board_view).tag.toString())

    override fun onListUpdated(position: Int, name: String, updated: Boolean) = onListAdded(updated)

    override fun showError() = showMessage(R.string.err_event_cant_response)

    /**
     * A list's header tapped (app.ui.ClickAction type 0), or the toolbar's + (no listId: a new list): its name in
     * the list dialog, saved by DialogSubmitListener kind 0, which keeps the dialog open until a name is typed.
     */
    fun showEditListDialog(listId: String?, name: String?, position: Int) {
        val view = layoutInflater.inflate(R.layout.dialog_board_list, null)
        view.findViewById<CustomEditText>(ResourceIds.dialog_board_list_edt).setText(name)
        val dialog = AlertDialog.Builder(this).setView(view)
            .setPositiveButton(R.string.save, null).setNegativeButton(android.R.string.cancel, null).show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(DialogSubmitListener(view, this, listId.orEmpty(), position, dialog))
    }

    /** The cards of one list, by name; by position. */
    class CardAdapter(cards: List<BoardEntity>) : DragItemAdapter<BoardEntity, CardAdapter.Holder>() {
        init {
            itemList = cards
        }

        override fun getUniqueItemId(position: Int) = position.toLong()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_board_card, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            super.onBindViewHolder(holder, position)
            (holder.itemView as TextView).text = mItemList[position].name
        }

        class Holder(view: View) : DragItemAdapter.ViewHolder(view, R.id.item_board_card_tv, true)
    }
}
