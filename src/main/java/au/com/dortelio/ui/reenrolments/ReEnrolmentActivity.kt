/*
 * Wires each control to ReEnrolmentClickListener with its own kind number from 0 to 7, and each
 * Mon to Fri checkbox of every session row to ReEnrolmentCheckedListener with that row's index. It
 * fetches the parent's children as raw JSON, parses it with Gson, builds the child popup and fills
 * the school-year spinner. onCareCheckboxClicked keeps the three care boxes exclusive and shows
 * the field that goes with the choice. onSessionCheckChanged ticks the require box when a day is
 * picked. The outcome of a submit comes back through onReEnrolmentSubmitted.
 */
package au.com.dortelio.ui.reenrolments

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import app.api.ApiClientFactory
import app.service.ResourceIds
import app.ui.reenrolments.ChildAdapter
import app.ui.reenrolments.ReEnrolmentCheckedListener
import app.ui.reenrolments.ReEnrolmentClickListener
import app.ui.reenrolments.ReEnrolmentResetListener
import app.util.UserSession
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.view.CustomCheckbox
import au.com.dortelio.ui.view.CustomEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A parent's re-enrolment form for next year. The child popup (childPopup, app.ui.reenrolments.ChildAdapter,
 * toggled by re_enrolment_tv_child) lists the family's children; the one picked fills the child's names
 * and date of birth.
 */
class ReEnrolmentActivity : BaseActivity(), ReEnrolmentView {

    /**
     * Attached to this view at the start of initData.
     */
    val presenter = ReEnrolmentPresenter()
    /**
     * Stays null until the children arrive, and stays null if that request fails.
     */
    var childPopup: ListPopupWindow? = null

    override fun getLayoutId() = R.layout.activity_re_enrolment

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.re_enrolment)
        // The kind number passed with this is what tells the shared listener which control was
        // clicked.
        findViewById<View>(ResourceIds.re_enrolment_cb_require).setOnClickListener(ReEnrolmentClickListener(this, 0))
        findViewById<View>(ResourceIds.re_enrolment_cb_do_not_require).setOnClickListener(ReEnrolmentClickListener(this, 1))
        findViewById<View>(ResourceIds.re_enrolment_cb_return).setOnClickListener(ReEnrolmentClickListener(this, 2))
        findViewById<View>(ResourceIds.re_enrolment_imv_last_day_clear).setOnClickListener(ReEnrolmentClickListener(this, 3))
        findViewById<View>(ResourceIds.re_enrolment_edt_dob).setOnClickListener(ReEnrolmentClickListener(this, 4))
        findViewById<View>(ResourceIds.re_enrolment_edt_last_day).setOnClickListener(ReEnrolmentClickListener(this, 5))
        findViewById<View>(R.id.re_enrolment_btn_submit).setOnClickListener(ReEnrolmentClickListener(this, 7))
        findViewById<View>(R.id.re_enrolment_tv_child).setOnClickListener(ReEnrolmentClickListener(this, 6))
        // The body is parsed inside map, so the Gson parse runs on the io scheduler; a request or
        // parse error goes to showError and no popup is built.
        ApiClientFactory().service.getParentChildren(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .map { Gson().fromJson<List<UserEntity>>(it.string(), object : TypeToken<List<UserEntity>>() {}.type) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showChildren(it) }, { showError() })
        findViewById<Spinner>(ResourceIds.re_enrolment_spn_year).adapter =
            ArrayAdapter.createFromResource(this, R.array.re_enrolment_school_years, android.R.layout.simple_spinner_dropdown_item)
        val sessions = findViewById<ViewGroup>(ResourceIds.re_enrolment_ll_session)
        // Each direct child of the sessions layout must be a ViewGroup that holds all five day
        // checkboxes, and its index i is the row number the listener reports.
        for (i in 0 until sessions.childCount) {
            val row = sessions.getChildAt(i) as ViewGroup
            for (day in listOf(ResourceIds.re_enrolment_cb_mon, ResourceIds.re_enrolment_cb_tue, ResourceIds.re_enrolment_cb_wed,
                    ResourceIds.re_enrolment_cb_thu, ResourceIds.re_enrolment_cb_fri)) {
                row.findViewById<CustomCheckbox>(day).setOnCheckedChangeListener(ReEnrolmentCheckedListener(this, i))
            }
        }
    }

    /** The child popup, under its button: a picked child's names and date of birth go into the form. */
    fun showChildren(children: List<UserEntity>) {
        // Replaces any earlier popup; building it does not show it.
        childPopup = ListPopupWindow(this).apply {
            anchorView = findViewById(R.id.re_enrolment_tv_child)
            setAdapter(ChildAdapter(this@ReEnrolmentActivity, children))
            setOnItemClickListener { _, _, position, _ ->
                val child = children[position]
                findViewById<TextView>(R.id.re_enrolment_tv_child).text = child.name
                findViewById<TextView>(ResourceIds.re_enrolment_edt_first_name).text = child.firstName
                findViewById<TextView>(ResourceIds.re_enrolment_edt_sur_name).text = child.surname
                // A child with no date of birth sets null here, which empties the field.
                findViewById<TextView>(ResourceIds.re_enrolment_edt_dob).text = child.dob?.getDateString("yyyy-MM-dd")
                dismiss()
            }
        }
    }

    /** The care options exclude each other; the school year goes with care, the reason with no care. */
    fun onCareCheckboxClicked(checkBox: CheckBox) {
        // Example: clicking return unticks require and do-not-require, and the clicked box keeps
        // the state its click gave it, so at most one box stays ticked.
        for (id in listOf(ResourceIds.re_enrolment_cb_require, ResourceIds.re_enrolment_cb_do_not_require, ResourceIds.re_enrolment_cb_return)) {
            if (id != checkBox.id) findViewById<CheckBox>(id).isChecked = false
        }
        val require = findViewById<CheckBox>(ResourceIds.re_enrolment_cb_require).isChecked
        // When only return is ticked, or nothing is, both the year spinner and the reason field
        // are hidden.
        findViewById<View>(ResourceIds.re_enrolment_spn_year).visibility = if (require) View.VISIBLE else View.GONE
        val noCare = findViewById<CheckBox>(ResourceIds.re_enrolment_cb_do_not_require).isChecked
        findViewById<View>(ResourceIds.re_enrolment_edt_reason).visibility = if (noCare) View.VISIBLE else View.GONE
    }

    /** A checked session day means care is required next year. */
    fun onSessionCheckChanged(checkBox: CustomCheckbox) {
        // Unticking a day never unticks require; ticking one runs the same exclusivity as a click,
        // so do-not-require or return is cleared.
        if (checkBox.isChecked && !findViewById<CheckBox>(ResourceIds.re_enrolment_cb_require).isChecked) {
            findViewById<CheckBox>(ResourceIds.re_enrolment_cb_require).isChecked = true
            onCareCheckboxClicked(findViewById(ResourceIds.re_enrolment_cb_require))
        }
    }

    /**
     * A plain findViewById lookup, made public for code outside the activity.
     */
    fun findCachedView(id: Int): View = findViewById(id)

    fun showError(resId: Int) = showMessage(resId)

    override fun showError() = showError(R.string.err_re_enrolment)

    /** After a submit: enrol another child (the form is cleared) or close the screen. */
    override fun onReEnrolmentSubmitted(success: Boolean) {
        // On failure only the generic re-enrolment error is shown and the form keeps its values.
        if (!success) {
            showError()
            return
        }
        // The question cannot be cancelled, so it ends only when one of its buttons is pressed:
        // yes runs ReEnrolmentResetListener kind 0 and no runs kind 1.
        AlertDialog.Builder(this)
            .setMessage(R.string.re_enrolment_another)
            .setPositiveButton(R.string.re_enrolment_yes, ReEnrolmentResetListener(this, 0))
            .setNegativeButton(R.string.re_enrolment_no, ReEnrolmentResetListener(this, 1))
            .setCancelable(false)
            .show()
    }
}
