/*
 * Searches posts on the server. The trimmed query is sent with the posts request, and ApiHelper's
 * handling of the reply body decides whether the body is parsed as a list of posts whose titles
 * fill the results text.
 */
package app.search

import android.widget.EditText
import android.widget.TextView
import app.adapter.BaseFragment
import app.attendance.EditorActionHandler
import app.api.ApiCallback
import app.api.ApiClientFactory
import app.util.ApiHelper
import app.util.PrefsHolder
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/** Searches the centre's posts for the typed words (Done on the keyboard: EditorActionHandler kind 1); lists their titles. */
class PostSearchFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_search

    override fun initListeners() {
        requireView().findViewById<EditText>(R.id.search_edt_query).setOnEditorActionListener(EditorActionHandler(this))
    }

    fun performSearch() {
        val query = requireView().findViewById<EditText>(R.id.search_edt_query).text.toString().trim()
        // A blank query sends nothing, and the previous results stay.
        if (query.isEmpty()) return
        val prefs = PrefsHolder.prefs
        // Here the user id and token come before the centre id, unlike in the other searches. A
        // query of "swim" is sent as "search_swim".
        ApiClientFactory().service.getPosts(prefs?.getString("pref_user_id", "").orEmpty(), prefs?.getString("pref_user_tkn", "").orEmpty(),
            prefs?.getString("pref_centre_id", "").orEmpty(), "search_$query", 20, 0).enqueue(object : ApiCallback<ResponseBody>() {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // When ApiHelper reports no success, posts stays null and the results text is set
                // to null, which clears it. Otherwise each post's title is shown on its own line,
                // with an absent title as an empty line.
                ApiHelper.INSTANCE.handleResponse(activity, response.body()) { success, body ->
                    val posts: List<MediaEntity>? = if (success) Gson().fromJson(body, object : TypeToken<List<MediaEntity>>() {}.type) else null
                    view?.findViewById<TextView>(R.id.search_tv_results)?.text = posts?.joinToString("\n") { it.title.orEmpty() }
                }
            }
        })
    }
}
