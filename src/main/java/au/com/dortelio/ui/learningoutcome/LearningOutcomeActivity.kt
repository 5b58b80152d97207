package au.com.dortelio.ui.learningoutcome

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import app.dispatch.CallbackDispatcher
import app.outcome.OutcomeAdapter
import app.outcome.OutcomeCheckAdapter
import app.util.UserSession
import au.com.dortelio.entity.OutcomeEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Opened from the upload screen with the upload type (intent_upload_type) and the outcomes already
 * tagged (intent_upload_tagging_*, intent_upload_phoenix_cups): lists the centre's outcomes, each
 * under its set (its groupTitle), those already tagged selected; the cups have their own list. The
 * toolbar's check returns the selected ones under the keys they came in.
 */
class LearningOutcomeActivity : BaseActivity() {

    /** The outcomes loaded for this screen (CallbackDispatcher kind 5 hands them over). */
    val outcomes = ArrayList<Any?>()

    val outcomeAdapter = OutcomeAdapter()
    val cupAdapter = OutcomeCheckAdapter()

    /** Takes a loaded page of outcomes: added after those held when append, else in their place. */
    fun setOutcomes(list: List<*>, append: Boolean) {
        if (!append) outcomes.clear()
        outcomes.addAll(list)
        for (outcome in outcomes.filterIsInstance<OutcomeEntity>()) outcome.isSelected = isTagged(outcome)
        outcomeAdapter.setItems(outcomes.filter { (it as OutcomeEntity).groupTitle != CUPS })
        cupAdapter.setItems(outcomes.filter { (it as OutcomeEntity).groupTitle == CUPS })
        outcomeAdapter.notifyDataSetChanged()
        cupAdapter.notifyDataSetChanged()
    }

    /** Whether the caller sent this outcome as tagged: by id in the lists, by text in the joined sets. */
    @Suppress("DEPRECATION")
    private fun isTagged(outcome: OutcomeEntity): Boolean {
        val group = outcome.groupTitle ?: return false
        if (group in LISTS) return (intent.getSerializableExtra(key(group)) as List<*>?).orEmpty().any { (it as OutcomeEntity).id == outcome.id }
        return intent.getStringExtra(key(group)).orEmpty().split(",").contains(outcome.outcome)
    }

    override fun getLayoutId() = R.layout.activity_learning_outcome

    @SuppressLint("CheckResult")
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_learning_outcome)
        findViewById<View>(R.id.toolbar_btn_right).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.learning_outcome_rv).apply { layoutManager = LinearLayoutManager(context); adapter = outcomeAdapter }
        findViewById<RecyclerView>(R.id.learning_outcome_rv_cups).apply { layoutManager = LinearLayoutManager(context); adapter = cupAdapter }
        ApiClientFactory().service.getLearningOutcomes(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(this)) { showMessage(R.string.err_request_fails) }
    }

    /** The toolbar's check returns the selected outcomes of each set: the sets joined by commas, the aboriginal ways and the cups as lists. */
    override fun onClick(view: View) {
        if (view.id != R.id.toolbar_btn_right) return super.onClick(view)
        val selected = outcomes.filterIsInstance<OutcomeEntity>().filter { it.isSelected }
        val result = Intent()
        for (group in SETS) result.putExtra(key(group), selected.filter { it.groupTitle == group }.joinToString(",") { it.outcome.orEmpty() })
        for (group in LISTS) result.putExtra(key(group), ArrayList(selected.filter { it.groupTitle == group }))
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        private const val CUPS = "cups"
        private val SETS = listOf("learning", "nqs", "theorists", "principles", "milestones", "mtop", "qld")
        private val LISTS = listOf("aboriginal", CUPS)

        private fun key(group: String) = if (group == CUPS) "intent_upload_phoenix_cups" else "intent_upload_tagging_$group"
    }
}
