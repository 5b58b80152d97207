package au.com.dortelio.ui.learningoutcome

import android.os.Bundle
import android.widget.TextView
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/** Opened from the upload menu with the upload type (intent_upload_type); shows its title. */
class LearningOutcomeActivity : BaseActivity() {

    /** The outcomes loaded for this screen (CallbackDispatcher kind 5 hands them over). */
    val outcomes = ArrayList<Any?>()

    /** Takes a loaded page of outcomes: added after those held when append, else in their place. */
    fun setOutcomes(list: List<*>, append: Boolean) {
        if (!append) outcomes.clear()
        outcomes.addAll(list)
    }

    override fun getLayoutId() = R.layout.activity_child_screen

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_learning_outcome)
    }
}
