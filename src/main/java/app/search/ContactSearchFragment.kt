/*
 * Searches staff by full name. The staff list is fetched on the io scheduler with the saved
 * centre, user and token and is observed on the main thread. The matches are written, one per
 * line, into the results text.
 */
package app.search

import android.annotation.SuppressLint
import android.widget.EditText
import android.widget.TextView
import app.api.ApiClientFactory
import app.util.PrefsHolder
import au.com.dortelio.littletikes.R
import app.adapter.BaseFragment
import app.attendance.EditorActionHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Searches the centre's staff by name (Done on the keyboard: EditorActionHandler kind 3); lists names and emails. */
class ContactSearchFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_search

    override fun initListeners() {
        requireView().findViewById<EditText>(R.id.search_edt_query).setOnEditorActionListener(EditorActionHandler(this))
    }

    @SuppressLint("CheckResult")
    fun performSearch() {
        val query = requireView().findViewById<EditText>(R.id.search_edt_query).text.toString().trim()
        // A query that is empty after trimming makes no request.
        if (query.isEmpty()) return
        val prefs = PrefsHolder.prefs
        // First name and surname are joined by one space and matched without regard to case, so "n
        // sm" matches Ann Smith. Each row adds the email, and trim drops the trailing space when
        // the email is null. A failure shows the fragment's error.
        ApiClientFactory().service.getStaff(prefs?.getString("pref_centre_id", "").orEmpty(), prefs?.getString("pref_user_id", "").orEmpty(),
            prefs?.getString("pref_user_tkn", "").orEmpty()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ staff ->
                view?.findViewById<TextView>(R.id.search_tv_results)?.text = staff
                    .filter { "${it.firstName} ${it.surname}".contains(query, ignoreCase = true) }
                    .joinToString("\n") { "${it.firstName} ${it.surname} ${it.email.orEmpty()}".trim() }
            }, { showError() })
    }
}
