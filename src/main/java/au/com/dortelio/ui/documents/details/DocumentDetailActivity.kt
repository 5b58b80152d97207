package au.com.dortelio.ui.documents.details

import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** One document (intent_curriculum_program_id). */
class DocumentDetailActivity : BaseActivity() {

    /** The document's PDF, loaded by DispatchRunnable kind 6. */
    @JvmField
    var documentUrl: String? = null

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_document)
    }
}
