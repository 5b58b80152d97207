/*
 * Shows one child's documents. currentFilter holds the child id from the intent, or is empty when
 * the intent has none, and every load goes through ChildDocumentPresenter with it. showDocuments
 * replaces the adapter's whole list and redraws it.
 */
package au.com.dortelio.ui.childdocument

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.childdocument.add.UploadChildDocumentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.RefreshListener

/**
 * A child's documents (intent_injury_child, intent_injury_child_name), opened from the child detail
 * menu; its add button opens the upload screen, and the list reloads when a document was added.
 */
class ChildDocumentActivity : BaseActivity() {

    val presenter = ChildDocumentPresenter()
    val adapter = ChildDocumentAdapter()

    /** The child whose documents are shown; the pull-to-refresh reloads with it. */
    @JvmField
    var currentFilter = ""

    override fun getLayoutId() = R.layout.activity_child_document

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<SwipeRefreshLayout>(R.id.child_document_refresh_layout).setOnRefreshListener(RefreshListener(this))
        // The presenter gets this activity as its view before the first load at the end of
        // initData.
        presenter.view = this
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.child_documents)
        currentFilter = intent.getStringExtra("intent_injury_child") ?: ""
        findViewById<RecyclerView>(R.id.child_document_rv).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<TextView>(R.id.child_document_btn_add).setOnClickListener {
            // The child's id and name are passed on, and request code 109 lets onActivityResult
            // recognise this screen's answer.
            startActivityForResult(Intent(this, UploadChildDocumentActivity::class.java)
                .putExtra("intent_injury_child", currentFilter)
                .putExtra("intent_injury_child_name", intent.getStringExtra("intent_injury_child_name")), DEFAULT_CODE)
        }
        // With no child in the intent, this loads with an empty id.
        presenter.load(currentFilter)
    }

    fun showDocuments(documents: List<DiaryEntity>) {
        // The adapter's list is replaced, not merged, and notifyDataSetChanged redraws every row.
        adapter.setItems(documents)
        adapter.notifyDataSetChanged()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful upload (RESULT_OK) reloads; a cancelled upload leaves the list as it
        // is.
        if (requestCode == DEFAULT_CODE && resultCode == RESULT_OK) presenter.load(currentFilter)
    }

    companion object {
        const val DEFAULT_CODE = 109
    }
}
