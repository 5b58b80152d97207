/*
 * Validates three fields, checks that the new value matches its confirmation, then posts the
 * current and new values under "user" with the session's id and token. isPassword is read from the
 * intent in setupToolbar and picks both the title and the JSON keys; it defaults to the password
 * when the extra is missing. initData wires the submit button to ActionClickListener and the
 * confirm field's editor action to EditorActionHandler. The screen closes only when the server
 * answers "updated".
 */
package au.com.dortelio.ui.resetpassword

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiClientFactory
import app.util.DialogHelper
import app.util.UserSession
import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response

/**
 * Changes the password (intent_is_reset_password true) or the PIN (false): the current one, the new
 * one twice. The server checks the current one.
 */
class ResetPasswordActivity : BaseActivity() {

    private var isPassword = true

    override fun getLayoutId() = R.layout.activity_reset_password

    override fun setupToolbar() {
        super.setupToolbar()
        isPassword = intent.getBooleanExtra("intent_is_reset_password", true)
        findViewById<TextView>(R.id.toolbar_txt_title).setText(if (isPassword) R.string.title_reset_password else R.string.title_reset_pin)
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<android.view.View>(R.id.reset_btn_submit).setOnClickListener(app.clicks.ActionClickListener(this))
        findViewById<EditText>(R.id.reset_edt_confirm).setOnEditorActionListener(app.attendance.EditorActionHandler(this))
    }

    fun submit() = resetPassword()

    fun resetPassword() {
        val current = findViewById<EditText>(R.id.reset_edt_current)
        val new = findViewById<EditText>(R.id.reset_edt_new)
        val confirm = findViewById<EditText>(R.id.reset_edt_confirm)
        // If any field fails DialogHelper.isValid, the method stops before the match check.
        if (!DialogHelper.isValid(current) || !DialogHelper.isValid(new) || !DialogHelper.isValid(confirm)) return
        // The values are compared as plain strings, so any difference in case or spaces counts as
        // a mismatch, and the error is set on the confirm field.
        if (new.text.toString() != confirm.text.toString()) {
            confirm.error = getString(R.string.err_not_matching)
            return
        }
        val user = JsonObject()
        user.addProperty("Id", UserSession.getUserId())
        user.addProperty("Token", UserSession.getToken())
        // Only the key names change between modes (Pin and NewPin for the PIN); the values are the
        // fields' text as typed.
        user.addProperty(if (isPassword) "Password" else "Pin", current.text.toString())
        user.addProperty(if (isPassword) "NewPassword" else "NewPin", new.text.toString())
        val body = JsonObject()
        body.add("user", user)
        // The progress indicator shows before the call, and both callbacks hide it.
        showProgress()
        ApiClientFactory().service.resetPassword(body).enqueue(object : ApiCallback<BaseEntity>() {
            override fun onFailure(call: Call<BaseEntity>, t: Throwable) {
                super.onFailure(call, t)
                hideProgress()
                showMessage(t.message)
            }

            override fun onResponse(call: Call<BaseEntity>, response: Response<BaseEntity>) {
                hideProgress()
                val result = response.body()
                // The server's message is preferred; with no body, as on an error status, the HTTP
                // status message shows instead.
                showMessage(result?.message ?: response.message())
                if (result?.result == "updated") finish()
            }
        })
    }
}
