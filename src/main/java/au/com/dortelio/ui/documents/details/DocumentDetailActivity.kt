/*
 * Fetches one document by the id in the intent, sets the toolbar to the document's title and
 * stores its file URL in documentUrl. It then starts a background thread that runs
 * DispatchRunnable with this activity, which reads that field. A failure, or a body without a file
 * URL, hides loading and shows a message.
 */
package au.com.dortelio.ui.documents.details

import android.os.Bundle
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiClientFactory
import app.runnable.DispatchRunnable
import app.util.UserSession
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import retrofit2.Call
import retrofit2.Response

/** One document (intent_curriculum_program_id): its PDF, which DispatchRunnable kind 6 loads on its own thread. */
class DocumentDetailActivity : BaseActivity() {

    /** The document's PDF, loaded by DispatchRunnable kind 6. */
    @JvmField
    var documentUrl: String? = null

    override fun getLayoutId() = R.layout.activity_document_detail

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_document)
    }

    override fun initData(savedInstanceState: Bundle?) {
        showLoading()
        ApiClientFactory().service.getDocument(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(),
            intent.getStringExtra("intent_curriculum_program_id") ?: "").enqueue(object : ApiCallback<DiaryEntity>() {
            override fun onFailure(call: Call<DiaryEntity>, t: Throwable) {
                super.onFailure(call, t)
                hideLoading()
                showMessage(t.message)
            }

            override fun onResponse(call: Call<DiaryEntity>, response: Response<DiaryEntity>) {
                val document = response.body()
                // A null body and a document with no file are handled the same way.
                if (document?.document == null) {
                    hideLoading()
                    // showMessage returns Unit, so returning its result simply ends the callback.
                    return showMessage(R.string.err_event_cant_response)
                }
                findViewById<TextView>(R.id.toolbar_txt_title).text = document.title
                // Set before the thread starts, because the runnable reads it from the activity.
                documentUrl = document.document
                Thread(DispatchRunnable(this@DocumentDetailActivity)).start()
            }
        })
    }
}
