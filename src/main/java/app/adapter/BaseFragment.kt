/*
 * Inflates the layout named by getLayoutId, then on view creation runs its empty open hooks in one
 * fixed order, runs refreshOnStart on each start, and on view destruction runs the clearing hooks
 * and drops rootView. The layout id falls through getLayoutId to getLayoutResId to getLayoutRes,
 * so a subclass may override any one of them. View lookups end in findCachedViewById, and loading
 * and message helpers go to the host cast to BaseActivity.
 */
package app.adapter

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * Base of the app's fragments: inflates the layout, then runs the setup hooks. Its subclasses name
 * the layout, the view lookup, the cache clearing and the setup hook in several ways; the base
 * reads the layout through each name, calls each hook, and the lookups all find the same view.
 */
abstract class BaseFragment : Fragment(), ScrollableFragment {

    @JvmField
    var rootView: View? = null

    @JvmField
    var screenName: String = ""

    @JvmField
    var pageTitle: String = ""

    /**
     * If no subclass overrides any of the three, the id is 0, which names no layout, so inflation
     * fails.
     */
    open fun getLayoutId(): Int = getLayoutResId()

    open fun getLayoutResId(): Int = getLayoutRes()

    open fun getLayoutRes(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to its container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first; the hooks then run top to bottom, so a hook may rely on what an
        // earlier one set up.
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupView()
        initView()
        initViews()
        setupViews()
        bindViewData()
        initListeners()
        bindStaffDetails()
        bindInjury()
        bindPreview()
        onViewCreated()
        onViewsReady()
    }

    override fun onStart() {
        super.onStart()
        refreshOnStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        clearViews()
        clearFindViewByIdCache()
        // Nulled after the clearing hooks, so they can still reach views through it.
        rootView = null
    }

    open fun setupToolbar() {}
    open fun setupView() {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun bindViewData() {}
    open fun initListeners() {}
    open fun bindStaffDetails() {}
    open fun bindInjury() {}
    open fun bindPreview() {}
    open fun onViewCreated() {}
    open fun onViewsReady() {}
    open fun refreshOnStart() {}
    open fun handleBackPress() {}

    /** A detail shown in its list's screen: the host's toolbar back button already returns to the list. */
    open fun goBackToParent(target: Any?) {}
    override fun scrollToTop() {}

    open fun clearViewCache() {}
    open fun clearViews() {}
    open fun clearFindViewByIdCache() {}

    /**
     * Searches rootView, else the fragment's view; after onDestroyView both are null and so is the
     * result.
     */
    open fun findCachedViewById(id: Int): View? = (rootView ?: view)?.findViewById(id)
    open fun <T : View> findCachedView(id: Int): T = findCachedViewById(id) as T
    open fun findViewCached(id: Int): View? = findCachedViewById(id)
    open fun findView(id: Int): View? = findCachedViewById(id)
    open fun findViewById(id: Int): View? = findCachedViewById(id)

    /**
     * requireActivity throws when the fragment is detached and the cast throws when the host is no
     * BaseActivity; the helpers below that call this inherit both.
     */
    fun getBaseActivity(): BaseActivity = requireActivity() as BaseActivity
    fun requireBaseActivity(): BaseActivity = getBaseActivity()
    fun baseActivity(): BaseActivity = getBaseActivity()
    fun getActivityContext(): BaseActivity = getBaseActivity()
    fun getHostActivity(): BaseActivity = getBaseActivity()
    fun getActivityOrNull(): BaseActivity = getBaseActivity()
    fun getHostContext(): Context = requireContext()
    fun getStringRes(resId: Int): String = getString(resId)

    fun openActivity(intent: Intent) = startActivity(intent)
    fun startScreen(intent: Intent?) = intent?.let { startActivity(it) }

    /** Asks for the calendar permissions that are not granted yet. */
    fun checkCalendarPermission() {
        val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // If either permission is missing both are requested, and the answer comes to
        // onRequestPermissionsResult with CALENDAR_PERMISSION.
        if (permissions.any { requireContext().checkSelfPermission(it) != android.content.pm.PackageManager.PERMISSION_GRANTED }) {
            requestPermissions(permissions, CALENDAR_PERMISSION)
        }
    }

    open fun showLoading() = getBaseActivity().showLoading()
    open fun hideLoading() = getBaseActivity().hideLoading()
    open fun dismissLoading() = hideLoading()
    open fun showProgress() = getBaseActivity().showProgress()
    open fun hideProgress() = getBaseActivity().hideProgress()
    open fun showMessage(resId: Int) = getBaseActivity().showMessage(resId)
    open fun showMessage(message: String?) = getBaseActivity().showMessage(message)
    fun showToast(resId: Int) = getBaseActivity().showToast(resId)
    /**
     * This overload goes to the host's showMessage, not showToast.
     */
    fun showToast(message: String?) = getBaseActivity().showMessage(message)
    /**
     * Routed through showMessage(Int), so a subclass overriding that changes how the error
     * appears.
     */
    open fun showError() = showMessage(au.com.dortelio.littletikes.R.string.err_request_fails)

    companion object {
        const val CALENDAR_PERMISSION = 123
    }
}
