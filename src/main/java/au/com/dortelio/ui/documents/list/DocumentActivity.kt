package au.com.dortelio.ui.documents.list

import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** The centre's documents (staff documents with intent_document_staff 2). */
class DocumentActivity : BaseActivity() {

    /** The documents loaded for this screen (CallbackDispatcher kind 3 hands them over). */
    var documents: List<*> = emptyList<Any>()

    override fun getLayoutId() = R.layout.activity_plain

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_documents)
    }
}
