/*
 * Searches children by name on the client side. The whole child list is fetched with the saved
 * centre, user and token, and only the names containing the query are written, one per line, into
 * the results text.
 */
package app.search

import android.widget.EditText
import android.widget.TextView
import app.adapter.BaseFragment
import app.attendance.EditorActionHandler
import app.api.ApiCallback
import app.api.ApiClientFactory
import app.util.PrefsHolder
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import retrofit2.Call
import retrofit2.Response

/** Searches the centre's children by name (Done on the keyboard: EditorActionHandler kind 2); lists the names found. */
class ChildSearchFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_search

    override fun initListeners() {
        requireView().findViewById<EditText>(R.id.search_edt_query).setOnEditorActionListener(EditorActionHandler(this))
    }

    fun performSearch() {
        val query = requireView().findViewById<EditText>(R.id.search_edt_query).text.toString().trim()
        // A blank or whitespace-only query sends no request, and the previous results stay.
        if (query.isEmpty()) return
        val prefs = PrefsHolder.prefs
        ApiClientFactory().service.getSytalioChildren(prefs?.getString("pref_centre_id", "").orEmpty(), prefs?.getString("pref_user_id", "").orEmpty(),
            prefs?.getString("pref_user_tkn", "").orEmpty(), "-").enqueue(object : ApiCallback<List<UserEntity>>() {
            override fun onResponse(call: Call<List<UserEntity>>, response: Response<List<UserEntity>>) {
                // Matching ignores case, and a null name counts as empty. A query of "ann" keeps
                // "Joanne" but no unnamed child, and a null body writes an empty result.
                view?.findViewById<TextView>(R.id.search_tv_results)?.text = response.body().orEmpty()
                    .filter { it.name.orEmpty().contains(query, ignoreCase = true) }.joinToString("\n") { it.name.orEmpty() }
            }
        })
    }
}
