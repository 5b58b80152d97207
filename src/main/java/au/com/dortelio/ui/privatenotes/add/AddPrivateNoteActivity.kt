/*
 * Builds the note from the session's token, user and centre ids, the child's id and the typed
 * text, wraps it under "note" and posts it with savePrivateNote. A reply whose result is "added"
 * closes the screen with RESULT_OK, which makes the note list reload; any other reply shows a
 * message and keeps the draft. The back key never closes the screen directly but goes through the
 * confirm dialog.
 */
package au.com.dortelio.ui.privatenotes.add

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiClientFactory
import app.messageboard.ConfirmDialogListener
import app.util.DialogHelper
import app.util.UserSession
import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response

/**
 * Writes a private note on the child given in intent_injury_child; leaving asks first, and only the
 * dialog's OK (ConfirmDialogListener) closes the screen, its cancel keeps the draft.
 */
class AddPrivateNoteActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_add_private_note

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.add_private_note)
        findViewById<TextView>(R.id.add_private_note_btn_save).setOnClickListener { save() }
    }

    private fun save() {
        val note = findViewById<EditText>(R.id.add_private_note_edt_note)
        // When DialogHelper.isValid rejects the field, nothing is sent and no progress is shown.
        if (!DialogHelper.isValid(note)) return
        val fields = JsonObject()
        fields.addProperty("Token", UserSession.getToken())
        fields.addProperty("UserId", UserSession.getUserId())
        fields.addProperty("CentreId", UserSession.getCentreId())
        // With no child extra the note is still sent, with an empty ChildId.
        fields.addProperty("ChildId", (intent.getSerializableExtra("intent_injury_child") as UserEntity?)?.id ?: "")
        fields.addProperty("Title", note.text.toString())
        val body = JsonObject()
        body.add("note", fields)
        showProgress()
        ApiClientFactory().service.savePrivateNote(body).enqueue(object : ApiCallback<BaseEntity>() {
            override fun onFailure(call: Call<BaseEntity>, t: Throwable) {
                // The progress shown before enqueueing is hidden here as well as in onResponse, so
                // it ends on either path.
                super.onFailure(call, t)
                hideProgress()
                showMessage(t.message)
            }

            override fun onResponse(call: Call<BaseEntity>, response: Response<BaseEntity>) {
                hideProgress()
                // Only a body whose result is exactly "added" counts as saved; otherwise the
                // body's message is shown, or the HTTP status message when there is no body or
                // message, and the screen stays open.
                if (response.body()?.result != "added") return showMessage(response.body()?.message ?: response.message())
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    /**
     * super is not called, so a back press on its own never finishes the activity.
     */
    override fun onBackPressed() {
        DialogHelper.showConfirmDialog(this, getString(R.string.add_private_note), getString(R.string.msg_discard_changes),
            getString(R.string.ok), getString(R.string.cancel), ConfirmDialogListener(true, this), null, true)
    }

    fun onDialogConfirmed() = finish()
}
