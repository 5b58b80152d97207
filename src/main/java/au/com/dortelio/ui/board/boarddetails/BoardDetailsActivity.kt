package au.com.dortelio.ui.board.boarddetails

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.BoardDetailsPresenter
import app.ui.ClickAction
import app.ui.DialogSubmitListener
import app.ui.UiTask
import app.ui.BoardDetailsView
import app.service.ResourceIds
import au.com.dortelio.entity.BoardEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.board.addcard.AddBoardCardActivity
import com.woxthebox.draglistview.BoardView
import com.woxthebox.draglistview.ColumnProperties
import com.woxthebox.draglistview.DragItemAdapter

/**
 * One task board (id in intent_curriculum_program_id): its lists as columns of the BoardView, each with
 * its cards. The board's id is the BoardView's tag, as the list dialog reads it. A header tap renames
 * its list, the toolbar's add button adds one (the list dialog, DialogSubmitListener kind 0); the
 * board then reloads and scrolls to that column (UiTask type 0). A card's tap edits it
 * (AddBoardCardActivity).
 */
class BoardDetailsActivity : BaseActivity(), BoardDetailsView {

    companion object {
        @JvmField
        val CLASS_INIT = 0
    }

    private val presenter = BoardDetailsPresenter()
    private var scrollTo = -1

    fun presenter() = presenter

    override fun getLayoutId() = R.layout.activity_board_details

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.boards)
        showLoading()
        presenter.loadBoard(intent.getStringExtra("intent_curriculum_program_id") ?: "")
        findViewById<ImageView>(R.id.toolbar_btn_right).apply { setImageResource(R.drawable.ic_action_add); visibility = View.VISIBLE }
            .setOnClickListener { showEditListDialog(null, null, findViewById<BoardView>(ResourceIds.board_details_board_view).columnCount) }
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
            boardView.addColumn(ColumnProperties.Builder.newBuilder(CardAdapter(list.cards)).setHeader(header).setColumnDragView(header).build())
        }
        if (scrollTo >= 0) boardView.post(UiTask(this, scrollTo))
        scrollTo = -1
    }

    override fun onListAdded(added: Boolean) {
        if (added) scrollTo = findViewById<BoardView>(ResourceIds.board_details_board_view).columnCount
        presenter.loadBoard(findViewById<View>(ResourceIds.board_details_board_view).tag.toString())
    }

    override fun onListUpdated(position: Int, name: String, updated: Boolean) {
        scrollTo = position
        onListAdded(false)
    }

    override fun showError() = showMessage(R.string.err_event_cant_response)

    /** A list's header tapped (app.ui.ClickAction type 0), or a new list (no id): its name in the list dialog. */
    fun showEditListDialog(listId: String?, name: String?, position: Int) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_board_list, null)
        view.findViewById<TextView>(ResourceIds.dialog_board_list_edt).text = name
        val dialog = android.app.AlertDialog.Builder(this).setView(view).setNegativeButton(android.R.string.cancel, null).create()
        view.findViewById<View>(R.id.dialog_board_list_btn_save).setOnClickListener(DialogSubmitListener(view, this, listId ?: "", position, dialog))
        dialog.show()
    }

    /** The cards of one list, by name; by id. */
    class CardAdapter(cards: List<BoardEntity>) : DragItemAdapter<BoardEntity, CardAdapter.Holder>() {
        init {
            itemList = cards
        }

        override fun getUniqueItemId(position: Int) = mItemList[position].id.hashCode().toLong()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_board_card, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            super.onBindViewHolder(holder, position)
            (holder.itemView as TextView).text = mItemList[position].name
            holder.itemView.tag = mItemList[position]
        }

        /** A card's tap edits it: the card screen with the card (intent_board), whose save sends its id. */
        class Holder(view: View) : DragItemAdapter.ViewHolder(view, R.id.item_board_card_tv, true) {
            override fun onItemClicked(view: View) {
                view.context.startActivity(Intent(view.context, AddBoardCardActivity::class.java).putExtra("intent_board", view.tag as BoardEntity))
            }
        }
    }
}
