/*
 * Fetches the staff on duty for the stored centre and shows the first one's name, or leaves the
 * line blank when none comes back. refresh reads the centre id, user id and token from PrefsHolder
 * on every call, so a later call picks up changed values.
 */
package au.com.dortelio.ui.responsiveperson

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.api.ApiCallback
import app.api.ApiClientFactory
import app.util.PrefsHolder
import au.com.dortelio.littletikes.R
import com.google.gson.JsonParser
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/** The log-in screen's line on the centre's responsible person on duty; refresh() loads it again. */
class ResponsivePersonFragment : Fragment(R.layout.fragment_responsive_person) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = refresh()

    fun refresh() {
        val prefs = PrefsHolder.prefs
        val centreId = prefs?.getString("pref_centre_id", "") ?: ""
        // With no stored centre, nothing is requested and the line keeps its current text.
        if (centreId.isEmpty()) return
        // An empty user id or token is sent as "-" rather than as an empty value.
        ApiClientFactory().service.getUser(prefs?.getString("pref_user_id", "").orEmpty().ifEmpty { "-" },
            prefs?.getString("pref_user_tkn", "").orEmpty().ifEmpty { "-" }, centreId)
            .enqueue(object : ApiCallback<ResponseBody>() {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val people = response.body()?.string()?.let { JsonParser.parseString(it) }
                    // The fragment's view can be gone by the time the answer arrives; the result
                    // is then dropped.
                    val text = view?.findViewById<TextView>(R.id.responsive_person_txt_name) ?: return
                    // A missing body, a non-array or an empty array clears the line; otherwise the
                    // first element's staffName fills the string.
                    text.text = if (people == null || !people.isJsonArray || people.asJsonArray.isEmpty) ""
                    else getString(R.string.responsible_person_on_duty, people.asJsonArray[0].asJsonObject.get("staffName").asString)
                }
            })
    }
}
