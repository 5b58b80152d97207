/*
 * Fetches the centre's info for the centre id and stored location, and fills three text views with
 * the first entry's email, website and Facebook address. ContactInfoCallback routes the response
 * through the presenter back to showInfo. Each view gets a ContactClickListener whose number, 0 to
 * 2, picks the action.
 */
package au.com.dortelio.ui.contact

import android.os.Bundle
import android.widget.TextView
import app.api.ApiClientFactory
import app.contact.ContactClickListener
import app.contact.ContactInfoCallback
import app.contact.ContactPresenter
import app.contact.ContactView
import app.service.ResourceIds
import app.util.PrefsHolder
import app.util.UserSession
import au.com.dortelio.entity.InfoEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseViewModelActivity

/** The centre's contact details: a tap on the email writes to it, on the website or Facebook page opens it. */
class ContactActivity : BaseViewModelActivity<ContactView, ContactPresenter>(), ContactView {

    companion object {
        @JvmField
        val CLASS_INIT_FLAG = 0
    }

    override fun getLayoutId() = R.layout.activity_contact

    override fun getViewModelClass() = ContactPresenter::class.java

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_contact)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Listeners are set before loading starts, so a tap can arrive while the views still hold
        // their layout text.
        findCachedViewById(ResourceIds.contact_tv_mail)!!.setOnClickListener(ContactClickListener(this, 0))
        findCachedViewById(ResourceIds.contact_tv_website)!!.setOnClickListener(ContactClickListener(this, 1))
        findCachedViewById(ResourceIds.contact_tv_facebook)!!.setOnClickListener(ContactClickListener(this, 2))
        showLoading()
        // If the preferences holder or the location key is missing, an empty location is sent.
        @Suppress("UNCHECKED_CAST")
        ApiClientFactory().service.get_info(UserSession.getCentreId(), PrefsHolder.prefs?.getString("pref_centre_location", "") ?: "")
            .enqueue(ContactInfoCallback(presenter) as retrofit2.Callback<List<InfoEntity>>)
    }

    override fun showInfo(list: List<InfoEntity>?) {
        // A null or empty list leaves the views unchanged, and only the first entry is ever used.
        val info = list?.firstOrNull() ?: return
        (findCachedViewById(ResourceIds.contact_tv_mail) as TextView).text = info.email
        (findCachedViewById(ResourceIds.contact_tv_website) as TextView).text = info.website
        (findCachedViewById(ResourceIds.contact_tv_facebook) as TextView).text = info.facebook
    }

    /**
     * Errors show nothing on this screen.
     */
    override fun showError() {}
}
