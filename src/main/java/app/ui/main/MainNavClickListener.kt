/*
 * Handles clicks from the main screen's navigation, with `index` choosing the behaviour: 0 is for
 * the bottom tab buttons, 1 is for the pop-up menu items, and any other value resets the
 * navigation. Tab clicks only act while `activity.isHomeSelected` is true. They either scroll the
 * current fragment back to the top or swap in the fragment that matches the button's id. Menu
 * clicks are told apart by the drawable resource stored in the view's tag, and each one starts an
 * activity, opens a web form, or reloads notifications. The menu is then closed.
 */
package app.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.adapter.BaseFragment
import app.adapter.ScrollableFragment
import app.calendar.CalendarFragment
import au.com.dortelio.ui.childdetail.ChildDetailFragment
import app.home.HomeFragment
import app.notification.NotificationFragment
import app.notification.NotificationCallback
import app.notification.NotificationView
import app.api.ApiClientFactory
import app.setting.SettingFragment
import app.util.PrefsHolder
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.norrotia.NorroTiaActivity
import au.com.dortelio.ui.handover.HandOverActivity
import au.com.dortelio.ui.main.MainActivity
import au.com.dortelio.ui.notattending.NotAttendingActivity
import au.com.dortelio.ui.nottagged.NotTaggedActivity
import au.com.dortelio.ui.parentsignchildrenin.MibeNoChildrenInActivity
import au.com.dortelio.ui.upload.UploadActivity

class MainNavClickListener(
    val activity: MainActivity,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                if (activity.isHomeSelected) {
                    if (view.isSelected) {
                        // Returns early when the container holds no fragment; the cast to
                        // `BaseFragment` is then used as a `ScrollableFragment`.
                        val fragment: ScrollableFragment = activity.supportFragmentManager.findFragmentById(R.id.activity_container) as BaseFragment? ?: return
                        // Reselecting a tab on a phone, or on one of the main tabs, scrolls it back to the top
                        if (LayoutInflater.from(activity).inflate(R.layout.layout_tablet, null)
                            .findViewById<View>(R.id.layout_tablet) == null || fragment is HomeFragment || fragment is CalendarFragment || fragment is NotificationFragment || fragment is ChildDetailFragment || fragment is SettingFragment
                        ) {
                            fragment.scrollToTop()
                            return
                        }
                    }
                    // Reached on a first tap, or on a tablet when a reselected tab shows a
                    // fragment outside the five main types.
                    activity.selectNavButton(view.id)
                    // If the container is empty the button is still selected, but no fragment is
                    // swapped in.
                    val currentFragment = activity.supportFragmentManager.findFragmentById(R.id.activity_container) as ScrollableFragment?
                    if (currentFragment != null) {
                        // Any button id other than calendar, clock or setting falls back to a
                        // `HomeFragment` built from the activity's current timeline filter and
                        // title.
                        val newFragment: BaseFragment = when (view.id) {
                            R.id.main_bottom_btn_calendar -> CalendarFragment()
                            R.id.main_bottom_btn_clock -> NotificationFragment()
                            R.id.main_bottom_btn_setting -> SettingFragment()
                            else -> HomeFragment.newInstance(activity.timelineFilter, activity.timelineTitle)
                        }
                        // Comparing classes keeps a same-type fragment in place. For example,
                        // tapping calendar while a `CalendarFragment` is shown does nothing, while
                        // tapping home from a detail fragment on a tablet replaces it.
                        if (currentFragment.javaClass != newFragment.javaClass) {
                            // Cleared before the replacement, so later tab taps are ignored by the
                            // check at the top until something sets the flag true again.
                            activity.isHomeSelected = false
                            activity.replaceFragment(newFragment, true)
                        }
                    }
                }
            }

            1 -> {
                // The tag must be an `Int` drawable id; any other tag type throws
                // `ClassCastException`.
                val tag = view.tag as Int
                when (tag) {
                    R.drawable.ic_pop_up_learning -> {
                        // The development-mode preference picks between the two base URLs. Their
                        // four `%s` slots are filled in order with user id, token, the literal
                        // "new" and centre id, and a missing preference becomes an empty string.
                        val baseUrl = if (PrefsHolder.prefs?.getBoolean("pref_is_development_mode_enabled", false) == true) "https://portal-develop.example/_centre/formsubmission.aspx?pId=%s&tkn=%s&postId=%s&centreId=%s" else "https://portal.example/_centre/formsubmission.aspx?pId=%s&tkn=%s&postId=%s&centreId=%s"
                        val url = String.format(baseUrl,
                            PrefsHolder.prefs?.getString("pref_user_id", "") ?: "",
                            PrefsHolder.prefs?.getString("pref_user_tkn", "") ?: "",
                            "new",
                            PrefsHolder.prefs?.getString("pref_centre_id", "") ?: "")

                        // Only a `HomeFragment` gets `refreshPending` set; any other fragment in
                        // the container is left as is.
                        val fragment = activity.supportFragmentManager.findFragmentById(R.id.activity_container) as BaseFragment?
                        if (fragment is HomeFragment) {
                            fragment.refreshPending = true
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        val bundle = Bundle()
                        // Under the Custom Tabs convention, the presence of the session extra key,
                        // even with a null binder, asks a supporting browser to open the URL as a
                        // custom tab.
                        bundle.putBinder("android.support.customtabs.extra.SESSION", null)
                        intent.putExtras(bundle)
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                        intent.setData(Uri.parse(url))
                        ContextCompat.startActivity(activity, intent, null)
                    }

                    R.drawable.ic_popup_handover -> {
                        activity.intent = Intent(activity, HandOverActivity::class.java)
                        activity.startActivity(activity.intent)
                    }

                    R.drawable.ic_popup_missing -> {
                        activity.startActivity(Intent(activity, NotAttendingActivity::class.java))
                    }

                    R.drawable.ic_popup_booking -> {
                        activity.intent = Intent(activity, NorroTiaActivity::class.java)
                        activity.startActivity(activity.intent)
                    }

                    R.drawable.ic_popup_text -> {
                        // An empty user type counts as a parent, and "parent" is matched
                        // case-insensitively, so both open the upload screen.
                        val user = PrefsHolder.prefs?.getString("pref_user_type", "") ?: ""
                        if (user.isEmpty() || user.equals("parent", true)) {
                            activity.startActivity(Intent(activity, UploadActivity::class.java))
                        } else {
                            // The centre's notifications show in the notifications tab: it is opened first.
                            if (activity.notificationPresenter.view == null) activity.findViewById<View>(R.id.main_bottom_btn_clock).performClick()
                            // Read after the possible `performClick`, so it sees whatever view
                            // opening the tab attached.
                            val presenter = activity.notificationPresenter
                            (presenter.view as NotificationView?)?.showLoading()
                            // The request runs asynchronously, and `NotificationCallback` receives
                            // its result along with the activity and presenter.
                            ApiClientFactory().notificationService.loadNotifications(PrefsHolder.prefs?.getString("pref_centre_id", "") ?: "")
                                .enqueue(NotificationCallback(activity, presenter, false))
                        }
                    }

                    R.drawable.ic_popup_not_tag -> activity.startActivity(Intent(activity, NotTaggedActivity::class.java))

                    R.drawable.ic_baseline_login -> {
                        activity.intent = Intent(activity, MibeNoChildrenInActivity::class.java)
                        activity.startActivity(activity.intent)
                    }

                    R.drawable.ic_action_close -> activity.closeMenu(true)
                }
                // Runs after every tag, including tags that match no branch, so the menu always
                // closes.
                activity.closeMenu(true)
            }

            // Index 2 and every other unlisted index behave the same way.
            2 -> activity.resetNav()

            else -> activity.resetNav()
        }
    }
}
