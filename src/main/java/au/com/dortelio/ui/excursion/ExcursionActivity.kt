/*
 * Loads one excursion for the signed-in user's centre, shows its title and description, and sends
 * the parent's signed consent. initData attaches this view to the presenter and runs the request
 * on an IO thread. Results are delivered on the main thread to DiaryLoadCallback objects holding
 * the presenter. The loaded entry is shown through the ExcursionView callback showDiary.
 * signExcursion builds the consent body from UserSession and the two name fields, then sends it.
 * The outcome is reported through showSignedState.
 */
package au.com.dortelio.ui.excursion

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.api.ApiClientFactory
import app.excursion.DiaryLoadCallback
import app.excursion.ExcursionClickListener
import app.excursion.ExcursionPresenter
import app.excursion.ExcursionSignCallback
import app.excursion.ExcursionView
import app.util.UserSession
import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * An excursion (opened with its id in intent_program_detail): its details, the risk-management page,
 * and the parent's consent, signed on the pad and sent with the uploaded signature's URL.
 */
class ExcursionActivity : BaseActivity(), ExcursionView {

    /**
     * Attached to this view at the start of initData, before the excursion request is subscribed.
     */
    val presenter = ExcursionPresenter()
    /**
     * Because it is lateinit, reading it before showDiary has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mExcursion: BaseEntity

    override fun getLayoutId() = R.layout.activity_excursion

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_excursion)
        findViewById<View>(R.id.excursion_btn_risk).setOnClickListener(ExcursionClickListener(this, 0))
        findViewById<View>(R.id.excursion_btn_sign).setOnClickListener(ExcursionClickListener(this, 1))
        showLoading()
        // A missing id extra is sent as an empty string. Following subscribe's order,
        // DiaryLoadCallback 0 receives the result and DiaryLoadCallback 1 receives the error.
        ApiClientFactory().rxService.getExcursions(UserSession.getCentreId(), intent.getStringExtra("intent_program_detail") ?: "",
            UserSession.getUserId(), UserSession.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DiaryLoadCallback(presenter, 0), DiaryLoadCallback(presenter, 1))
    }

    override fun showDiary(diaryEntity: DiaryEntity) {
        mExcursion = diaryEntity
        // Falls back to the general title when excursionTitle is null.
        findViewById<TextView>(R.id.excursion_tv_title).text = diaryEntity.excursionTitle ?: diaryEntity.title
        findViewById<TextView>(R.id.excursion_tv_des).text = diaryEntity.description
    }

    /** Sends the consent with the uploaded signature. */
    fun signExcursion(signatureUrl: String) {
        // Read once, so the same name goes into the body and into the sign callback's arguments.
        val parentName = findViewById<TextView>(R.id.excursion_edt_parent_name).text.toString()
        val excursion = JsonObject()
        excursion.addProperty("UserId", UserSession.getUserId())
        excursion.addProperty("Token", UserSession.getToken())
        excursion.addProperty("CentreId", UserSession.getCentreId())
        // Unlike initData, a missing extra is not replaced here; Gson's addProperty stores a null
        // String as JSON null.
        excursion.addProperty("ExcursionId", intent.getStringExtra("intent_program_detail"))
        excursion.addProperty("ParentName", parentName)
        excursion.addProperty("ChildName", findViewById<TextView>(R.id.excursion_edt_child_name).text.toString())
        excursion.addProperty("Signature", signatureUrl)
        val body = JsonObject()
        // The fields are nested under an "excursion" key rather than sent at the top level.
        body.add("excursion", excursion)
        // enqueue runs the call asynchronously. ExcursionSignCallback gets the presenter and a
        // two-element array: the parent's name first, then the signature URL.
        ApiClientFactory().service.signExcursion(body).enqueue(ExcursionSignCallback(presenter, arrayOf(parentName, signatureUrl)))
    }

    /** Signed: the consent form gives way to a line naming who signed. */
    override fun showSignedState(z: Boolean, str: String) {
        // On false, only the error message is shown and the signing form stays visible, so the
        // user can sign again.
        if (!z) {
            showMessage(R.string.err_excursion_sign)
            return
        }
        findViewById<View>(R.id.excursion_ll_sign).visibility = View.GONE
        findViewById<TextView>(R.id.excursion_tv_signed).visibility = View.VISIBLE
        showMessage(R.string.excursion_signed)
    }

    /**
     * Any error reported through ExcursionView shows the same message as a failed signature.
     */
    override fun showError() = showMessage(R.string.err_excursion_sign)
}
