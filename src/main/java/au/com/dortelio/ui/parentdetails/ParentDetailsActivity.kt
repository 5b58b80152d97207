package au.com.dortelio.ui.parentdetails

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.api.ApiClientFactory
import app.parentdetails.ParentDetailsCallback
import app.parentdetails.ParentDetailsClickListener
import app.parentdetails.ParentDetailsPresenter
import app.parentdetails.ParentDetailsView
import app.util.UserSession
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseViewModelActivity
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The signed-in parent's own details: loaded from the server, edited, saved (the toolbar's right
 * button). The date field opens a date picker; the photo button the camera (request 108).
 */
class ParentDetailsActivity : BaseViewModelActivity<ParentDetailsView, ParentDetailsPresenter>(), ParentDetailsView {

    @JvmField
    var selectedMedia: ArrayList<MediaEntity> = ArrayList()

    override fun getLayoutId() = R.layout.activity_parent_details

    override fun getViewModelClass() = ParentDetailsPresenter::class.java

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_manage_details)
        findViewById<android.widget.ImageButton>(R.id.toolbar_btn_right).setImageResource(R.drawable.ic_action_check)
        findViewById<android.view.View>(R.id.toolbar_btn_right).setOnClickListener { save() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<android.view.View>(R.id.parent_details_edt_dob).setOnClickListener(ParentDetailsClickListener(this, 0))
        findViewById<android.view.View>(R.id.parent_details_btn_photo).setOnClickListener(ParentDetailsClickListener(this, 1))
        showProgress()
        ApiClientFactory().service.getParentDetails(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ParentDetailsCallback(presenter, 2), ParentDetailsCallback(presenter, 3))
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun save() {
        val parent = JsonObject()
        parent.addProperty("Id", UserSession.getUserId())
        parent.addProperty("Token", UserSession.getToken())
        parent.addProperty("CentreId", UserSession.getCentreId())
        parent.addProperty("FirstName", text(R.id.parent_details_edt_first_name))
        parent.addProperty("Surname", text(R.id.parent_details_edt_surname))
        parent.addProperty("Phone", text(R.id.parent_details_edt_phone))
        // The date of birth goes as the date object that UserEntity.dob reads (its text would fail every later load).
        runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text(R.id.parent_details_edt_dob))!!.time }.getOrNull()
            ?.let { parent.add("Dob", JsonObject().apply { addProperty("date", it) }) }
        val body = JsonObject()
        body.add("parent", parent)
        showProgress()
        ApiClientFactory().service.updateParentDetails(body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ParentDetailsCallback(presenter, 0), ParentDetailsCallback(presenter, 1))
    }

    override fun showUser(user: UserEntity?) {
        if (user == null) return
        findViewById<EditText>(R.id.parent_details_edt_first_name).setText(user.firstName)
        findViewById<EditText>(R.id.parent_details_edt_surname).setText(user.surname)
        findViewById<EditText>(R.id.parent_details_edt_phone).setText(user.phone)
        findViewById<EditText>(R.id.parent_details_edt_email).setText(user.email)
    }

    override fun showError() {}
}
