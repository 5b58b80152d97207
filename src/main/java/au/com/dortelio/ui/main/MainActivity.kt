package au.com.dortelio.ui.main

import app.notification.NotificationPresenter
import app.notification.NotificationView
import app.ui.main.MainNavClickListener
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseFragment
import app.childlist.MenuAdapter
import app.childlist.MenuPresenter
import app.childlist.MenuView
import app.listener.BoardItemListener
import app.util.ChildOpener
import app.util.DialogHelper
import app.util.PrefsHolder
import app.util.UserSession
import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.entity.FormBuilderEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.browser.WebViewActivity
import au.com.dortelio.ui.childdetail.ChildDetailFragment
import au.com.dortelio.ui.curriculum.CurriculumActivity
import au.com.dortelio.ui.documents.list.DocumentActivity
import au.com.dortelio.ui.excursion.ExcursionActivity
import au.com.dortelio.ui.helpfulwebsite.HelpfulWebsiteActivity
import au.com.dortelio.ui.library.listing.LibraryActivity
import au.com.dortelio.ui.programdetails.ProgramDetailActivity
import au.com.dortelio.ui.roster.RosterActivity
import au.com.dortelio.ui.forms.details.FormDetailsActivity
import au.com.dortelio.ui.parentnews.ParentNewsActivity
import au.com.dortelio.ui.qip.QIPActivity
import au.com.dortelio.ui.reenrolments.ReEnrolmentActivity
import childlist.ChildListView

/**
 * The main screen: a tab in its container, the bottom tabs and the "+" quick-action menu. It opens
 * on the tab that intent_main_screen names, with the timeline filter and title it is given. A
 * parent's side menu (the drawer) lists the family's children, each opening the child tab, and the
 * centre's pages; a staff member's lists the centre's rooms with their children.
 */
class MainActivity : BaseActivity(), MenuView, ChildListView, BoardItemListener {

    /** Tab taps are taken while this is set; a tab swap clears it until its transaction has run. */
    var isHomeSelected = true

    /** The notifications tab's presenter (its view is the tab while it shows), which the "+" menu's text action loads for staff. */
    val notificationPresenter = NotificationPresenter()

    var isHomeLoaded = false

    var isFirstLoad = false

    @JvmField
    var settingShown = false

    /** The timeline filter and title the screen was opened with (a staff member, a child, a goal). */
    var timelineFilter: String? = null

    var timelineTitle: String? = null

    private var menu: PopupWindow? = null

    /** Builds the side menu; its staff rows know the screens they open. */
    private val menuPresenter = MenuPresenter()

    /** The tab button last highlighted. */
    private var selectedNav = R.id.main_bottom_btn_home

    override fun getLayoutId() = R.layout.activity_main

    override fun initData(savedInstanceState: Bundle?) {
        timelineFilter = intent.getStringExtra("intent_timeline_filter")
        timelineTitle = intent.getStringExtra("intent_timeline_title")
        for (id in NAV_BUTTONS) findViewById<View>(id).setOnClickListener(this)
        findViewById<View>(R.id.main_bottom_btn_add).setOnClickListener { showMenu() }
        selectNavButton(R.id.main_bottom_btn_home)
        if (savedInstanceState == null) replaceFragment(app.home.HomeFragment.newInstance(timelineFilter, timelineTitle), false)
        menuPresenter.view = this
        if (UserSession.getUserType() == "parent") menuPresenter.loadMenu(this) else menuPresenter.loadStaffMenu(this, this)
        // The centre's app version (stored at log-in) is newer than this one (as the settings tab compares them): offer the update.
        @Suppress("DEPRECATION")
        if (savedInstanceState == null && (PrefsHolder.prefs?.getString("PREF_CONFIG_APP_VER", "")?.toIntOrNull() ?: 0) > packageManager.getPackageInfo(packageName, 0).versionCode) {
            DialogHelper.showConfirmDialog(this, getString(R.string.update_app), getString(R.string.msg_new_app_version), getString(R.string.ok),
                getString(R.string.later), app.attendance.DialogClickListener(this), null, true)
        }
    }

    override fun showChildren(rooms: List<*>) = showMenuItems(rooms.filterIsInstance<BaseEntity>(), true)

    override fun showItems(list: List<BaseEntity>?) = showMenuItems(list.orEmpty(), true)

    override fun showMenuItems(items: List<BaseEntity>, isReset: Boolean) {
        findViewById<RecyclerView>(R.id.main_menu_rv).adapter = MenuAdapter(this, items, this)
    }

    override fun showError() = showMessage(R.string.err_request_fails)

    /**
     * A side menu row: a child opens the child tab, a document its page, a form its form, re-enrol the
     * re-enrolment form, parenting news and the QIP their screens; a staff row its screen (the Intent
     * that MenuPresenter keeps for it, or the screen that its id names).
     * The centre's other rows open their screens (Facebook its link), an excursion its form, a program its detail.
     */
    override fun onItemClick(item: Any?, view: View?, position: Int) {
        menuPresenter.screenOf(item)?.let { startActivity(it) }
        if (item is UserEntity) replaceFragment(ChildDetailFragment.newInstance(item.id, item.name), false)
        if (item is FormBuilderEntity) startActivity(Intent(this, FormDetailsActivity::class.java).putExtra("intent_program_detail", item.id))
        if (item is DiaryEntity && item.isDocument) startActivity(Intent(this, WebViewActivity::class.java)
            .putExtra("intent_web_url", item.document).putExtra("intent_web_title", item.title))
        if (item is DiaryEntity && item.id == getString(R.string.re_enrol_for)) startActivity(Intent(this, ReEnrolmentActivity::class.java))
        if (item is DiaryEntity && item.id == null && item.title == getString(R.string.parent_news)) startActivity(Intent(this, ParentNewsActivity::class.java))
        if (item is DiaryEntity && item.id == getString(R.string.view_centre_qip)) startActivity(Intent(this, QIPActivity::class.java))
        if (item is DiaryEntity && item.id?.startsWith("au.com.dortelio.ui.") == true) startActivity(Intent().setClassName(this, item.id!!))
        // The centre's rows name their screen by id; an excursion, then any other row with an id (a curriculum program), opens its own.
        if (item is DiaryEntity && !item.isDocument && item.id != null) when (item.id) {
            getString(R.string.show_more) -> startActivity(Intent(this, CurriculumActivity::class.java)
                .putExtra("intent_program_show_check", false).putExtra("intent_program_from_public_mode", false))
            getString(R.string.library) -> startActivity(Intent(this, LibraryActivity::class.java))
            getString(R.string.useful_document) -> startActivity(Intent(this, DocumentActivity::class.java))
            getString(R.string.helpful_websites) -> startActivity(Intent(this, HelpfulWebsiteActivity::class.java))
            getString(R.string.view_centre_roster) -> startActivity(Intent(this, RosterActivity::class.java))
            getString(R.string.facebook_url) -> ChildOpener.INSTANCE.openUrl(this, item.mediaUrl, "")
            getString(R.string.re_enrol_for), getString(R.string.view_centre_qip) -> Unit
            else -> if (item.isExcursion) startActivity(Intent(this, ExcursionActivity::class.java).putExtra("intent_program_detail", item.id))
                else if (!item.id!!.startsWith("au.com.dortelio.ui.")) startActivity(Intent(this, ProgramDetailActivity::class.java)
                    .putExtra("intent_program_detail", item.id).putExtra("intent_program_show_check", false).putExtra("intent_program_from_public_mode", false))
        }
        findViewById<DrawerLayout>(R.id.main_drawer_layout).closeDrawers()
    }

    /** The tab buttons switch tabs through MainNavClickListener; the toolbar's go to the base. */
    override fun onClick(view: View) = if (view.id in NAV_BUTTONS) MainNavClickListener(this, 0).onClick(view) else super.onClick(view)

    /** Highlights the tab button with this id and no other. */
    fun selectNavButton(id: Int) {
        selectedNav = id
        for (buttonId in NAV_BUTTONS) findViewById<View>(buttonId).isSelected = buttonId == id
    }

    /** Shows the fragment in the container; tab taps are taken again once it is in. */
    fun replaceFragment(fragment: BaseFragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.activity_container, fragment)
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.name)
        transaction.commit()
        supportFragmentManager.executePendingTransactions()
        notificationPresenter.view = fragment as? NotificationView
        isHomeSelected = true
    }

    /** Opens the "+" menu: one row per quick action, tagged with its icon's drawable id. */
    fun showMenu() {
        val list = LayoutInflater.from(this).inflate(R.layout.layout_main_menu, null) as LinearLayout
        for (i in MENU_ICONS.indices) {
            val item = TextView(this)
            item.setText(MENU_TITLES[i])
            item.setCompoundDrawablesRelativeWithIntrinsicBounds(MENU_ICONS[i], 0, 0, 0)
            item.compoundDrawablePadding = 16
            item.setPadding(32, 24, 32, 24)
            item.tag = MENU_ICONS[i]
            item.setOnClickListener(MainNavClickListener(this, 1))
            list.addView(item)
        }
        menu = PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        findViewById<View>(R.id.main_bottom_btn_add).isSelected = true
        menu!!.showAtLocation(findViewById<View>(R.id.main_bottom_btn_add), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    fun closeMenu(animate: Boolean) {
        if (!animate) menu?.animationStyle = 0
        menu?.dismiss()
        menu = null
        findViewById<View>(R.id.main_bottom_btn_add).isSelected = false
    }

    /** Closes the menu and highlights the shown tab's button again. */
    fun resetNav() {
        closeMenu(false)
        selectNavButton(selectedNav)
    }

    /** The home tab starts its post screen from the Activity: hand the result to the tab. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.activity_container)?.onActivityResult(requestCode, resultCode, data)
    }

    /** The tabs ask for permissions from the Activity (calendar export, profile photo): hand the answer to the tab. */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        supportFragmentManager.findFragmentById(R.id.activity_container)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /** The tab buttons in the order of intent_main_screen: 0 home, 1 notifications, 2 calendar, 3 settings. */
        val NAV_BUTTONS = intArrayOf(R.id.main_bottom_btn_home, R.id.main_bottom_btn_clock, R.id.main_bottom_btn_calendar, R.id.main_bottom_btn_setting)

        val MENU_ICONS = intArrayOf(R.drawable.ic_pop_up_learning, R.drawable.ic_popup_handover, R.drawable.ic_popup_missing,
            R.drawable.ic_popup_booking, R.drawable.ic_popup_text, R.drawable.ic_popup_not_tag, R.drawable.ic_baseline_login, R.drawable.ic_action_close)

        val MENU_TITLES = intArrayOf(R.string.main_menu_learning, R.string.main_menu_handover, R.string.main_menu_missing,
            R.string.main_menu_booking, R.string.main_menu_text, R.string.main_menu_not_tag, R.string.main_menu_login, R.string.main_menu_close)
    }
}
