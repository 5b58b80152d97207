/*
 * Fetches the centre's staff once the views are set up and shows them in the pager. The request
 * runs on the IO scheduler and answers on the main thread, where the list is kept in staffs and
 * wrapped in a new adapter.
 */
package app.staff

import app.adapter.BaseFragment
import androidx.viewpager.widget.ViewPager
import app.api.ApiClientFactory
import app.preview.PreviewPagerAdapter
import app.util.PrefsHolder
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The centre's staff, one profile page each in staff_view_pager: PreviewPagerAdapter (mode 1) with
 * a StaffDetailFragment per staff member (its "view" button is ClickDispatcher2 kind 24).
 */
class StaffFragment : BaseFragment() {

    @JvmField
    var staffs: List<UserEntity> = emptyList()

    override fun getLayoutId() = R.layout.fragment_staff

    override fun setupViews() {
        ApiClientFactory().rxService.getStaff(pref("pref_centre_id"), pref("pref_user_id"), pref("pref_user_tkn"))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                staffs = it
                // The answer can arrive after the view is gone, when requireView would throw, so
                // the pager is set only while the view exists.
                if (view != null) requireView().findViewById<ViewPager>(R.id.staff_view_pager).adapter = PreviewPagerAdapter(childFragmentManager, it)
            }, { if (view != null) showError() })
    }

    /**
     * A missing prefs holder or stored value gives an empty string instead of null.
     */
    private fun pref(key: String) = PrefsHolder.prefs?.getString(key, "") ?: ""
}
