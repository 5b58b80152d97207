package au.com.dortelio.ui.pushnoti

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.PopupMenu
import app.attendance.DialogClickListener
import app.attendance.ConfirmDialogListener
import app.clicks.ActionClickListener
import app.attendance.ReportPresenter
import app.attendance.ReportView
import app.checklist.ItemMenuClickListener
import app.util.DialogHelper
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseViewModelActivity

/**
 * Writes a push notification (push_edt_msg) for the group shown in push_tv_for (its tag; none
 * chosen is everyone). The toolbar's send asks for a confirmation whose OK (DialogClickListener
 * type 6) calls sendNotification; the group menu is ItemMenuClickListener type 3.
 */
class PushNotificationActivity : BaseViewModelActivity<ReportView, ReportPresenter>(), ReportView {

    override fun getLayoutId() = R.layout.activity_push_notification

    override fun getViewModelClass() = ReportPresenter::class.java

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_push_notification)
        findViewById<ImageButton>(R.id.toolbar_btn_right).setImageResource(R.drawable.ic_action_check)
        findViewById<View>(R.id.toolbar_btn_right).setOnClickListener(ActionClickListener(this))
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.push_tv_for).setOnClickListener {
            val menu = PopupMenu(this, it)
            menu.inflate(R.menu.push_notification_for)
            menu.setOnMenuItemClickListener(ItemMenuClickListener(this))
            menu.show()
        }
    }

    fun findViewCached(id: Int): View? = findCachedViewById(id)

    /** Asks before sending a written message. */
    fun submit() {
        if (!DialogHelper.isValid(findViewById<EditText>(R.id.push_edt_msg))) return
        DialogHelper.showConfirmDialog(this, getString(R.string.title_push_notification), getString(R.string.push_confirm),
            getString(R.string.yes), getString(R.string.cancel), DialogClickListener(this), null, true)
    }

    /** Sends the message to the chosen group through the presenter (ConfirmDialogListener type 0). */
    fun sendNotification() {
        val msgFor = (findCachedViewById(R.id.push_tv_for)!!.tag ?: "").toString()
        ConfirmDialogListener(this, msgFor).onClick(null, DialogInterface.BUTTON_POSITIVE)
    }

    override fun onReportSaved() {
        showMessage(R.string.push_sent)
        finish()
    }

    override fun showError() {}
}
