package login

import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.api.ApiCallback
import app.api.UserApiClientFactory
import app.util.PrefsHolder
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.main.MainActivity
import au.com.dortelio.ui.responsiveperson.ResponsivePersonFragment
import com.google.gson.JsonObject
import app.runnable.DispatchRunnable
import retrofit2.Call
import retrofit2.Response

/**
 * The log-in form of AuthActivity: signs in with email and password (in PIN mode, with a staff PIN at
 * the centre), stores the session and the centre's settings and opens MainActivity.
 */
class LoginFragment : Fragment(R.layout.fragment_login) {

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        view.findViewById<View>(R.id.login_btn_login).setOnClickListener { logIn(view) }
        if (pinMode()) {
            view.findViewById<View>(R.id.login_edt_email).visibility = View.GONE
            val pin = view.findViewById<EditText>(R.id.login_edt_password)
            pin.setHint(R.string.staff_enter_pin)
            pin.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.login_fm_responsive, ResponsivePersonFragment()).commit()
        }
    }

    /** The responsible persons are refreshed each time the form shows again. */
    override fun onResume() {
        super.onResume()
        view?.post(DispatchRunnable(this))
    }

    private fun logIn(view: View) {
        val user = JsonObject()
        if (pinMode()) {
            // The PIN sign-in of the first commit's AttendanceApi.signInWithPin: PIN and centre only.
            user.addProperty("Pin", view.findViewById<EditText>(R.id.login_edt_password).text.toString().trim())
            user.addProperty("CentreId", PrefsHolder.prefs?.getString("pref_centre_id", "") ?: "")
        } else {
            user.addProperty("Email", view.findViewById<EditText>(R.id.login_edt_email).text.toString().trim())
            user.addProperty("Password", view.findViewById<EditText>(R.id.login_edt_password).text.toString())
        }
        val body = JsonObject()
        body.add("user", user)
        val activity = requireActivity() as BaseActivity
        activity.showProgress()
        UserApiClientFactory().service.login(body).enqueue(object : ApiCallback<JsonObject>() {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                super.onFailure(call, t)
                activity.hideProgress()
                activity.showMessage(t.message)
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                activity.hideProgress()
                val answer = response.body()
                if (answer == null || text(answer, "result") != "logged_in") {
                    activity.showMessage(answer?.let { text(it, "message") } ?: response.message())
                    return
                }
                for ((key, field) in SESSION) PrefsHolder.putString(key, text(answer, field))
                PrefsHolder.putSettings(answer.get("settings")?.takeIf { it.isJsonObject }?.asJsonObject)
                // Saved accounts (Settings) keep the password to sign in again on a switch.
                if (!pinMode()) PrefsHolder.putString("pref_password", view.findViewById<EditText>(R.id.login_edt_password).text.toString())
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
        })
    }

    /** PIN mode (Settings) keeps the device for PIN sign-ins at its centre. */
    private fun pinMode(): Boolean = PrefsHolder.prefs?.getBoolean("pref_is_pin_mode_enabled", false) == true

    private fun text(json: JsonObject, key: String): String =
        json.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

    companion object {
        /** Session preference → field of the sign-in answer. */
        private val SESSION = mapOf(
            "pref_user_id" to "_id", "pref_user_tkn" to "token", "pref_user_type" to "userType",
            "pref_staff_type" to "staffType", "pref_first_name" to "firstName", "pref_surname" to "surname",
            "pref_email" to "email", "pref_centre_id" to "centreId", "pref_centre_name" to "centreName",
            "pref_centre_location" to "centreLocation"
        )
    }
}
