/*
 * Loads the documents through an Rx call subscribed on the io scheduler and observed on the main
 * thread. CallbackDispatcher hands the result to documents, whose setter rebuilds the list
 * adapter. The intent_document_staff number, 0 when absent, picks which documents load and is
 * passed on when a row opens DocumentDetailActivity with the document's id.
 */
package au.com.dortelio.ui.documents.list

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import app.diarylist.DiaryAdapter
import app.dispatch.CallbackDispatcher
import app.listener.BoardItemListener
import app.util.UserSession
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.documents.details.DocumentDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The centre's documents (staff documents with intent_document_staff 2), each title in a
 * diary2.DiaryAdapter row; a row opens its document, of the same kind.
 */
class DocumentActivity : BaseActivity(), BoardItemListener {

    /** The documents loaded for this screen (CallbackDispatcher kind 3 hands them over). */
    var documents: List<*> = emptyList<Any>()
        set(value) {
            field = value
            // Only DiaryEntity elements reach the adapter, and every assignment installs a new
            // adapter.
            findViewById<RecyclerView>(R.id.plain_rv).adapter = DiaryAdapter(this, value.filterIsInstance<DiaryEntity>())
        }

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_documents)
    }

    @SuppressLint("CheckResult")
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.plain_rv).layoutManager = LinearLayoutManager(this)
        // The staff number defaults to 0. Any error in the stream shows a generic request-failure
        // message instead of the list.
        ApiClientFactory().service.getDocuments(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), intent.getIntExtra("intent_document_staff", 0))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(this)) { showMessage(R.string.err_request_fails) }
    }

    override fun onItemClick(item: Any?, view: View?, position: Int) {
        // The cast holds because the setter builds the adapter from DiaryEntity items only.
        startActivity(Intent(this, DocumentDetailActivity::class.java).putExtra("intent_document_staff", intent.getIntExtra("intent_document_staff", 0))
            .putExtra("intent_curriculum_program_id", (item as DiaryEntity).id))
    }
}
