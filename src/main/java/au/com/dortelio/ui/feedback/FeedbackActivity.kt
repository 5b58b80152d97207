/*
 * Posts a feedback message for the signed-in user's centre and closes the screen once it is
 * recorded. The send button validates the text and builds the body from UserSession and the
 * trimmed message. It then shows loading and sends the request with the presenter's callback. The
 * outcome comes back through showFeedbackResult.
 */
package au.com.dortelio.ui.feedback

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.ApiClientFactory
import app.feedback.FeedbackPresenter
import app.feedback.FeedbackView
import app.util.DialogHelper
import app.util.UserSession
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseViewModelActivity
import com.google.gson.JsonObject

/** Sends the user's feedback to the centre; FeedbackPresenter's callback tells whether it was recorded. */
class FeedbackActivity : BaseViewModelActivity<FeedbackView, FeedbackPresenter>(), FeedbackView {

    override fun getLayoutId() = R.layout.activity_feedback

    override fun getViewModelClass() = FeedbackPresenter::class.java

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_feedback)
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.feedback_btn_send).setOnClickListener { send() }
    }

    private fun send() {
        val message = findViewById<EditText>(R.id.feedback_edt_message)
        // DialogHelper.isValid decides whether the field can be sent; when it returns false,
        // nothing is sent and no loading is shown.
        if (!DialogHelper.isValid(message)) return
        val feedback = JsonObject()
        feedback.addProperty("UserId", UserSession.getUserId())
        feedback.addProperty("Token", UserSession.getToken())
        feedback.addProperty("CentreId", UserSession.getCentreId())
        // Trimmed, so leading and trailing spaces or newlines are not sent.
        feedback.addProperty("Message", message.text.toString().trim())
        val body = JsonObject()
        // The fields are wrapped under a "feedback" key rather than sent at the top level.
        body.add("feedback", feedback)
        showLoading()
        ApiClientFactory().service.sendFeedback(body).enqueue(presenter.callback)
    }

    override fun showFeedbackResult(z: Boolean) {
        showMessage(if (z) R.string.feedback_sent else R.string.feedback_fails)
        // Only success closes the screen; on failure the typed message stays so the user can try
        // again.
        if (z) finish()
    }

    override fun showError() {}
}
