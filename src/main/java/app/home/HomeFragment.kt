/*
 * Shows a paged feed of posts whose content is chosen by one filter string, plus a room-filter
 * popup, search, and header details at the top of the list. onViewCreated wires the list, title,
 * listeners and search, asks for the room list and loads the first page. Responses come back
 * through callbacks that take the presenter, and arrive here as showMedia, showRooms, showUser and
 * showInfo. The filter, page and mItems fields are shared state: loadPosts reads filter and page,
 * showMedia advances page, and search, room clicks and avatar clicks rewrite filter before
 * reloading. mAdapter must be assigned in onViewCreated before any of these results arrive.
 */
package app.home

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.dortelio.littletikes.R
import au.com.dortelio.entity.InfoEntity
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.entity.PollResultEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.ui.buyswapsell.list.MarketListingActivity
import au.com.dortelio.ui.childrencollage.ChildCollageActivity
import au.com.dortelio.ui.main.MainActivity
import au.com.dortelio.ui.postdetails.PostDetailActivity
import au.com.dortelio.ui.view.CustomTextView
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper
import au.com.dortelio.ui.view.searchview.SearchView
import app.adapter.BaseMvpFragment
import app.ads.NativeAdListener
import app.dialog.DialogClickListener
import app.util.DialogHelper
import app.listener.RefreshListener
import app.search.SearchCallback
import app.util.RoomsResponseCallback
import app.api.ApiClientFactory
import app.util.ApiHelper
import app.util.PrefsHolder as AppPreferences
import app.util.PrefsHolder
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import media.MediaLoader

class HomeFragment : BaseMvpFragment<HomeView, HomePresenter>(), HomeView, RefreshListener, RoomFilterAdapter.RoomSelectionListener, MediaLoader {
    lateinit var mAdapter: MediaAdapter
    lateinit var mItems: ArrayList<MediaEntity>
    /**
     * Number of non-empty pages received since the last fresh load; loadPosts asks for offset page
     * * 20, so after two pages a load-more starts at 40.
     */
    private var page: Int = 0
    /**
     * Used when starting PostDetailActivity and matched again in onActivityResult.
     */
    private val requestCode = 101
    /**
     * Server-side feed selector: "-" for the plain timeline, a keyword such as "children",
     * "roomid_<id>", "search_<query>", or a post author's user id.
     */
    private var filter: String? = null
    /**
     * Filter in effect before a search was submitted; onSearchCleared puts it back.
     */
    private var previousFilter: String? = null
    @JvmField var filterPopup: PopupWindow? = null
    /**
     * Set when a link opens outside the app so that onResume reloads the feed once on return.
     */
    var refreshPending: Boolean = false

    companion object {
        @JvmField val defaultFlags = 0

        /**
         * Stores the filter and title under the argument keys that onViewCreated reads back.
         */
        fun newInstance(filter: String?, title: String?): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            args.putString("home_title", title)
            args.putString("home_filter", filter)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        requireView().findViewById<ImageButton>(R.id.toolbar_btn_right).setOnClickListener { onAddClick() }
        // An empty or "parent" user type gets the video and library buttons; onAddClick uses the
        // same test to send these users to the market listing.
        val userType: String = AppPreferences.prefs?.getString("pref_user_type", "") ?: ""
        if (userType.isEmpty() || userType.equals("parent", ignoreCase = true)) {
            requireView().findViewById<ImageButton>(R.id.toolbar_btn_video).setVisibility(View.VISIBLE)
            requireView().findViewById<ImageButton>(R.id.toolbar_btn_video).setOnClickListener(ToolbarClickListener(this, 0))
            val swapshopEnabled: Boolean = AppPreferences.prefs?.getBoolean("PREF_CONFIG_SWAPSHOP", false) ?: false
            if (swapshopEnabled) {
                requireView().findViewById<ImageButton>(R.id.toolbar_btn_right).setImageResource(R.drawable.ic_action_market)
            }
            requireView().findViewById<ImageButton>(R.id.toolbar_btn_library).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Maps a popup entry to a filter and returns the title to show. An empty id matches the
     * display name against localized strings; an unmatched name leaves filter unchanged and
     * returns "". An id of "-" clears to the plain timeline with an empty title, which setTitle
     * turns into the default. Any other id, e.g. "42" named "Joeys", gives filter "roomid_42" and
     * title "Joeys".
     */
    fun resolveFilter(filterId: String?, filterName: String?): String {
        var title = ""
        if (filterId.isNullOrEmpty()) {
            if (filterName == getString(R.string.filter_draft)) {
                filter = "draft"
                title = getString(R.string.filter_draft)
            } else if (filterName == getString(R.string.filter_announcement)) {
                filter = "announcements"
                title = getString(R.string.filter_announcement)
            } else if (filterName == getString(R.string.filter_approval_needed)) {
                filter = "review"
                title = getString(R.string.filter_approval_needed)
            } else if (filterName == getString(R.string.filter_my_child)) {
                filter = "children"
                title = getString(R.string.filter_my_child)
            } else if (filterName == getString(R.string.filter_parent_post)) {
                filter = "parents"
                title = getString(R.string.filter_parent_post)
            } else if (filterName == getString(R.string.filter_popular)) {
                // Only the Popular choice logs an analytics event.
                getBaseActivity().logEvent("Popular")
                filter = "popular"
                title = getString(R.string.filter_popular)
            } else if (filterName == getString(R.string.filter_portfolio)) {
                filter = "portfolio"
                title = getString(R.string.filter_portfolio)
            } else if (filterName == getString(R.string.filter_my_post)) {
                filter = "mypost"
                title = getString(R.string.filter_my_post)
            }
        } else if (filterId == "-") {
            filter = "-"
        } else {
            filter = "roomid_${filterId}"
            title = filterName ?: ""
        }
        return title
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loading, so the reload happens once per return.
        if (refreshPending) {
            refreshPending = false
            loadPosts(false)
        }
    }

    override fun onDeleteResult(entry: MediaEntity, position: Int, status: Boolean) {
        // The entry is removed by equality from the adapter's list, and the whole list is redrawn.
        showToast(if (status) R.string.msg_post_deleted else R.string.err_post_could_not_delete)
        if (status) {
            mAdapter.adapterItems.remove(entry)
            mAdapter.notifyDataSetChanged()
        }
        dismissLoading()
    }

    override fun openUrl(url: String) {
        // Returning from the browser will trigger a reload in onResume.
        refreshPending = true
        val context = requireContext()
        // Opens the link as a Custom Tab
        val intent = Intent(Intent.ACTION_VIEW)
        val bundle = Bundle()
        // Under the Custom Tabs convention, the presence of the session extra, even with a null
        // binder, asks a supporting browser to open the VIEW intent as a Custom Tab.
        bundle.putBinder("android.support.customtabs.extra.SESSION", null)
        intent.putExtras(bundle)
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        intent.data = Uri.parse(url)
        ContextCompat.startActivity(context, intent, null)
    }

    /**
     * A null list means the request failed and shows a connection error. An empty list only stops
     * the spinner, so page stays put and the next load-more asks for the same offset. Any other
     * list advances page, then is either appended (load-more) or replaces mItems (fresh load).
     */
    override fun showMedia(items: List<MediaEntity>?, isFromLoadMore: Boolean) {
        (getBaseActivity() as MainActivity).isHomeLoaded = true
        if (items == null) {
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.fragment_home_refresh_layout).isRefreshing = false
            showToast(R.string.internet_connection_error)
            return
        }
        if (items.isEmpty()) {
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.fragment_home_refresh_layout).isRefreshing = false
            return
        }

        page += 1

        if (isFromLoadMore) {
            mItems.addAll(items)
            mAdapter.setMediaItems(mItems)
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.fragment_home_refresh_layout).isRefreshing = false
        } else {
            // The cast throws ClassCastException unless the list passed in is an ArrayList; after
            // it, mItems is that same list object.
            mItems = items as ArrayList<MediaEntity>

            // A native ad is requested on fresh loads only, unless the ads-off config flag is set;
            // NativeAdListener gets this fragment to receive it.
            if (!(AppPreferences.prefs?.getBoolean("PREF_CONFIG_FEATURE_ADS_OFF", false) ?: false)) {
                val addTail = requireContext()
                val adLoader = AdLoader.Builder(addTail, getString(R.string.ads_native_ads_id))
                        .forUnifiedNativeAd(NativeAdListener(this))
                        .withNativeAdOptions(NativeAdOptions.Builder().build())
                        .build()

                val builder = AdRequest.Builder()
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                adLoader.loadAd(builder.build())
            }

            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.fragment_home_refresh_layout).isRefreshing = false
            // With the header on, two more requests go out. The user result reaches showUser and
            // the centre info reaches showInfo, and both write into adapter item 0. Empty user id
            // or token are sent as "-" here, unlike in loadPosts.
            if (PrefsHolder.isHeaderEnabled()) {
                val activity = getBaseActivity()
                var userId: String = AppPreferences.prefs?.getString("pref_user_id", "") ?: ""
                var token: String = AppPreferences.prefs?.getString("pref_user_tkn", "") ?: ""
                if (userId.isEmpty()) {
                    userId = "-"
                }
                if (token.isEmpty()) {
                    token = "-"
                }
                val centreId: String = AppPreferences.prefs?.getString("pref_centre_id", "") ?: ""
                ApiClientFactory().service.getUser(userId, token, centreId).enqueue(UserLoadCallback(activity, presenter))

                val centreLocation: String = AppPreferences.prefs?.getString("pref_centre_location", "") ?: ""
                val infoCentreId: String = AppPreferences.prefs?.getString("pref_centre_id", "") ?: ""
                ApiClientFactory().service.get_info(infoCentreId, centreLocation).enqueue(InfoCallback(presenter))
            }
            // The header requests are asynchronous, so their results land after the items set
            // here.
            mAdapter.setMediaItems(mItems)
            if (mItems.isEmpty()) {
                page = 0
            } else {
                // The first post's id and tracks are handed to ApiHelper.updateTracks.
                ApiHelper.updateTracks(mItems[0].id, mItems[0].tracks)
            }
        }
    }

    // Shows the UV alert on the header item at the top of the feed
    override fun showInfo(info: InfoEntity) {
        // Returns quietly if the adapter has not been assigned yet. With the header on, item 0
        // carries the alert text in its uploadedUrl field, e.g. a uv of "7" becomes "UV Alert: 7".
        if (this::mAdapter.isInitialized) {
            val uvAlert = String.format("UV Alert: %s", info.uv)
            if (PrefsHolder.isHeaderEnabled() && mAdapter.adapterItems.size > 0) {
                val entity = mAdapter.adapterItems[0] as MediaEntity
                entity.uploadedUrl = uvAlert
                mAdapter.updateItem(entity, 0)
            }
        }
    }

    /**
     * Tapping an avatar or username switches the feed to that author's posts from page 0. Any
     * other view opens the post detail for a result, with the post id and adapter position.
     */
    override fun onItemClick(view: View, entity: MediaEntity, position: Int) {
        when (view.id) {
            R.id.view_post_imv_avatar, R.id.view_post_txt_username -> {
                filter = entity.userId
                setTitle(entity.username)
                loadPosts(false)
            }
            else -> {
                val activity = getBaseActivity()
                val intent = Intent(activity, PostDetailActivity::class.java)
                intent.putExtra("intent_post_media", entity.id)
                intent.putExtra("intent_post_pos", position)
                activity.startActivityForResult(intent, this.requestCode)
            }
        }
    }

    /**
     * Builds the filter popup: nine fixed entries with empty ids come first, followed by the
     * server rooms, then entries are pruned by user type. For a parent the result is
     * Announcements, My child, Portfolio, Child collage, Popular, Parent posts, the rooms, and My
     * posts last. Staff lose My child, Portfolio and Child collage. Approval needed stays only if
     * post approval is on or the staff type is "admin". Draft stays only when the draft config is
     * on.
     */
    override fun showRooms(rooms: List<RoomEntity>) {
        val view: View = LayoutInflater.from(requireContext()).inflate(R.layout.layout_popup_home_filter, null)
        val filterRv = view.findViewById<RecyclerView>(R.id.popup_home_rev_filter)

        val items = ArrayList<RoomEntity>()
        val staffType: String = AppPreferences.prefs?.getString("pref_staff_type", "") ?: ""
        val obj1 = RoomEntity("", getString(R.string.filter_my_post))
        val obj2 = RoomEntity("", getString(R.string.filter_draft))
        val obj3 = RoomEntity("", getString(R.string.filter_approval_needed))
        val obj4 = RoomEntity("", getString(R.string.filter_announcement))
        val obj5 = RoomEntity("", getString(R.string.filter_my_child))
        val obj6 = RoomEntity("", getString(R.string.filter_portfolio))
        val obj7 = RoomEntity("", getString(R.string.filter_child_collage))
        val obj8 = RoomEntity("", getString(R.string.filter_popular))
        val obj9 = RoomEntity("", getString(R.string.filter_parent_post))
        
        items.add(obj1)
        items.add(obj2)
        items.add(obj3)
        items.add(obj4)
        items.add(obj5)
        items.add(obj6)
        items.add(obj7)
        items.add(obj8)
        items.add(obj9)
        for (room in rooms) {
            items.add(room)
        }

        val userType: String = AppPreferences.prefs?.getString("pref_user_type", "") ?: ""
        if (userType.isEmpty() || userType.equals("parent", ignoreCase = true)) {
            // Removing My posts and adding it back moves it to the end, after the server rooms.
            items.remove(obj2)
            items.remove(obj3)
            items.remove(obj1)
            items.add(obj1)
        } else {
            items.remove(obj5)
            items.remove(obj7)
            items.remove(obj6)

            val postApprovalEnabled: Boolean = AppPreferences.prefs?.getBoolean("pref_staff_post_approval", false) ?: false
            if (postApprovalEnabled.not()) {
                if (staffType != "admin") items.remove(obj3)
            }

            val draftDisabled = (AppPreferences.prefs?.getBoolean("PREF_CONFIG_FEATURE_DRAFT_POST", false) ?: false).not()

            if (draftDisabled) {
                items.remove(obj2)
            }
        }

        // Fixed entries are later told apart from rooms by their empty id and their display name.
        filterRv.adapter = RoomFilterAdapter(items, this)

        // The popup is only built here and the filter button revealed; nothing in this method
        // shows it. With a background set, the outside-touchable and focusable flags let a tap
        // outside dismiss it.
        filterPopup = PopupWindow(requireContext())
        filterPopup!!.contentView = view
        filterPopup!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        filterPopup!!.elevation = 10.0f
        filterPopup!!.isFocusable = true
        filterPopup!!.isOutsideTouchable = true

        requireView().findViewById<ImageButton>(R.id.toolbar_btn_filter).visibility = View.VISIBLE
    }

    /**
     * The Child collage entry opens its own activity instead of changing the feed. Every other
     * entry sets the filter and title and reloads from page 0.
     */
    override fun onRoomClick(room: RoomEntity) {
        filterPopup?.dismiss()

        if (room.id.isEmpty() && room.roomName == getString(R.string.filter_child_collage)) {
            val activity = getBaseActivity()
            activity.startActivity(Intent(activity, ChildCollageActivity::class.java))
            return
        }

        setTitle(resolveFilter(room.id, room.roomName))
        loadPosts(false)
    }

    /**
     * Does nothing unless DialogHelper.canShowDialog allows a dialog. Otherwise it asks whether to
     * make the room the default; "yes" goes to DialogClickListener with the room, and "no" only
     * closes the dialog. The popup stays open for the dialog.
     */
    override fun onRoomLongClick(room: RoomEntity) {
        if (DialogHelper.canShowDialog()) {
            if (room.id.isEmpty() && room.roomName == getString(R.string.filter_child_collage)) {
                filterPopup?.dismiss()
                val activity = getBaseActivity()
                activity.startActivity(Intent(activity, ChildCollageActivity::class.java))
                return
            }
            DialogHelper.showConfirmDialog(getBaseActivity(), room.roomName.toString(),
                    getString(R.string.make_default),
                    getString(R.string.yes),
                    getString(R.string.no),
                    DialogClickListener(room, this),
                    DialogInterface.OnClickListener { _, _ -> }, true)
        }
    }

    // Shows the staff details on the header item at the top of the feed
    override fun showUser(staff: UserEntity) {
        // Writes the staff id, name and title onto the header item at position 0 and redraws only
        // that row.
        if (this::mAdapter.isInitialized) {
            if (PrefsHolder.isHeaderEnabled() && mAdapter.adapterItems.size > 0) {
                val entity = mAdapter.adapterItems[0] as MediaEntity
                entity.userId = staff.staffId
                entity.username = staff.staffName
                entity.title = staff.title
                mAdapter.updateItem(entity, 0)
            }
        }
    }

    override fun getLayoutId(): Int {
        // Each request for the layout also sets the screen name to "Home".
        screenName = "Home"
        return R.layout.fragment_home
    }

    /**
     * Shows the spinner, replaces an empty or null filter with "-", and resets page on a fresh
     * load. It then asks for 20 posts at offset page * 20, so page 3 gives offset 60. The result
     * goes through MediaFetchCallback to the presenter, with isLoadMore passed along.
     */
    override fun loadPosts(isLoadMore: Boolean) {
        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.fragment_home_refresh_layout).isRefreshing = true
        if (filter.isNullOrEmpty()) {
            filter = "-"
        }

        if (!isLoadMore) {
            page = 0
        }

        val activity = getBaseActivity()
        val userId: String = AppPreferences.prefs?.getString("pref_user_id", "") ?: ""
        val token: String = AppPreferences.prefs?.getString("pref_user_tkn", "") ?: ""
        val centreId: String = AppPreferences.prefs?.getString("pref_centre_id", "") ?: ""
        // filter cannot be null here because of the normalization above.
        ApiClientFactory().service.getPosts(userId, token, centreId, filter!!, 20, page * 20)
                .enqueue(MediaFetchCallback(presenter, activity, isLoadMore))
    }

    /**
     * The adapter is assigned first because the requests started at the end of this method deliver
     * into it.
     */
    override fun onViewCreated() {
        setPresenterView(this)
        mAdapter = MediaAdapter(getBaseActivity() as MainActivity, this)
        val recyclerView: RecyclerView = requireView().findViewById(R.id.fragment_home_recycler_view)
        recyclerView.adapter = mAdapter
        filter = requireArguments().getString("home_filter", "")
        // With no filter argument and the my-children timeline config on, parents start on
        // "children" with the My child title, and staff keep the argument title. A filter starting
        // with "goal_" gets the goals title.
        val title = when {
            filter.isNullOrEmpty() && (AppPreferences.prefs?.getBoolean("PREF_CONFIG_MY_CHILDREN_TIMELINE", false) ?: false) -> {
                val userType: String = AppPreferences.prefs?.getString("pref_user_type", "") ?: ""
                if (userType.isEmpty() || userType.equals("parent", ignoreCase = true)) {
                    filter = "children"
                    getString(R.string.filter_my_child)
                } else {
                    requireArguments().getString("home_title", "")
                }
            }
            filter?.startsWith("goal_") == true -> getString(R.string.title_goals_home)
            else -> requireArguments().getString("home_title", "")
        }

        setTitle(title)
        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.fragment_home_refresh_layout).setOnRefreshListener(this)
        // Two scroll listeners run: loadMoreListener for paging and an idle listener below.
        recyclerView.addOnScrollListener(loadMoreListener)
        val activity = getBaseActivity()
        val layoutManager = LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.setHasFixedSize(false)
        recyclerView.layoutManager = layoutManager

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lm: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItem = lm.findFirstVisibleItemPosition()
                    // The first visible position is -1 when no rows are laid out.
                    if (firstVisibleItem < 0) return

                    val handler = Handler(Looper.getMainLooper())
                    // Each idle state posts a new TaskRunnable one second later with the first
                    // visible position; earlier posts are not cancelled.
                    handler.postDelayed(TaskRunnable(firstVisibleItem, lm, this@HomeFragment), 1000L)
                }
            }
        })

        requireView().findViewById<SearchView>(R.id.fragment_home_search_view).searchView.setTextColor(ContextCompat.getColor(activity, R.color.item_list_content))
        requireView().findViewById<SearchView>(R.id.fragment_home_search_view).searchView.setHintTextColor(ContextCompat.getColor(getBaseActivity(), R.color.excursion_edt_hint))
        // Search input is limited by AlphanumericInputFilter.
        requireView().findViewById<SearchView>(R.id.fragment_home_search_view).searchView.filters = arrayOf<InputFilter>(AlphanumericInputFilter.INSTANCE)

        requireView().findViewById<ImageButton>(R.id.toolbar_btn_library).setOnClickListener(ToolbarClickListener(this, 1))
        requireView().findViewById<SearchView>(R.id.fragment_home_search_view).setCallback(object : SearchCallback {
            override fun onSearchSubmit(query: String) {
                // Trimming removes characters up to and including space. A query whose trimmed
                // length is below 3, such as "ab ", is ignored. An accepted query goes into the
                // filter untrimmed.
                if (query.trim { it <= ' ' }.isNotEmpty()) {
                    if (query.trim { it <= ' ' }.length < 3) {
                        return
                    }
                    val searchActivity = getBaseActivity()
                    val currentFocus = searchActivity.currentFocus
                    if (currentFocus != null) {
                        val inputMethodManager = searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                    }
                    // Saves the current filter for onSearchCleared before switching the feed to
                    // search results from page 0.
                    previousFilter = filter
                    filter = "search_${query}"
                    loadPosts(false)
                }
            }

            override fun onSearchTextChanged(query: String) {

            }

            override fun onSearchCleared() {
                // Clearing sets previousFilter to "", so a second clear without a search in
                // between gives an empty filter, which loadPosts turns into "-".
                filter = previousFilter
                previousFilter = ""
                loadPosts(false)
            }
        })

        requireView().findViewById<ImageButton>(R.id.toolbar_btn_filter).setOnClickListener(ToolbarClickListener(this, 2))

        val roomActivity = getBaseActivity()
        val roomListCallback = RoomListCallback(presenter)
        val centreId: String = AppPreferences.prefs?.getString("pref_centre_id", "") ?: ""
        val userId: String = AppPreferences.prefs?.getString("pref_user_id", "") ?: ""
        val token: String = AppPreferences.prefs?.getString("pref_user_tkn", "") ?: ""
        // The room list request takes centre id, user id and token in that order, which differs
        // from getPosts. The response is passed to RoomsResponseCallback, which wraps
        // RoomListCallback and the presenter.
        ApiClientFactory().service.getFilter(centreId, userId, token).enqueue(RoomsResponseCallback(roomActivity, roomListCallback))

        val defaultTimelineFilter = AppPreferences.prefs?.getBoolean("pref_parent_timeline_default_filter", false) ?: false
        val timelineFilterId: String = AppPreferences.prefs?.getString("pref_parent_timeline_filter_room_id", "") ?: ""
        val timelineFilterName: String = AppPreferences.prefs?.getString("pref_parent_timeline_filter_room_name", "") ?: ""

        // A saved default timeline filter overrides the filter and title from the arguments before
        // the first load. When resolveFilter returns an empty title, setTitle falls back to the
        // default timeline title.
        if (defaultTimelineFilter || timelineFilterId.isNotEmpty() || timelineFilterName.isNotEmpty())
            setTitle(resolveFilter(timelineFilterId, timelineFilterName))

        loadPosts(false)
    }

    /**
     * Parents, or users with no stored type, go to the market listing; everyone else gets the base
     * add behavior.
     */
    override fun onAddClick() {
        val userType: String = AppPreferences.prefs?.getString("pref_user_type", "") ?: ""
        if (userType.isEmpty() || userType.equals("parent", ignoreCase = true)) {
            startActivity(Intent(getBaseActivity(), MarketListingActivity::class.java))
        } else {
            super.onAddClick()
        }
    }

    override fun scrollToTop() {
        requireView().findViewById<RecyclerView>(R.id.fragment_home_recycler_view).scrollToPosition(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && data != null) {
            // Nothing happens when no feed has loaded yet or the list is empty.
            if (!this::mItems.isInitialized || mItems.size == 0)
                return
            // A non-negative value replaces the post's comment count at the returned position. A
            // negative value removes the post at that position. The position is the adapter's
            // (its list has the header first while ads are on); mItems shares its posts.
            val commentCount = data.getIntExtra("intent_post_media", 0)
            val position = data.getIntExtra("intent_post_pos", -1)
            // For example, a result of 5 for position 3 sets row 3's comment count to 5 and
            // redraws only that row.
            if (commentCount >= 0) {
                if (position < 0 || position >= mAdapter.adapterItems.size) {
                    return
                }
                mAdapter.adapterItems[position].comments = commentCount
                mAdapter.notifyItemChanged(position)
            } else {
                // The post is removed from the adapter, and that same object from mItems, so the
                // two lists stay aligned.
                mItems.remove(mAdapter.adapterItems.removeAt(position))
                mAdapter.notifyItemRemoved(position)
            }
        }
    }

    override fun dismissLoading() = hideLoading()

    override fun onSessionChanged(message: String) {
    }

    override fun getViewModelClass(): Class<HomePresenter> {
        return HomePresenter::class.java
    }

    override fun onPinResult(message: String) {
        // Any message other than "unpinned" shows the pinned toast; either way the feed reloads
        // from page 0.
        val resId = if (message == "unpinned") R.string.post_unpinned else R.string.post_pinned
        dismissLoading()
        showToast(resId)
        loadPosts(false)
    }

    /**
     * view is nullable here, so a call after the view is gone does nothing. An empty or null title
     * shows the default timeline title.
     */
    fun setTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            view?.findViewById<CustomTextView>(R.id.toolbar_txt_title)?.setText(R.string.title_time_line)
        } else {
            view?.findViewById<CustomTextView>(R.id.toolbar_txt_title)?.text = title
        }
    }

    override fun onPollVoted(poll: PollResultEntity, isVoted: Boolean) {
        // A toast appears only when the vote counted; otherwise the result is ignored.
        if (isVoted) {
            showToast(R.string.poll_voted)
        }
    }

    override fun onItemUpdated(entry: MediaEntity, position: Int) {
        // Replaces the row at the given position, then hides the loading indicator.
        mAdapter.updateItem(entry, position)
        dismissLoading()
    }
}
