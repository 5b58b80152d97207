/*
 * Shows one staff meeting's answers and lets a staff member add an agenda item. initData attaches
 * the presenter, keeps the meeting id in mMeeting and loads the answers. The agenda button saves
 * through the presenter with the same id. onSaveResult then reports the outcome, clears the agenda
 * text and loads the answers again. Each load splits the answers by isAttending and gives the two
 * lists to the attending and apologies buttons.
 */
package au.com.dortelio.ui.staffmeetings.details

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.ApiClientFactory
import app.attendance.ClickDispatcher
import app.attendance.ClickDispatcher2
import app.clicks.ActionClickListener
import app.util.UserSession
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.util.DialogHelper
import app.staffmeeting.StaffMeetingPresenter
import app.staffmeeting.StaffMeetingView
import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * One staff meeting (id in intent_program_detail); a staff member adds an item to its agenda, or
 * answers attending or apologies (ActionClickListener). The staff's answers are listed by the
 * attendance (ClickDispatcher kind 25) and apologies (ClickDispatcher2 kind 23) buttons.
 */
class WelreVanDetailsActivity : BaseActivity(), StaffMeetingView {

    val presenter = StaffMeetingPresenter()

    /** The meeting shown: its id comes in intent_program_detail. */
    lateinit var mMeeting: BaseEntity

    fun presenter() = presenter

    override fun getLayoutId() = R.layout.activity_welre_van_details

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        // Only the id is set, and it keys loadAnswers. A missing extra leaves the id null, and
        // then an empty id is sent.
        mMeeting = BaseEntity().apply { id = intent.getStringExtra("intent_program_detail") }
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.staff_meetings)
        findViewById<View>(R.id.staff_meeting_details_btn_agenda).setOnClickListener {
            val agenda = findViewById<EditText>(R.id.staff_meeting_details_edt_agenda)
            if (DialogHelper.isValid(agenda)) {
                showLoading()
                // The save sends no staff, only the agenda text. Loading stays shown until
                // onSaveResult.
                presenter.saveMeeting(intent.getStringExtra("intent_program_detail") ?: "", emptyList(), agenda.text.toString())
            }
        }
        findViewById<View>(R.id.meeting_detail_btn_attendance).setOnClickListener(ActionClickListener(this))
        loadAnswers()
    }

    /** The staff's answers: those attending, and the apologies. */
    private fun loadAnswers() {
        ApiClientFactory().rxService.getMeetingAnswers(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), mMeeting.id ?: "")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answers ->
                val (attending, apologies) = answers.partition { it.isAttending }
                // The listeners are replaced on every successful load, so each button lists the
                // answers from the latest load.
                findViewById<View>(R.id.staff_meeting_details_btn_attending).setOnClickListener(ClickDispatcher(this, ArrayList(attending)))
                findViewById<View>(R.id.staff_meeting_details_btn_apologies).setOnClickListener(ClickDispatcher2(this, ArrayList(apologies)))
            }, {})
    }

    override fun onSaveResult(isSuccess: Boolean) {
        hideLoading()
        if (!isSuccess) return showError()
        val agenda = findViewById<EditText>(R.id.staff_meeting_details_edt_agenda)
        // The agenda text is read before it is cleared. Text still present means the save added an
        // agenda item; otherwise the message for an answer is shown.
        showMessage(if (agenda.length() > 0) R.string.staff_meeting_agenda_added else R.string.staff_meeting_answered)
        agenda.setText("")
        // Reloads so the buttons reflect the answers as they stand after the save.
        loadAnswers()
    }

    override fun showError() = showMessage(R.string.err_event_cant_response)

    /** The meeting's staff (attending or apologies) under the given title. */
    fun showStaffs(staffs: java.util.ArrayList<*>, title: Int) {
        // Entries that are a UserEntity show their name and all others show their toString.
        // Tapping an entry does nothing, because the item listener is null.
        android.app.AlertDialog.Builder(this).setTitle(title)
            .setItems(staffs.map { (it as? au.com.dortelio.entity.UserEntity)?.name ?: it.toString() }.toTypedArray(), null)
            .show()
    }
}
