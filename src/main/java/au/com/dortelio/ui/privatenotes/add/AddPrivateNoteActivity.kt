package au.com.dortelio.ui.privatenotes.add

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Writes a private note; a confirmed leave dialog closes the screen. */
class AddPrivateNoteActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.add_private_note)
    }

    fun onDialogConfirmed() = finish()
}
