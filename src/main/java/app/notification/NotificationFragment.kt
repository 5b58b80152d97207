package app.notification

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.BaseMvpFragment as BaseFragment
import app.attendance.DialogClickListener
import app.listener.BoardItemListener
import app.api.ApiClientFactory
import app.util.PrefsHolder as AppPreferences
import app.util.ChildOpener
import app.util.DialogHelper
import app.util.UnreadCountObserver
import au.com.dortelio.entity.NotificationEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.board.boarddetails.BoardDetailsActivity
import au.com.dortelio.ui.checklist.ChecklistActivity
import au.com.dortelio.ui.curriculum.CurriculumActivity
import au.com.dortelio.ui.documents.details.DocumentDetailActivity
import au.com.dortelio.ui.documents.list.DocumentActivity
import au.com.dortelio.ui.eventdetail.EventDetailActivity
import au.com.dortelio.ui.excursion.ExcursionActivity
import au.com.dortelio.ui.main.MainActivity
import au.com.dortelio.ui.medicationdetail.MedicationDetailActivity
import au.com.dortelio.ui.messageboard.list.MessageListActivity
import au.com.dortelio.ui.parentincidentreports.ParentIncidentReportsActivity
import au.com.dortelio.ui.postdetails.PostDetailActivity
import au.com.dortelio.ui.programdetails.ProgramDetailActivity
import au.com.dortelio.ui.report.reports.ReportActivity
import au.com.dortelio.ui.roster.RosterActivity
import au.com.dortelio.ui.staffcommunications.diary.StaffDiaryActivity
import au.com.dortelio.ui.staffmeetings.list.WelreVanActivity
import au.com.dortelio.ui.view.CustomTextView
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper
import au.com.dortelio.ui.view.swipelistview.SwipeListView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Fragment that lists the user's notifications page by page, opens the matching screen when a row
 * is tapped, and updates the unread count after every change to the list. The server request is
 * made here, and the presenter hands its results back through showNotifications,
 * onNotificationRead and onNotificationDeleted.
 */
class NotificationFragment : BaseFragment<NotificationView, NotificationPresenter>(),
    NotificationView, BoardItemListener {
    /**
     * Holds every loaded row in display order. A full load replaces it and paging appends to it.
     * Row positions from the adapter are used as indexes into this list, so it must stay in step
     * with the adapter's items.
     */
    var notifications: ArrayList<NotificationEntity> = ArrayList()
    /**
     * Offset for a full load, which always starts again from the first row.
     */
    companion object { const val DEFAULT_OFFSET = 0 }
    /**
     * Only created by a full load in showNotifications. Paging, read and delete callbacks must not
     * run before the first full load has completed, or this is still uninitialised.
     */
    lateinit var adapter: NotificationAdapter
    /**
     * Sent unchanged as the filter argument of every page request.
     */
    var filter = "-"
    override fun getLayoutId(): Int {
        // Sets the page title as a side effect, so the title is in place whenever the base class
        // asks for the layout.
        pageTitle = "Notifications"
        return R.layout.fragment_notifications
    }
    override fun getViewModelClass(): Class<NotificationPresenter> =
        NotificationPresenter::class.java
    /**
     * Sets up the toolbar buttons: the right button asks to mark all as read, and the video button
     * is shown with an information icon.
     */
    override fun setupToolbar() {
        super.setupToolbar()
        requireView().findViewById<CustomTextView>(R.id.toolbar_txt_title).setText(R.string.title_notifications)
        requireView().findViewById<ImageButton>(R.id.toolbar_btn_right).setImageResource(R.drawable.ic_action_read)
        requireView().findViewById<ImageButton>(R.id.toolbar_btn_video).visibility =
            View.VISIBLE
        requireView().findViewById<ImageButton>(R.id.toolbar_btn_video)
            .setImageResource(R.drawable.ic_action_information)
        requireView().findViewById<ImageButton>(R.id.toolbar_btn_right).setOnClickListener { showMarkAllDialog() }
        val userType = AppPreferences.prefs?.getString("pref_user_type", "") ?: ""
        // The filter button only appears for a known user type that does not contain "parent" in
        // any letter case. For example "Parent" and "" keep it hidden, while "staff" shows it.
        if (userType.isNotEmpty() && !userType.contains("parent", true)) {
            requireView().findViewById<ImageButton>(R.id.toolbar_btn_filter).visibility =
                View.VISIBLE
        }
    }
    override fun initViews() {
        // Binds the presenter first, because the callback created by loadNotifications below is
        // given the presenter.
        bindPresenter(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.notifications_refresh_layout)
            .setOnRefreshListener(this)
        val recyclerView: SwipeListView =
            requireView().findViewById(R.id.notifications_recycler_view)
        recyclerView.addOnScrollListener(onScrollListener)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManagerWrapper(
            getActivityOrNull(), RecyclerView.VERTICAL, false
        )
        // The spinner is turned on before the first request is sent, and showNotifications turns
        // it off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.notifications_refresh_layout).isRefreshing =
            true
        // The second argument (0, 1 or 2) is how the shared listener class tells the filter, add
        // and info buttons apart.
        requireView().findViewById<ImageButton>(R.id.toolbar_btn_filter)
            .setOnClickListener(NotificationToolbarClickListener(this, 0))
        val staffType = AppPreferences.prefs?.getString("pref_staff_type", "") ?: ""
        // The exact, case-sensitive value "admin" is needed. Any other staff type leaves the add
        // button hidden.
        if (staffType == "admin") {
            requireView().findViewById<FloatingActionButton>(R.id.notifications_btn_add).visibility =
                View.VISIBLE
            requireView().findViewById<FloatingActionButton>(R.id.notifications_btn_add)
                .setOnClickListener(
                    NotificationToolbarClickListener(this, 1)
                )
        }
        requireView().findViewById<ImageButton>(R.id.toolbar_btn_video)
            .setOnClickListener(NotificationToolbarClickListener(this, 2))
        // The first page is a full load from offset 0.
        loadNotifications(false)
    }
    /**
     * Every tap on an unread row asks the presenter to mark it read, including taps on delete. A
     * tap on the read icon stops after that step. Otherwise the first branch whose field matches
     * wins, so the order of the branches decides the target screen. For example, a row with both
     * post and event set opens the post.
     */
    override fun onItemClick(obj: Any?, view: View, position: Int) {
        val notificationModel = obj as NotificationEntity
        if (!notificationModel.isRead)
            presenter.markAsRead(notificationModel.id, position)
        if (view.id == R.id.item_notification_imv_read)
            return
        when {
            // Builds the body {"notification": {Id, UserId, Token, CentreId}}. Missing preferences
            // are sent as empty strings.
            view.id == R.id.item_notification_btn_delete -> {
                val presenter = presenter
                val notification = JsonObject()
                notification.addProperty("Id", notificationModel.id)
                notification.addProperty(
                    "UserId", AppPreferences.prefs?.getString("pref_user_id", "") ?: ""
                )
                notification.addProperty(
                    "Token", AppPreferences.prefs?.getString("pref_user_tkn", "") ?: ""
                )
                notification.addProperty(
                    "CentreId", AppPreferences.prefs?.getString("pref_centre_id", "") ?: ""
                )
                val body = JsonObject()
                body.add("notification", notification)
                // The request runs on the IO scheduler and its result is delivered on the main
                // thread. The consumer is given the row position, so the presenter can report
                // which row to remove.
                ApiClientFactory().jsonService.deleteNotification(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        NotificationActionConsumer(presenter, position, 0),
                        NotificationPresenterErrorConsumer(presenter, 0)
                    )
            }
            // A non-empty post opens its detail screen. An empty one restarts the main screen on
            // tab 0 as a new task with no timeline filter.
            notificationModel.post != null -> {
                if ((notificationModel.post?.isNotEmpty()) == true)
                    openActivity(
                        Intent(
                            getActivityOrNull(), PostDetailActivity::class.java
                        ).putExtra("intent_post_media", notificationModel.post)
                    )
                else {
                    val context = getActivityOrNull()
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtra("intent_main_screen", 0)
                    intent.putExtra("intent_open_from_push", false)
                    intent.putExtra("intent_timeline_filter", "")
                    // Clearing the task makes the main screen the only activity on the back stack.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                }
            }
            notificationModel.staffMessage != null -> {
                val context = getActivityOrNull()
                val intent = Intent(context, MessageListActivity::class.java)
                // The field is known to be non-null here, so the else branch only handles an empty
                // string.
                if ((notificationModel.staffMessage?.isNotEmpty()) == true)
                    intent.putExtra("intent_program_detail", notificationModel.staffMessage)
                else
                    intent.putExtra("intent_program_detail", "")
                intent.putExtra("intent_open_from_push", false)
                context.startActivity(intent)
            }
            notificationModel.event != null -> {
                val context = getActivityOrNull()
                // An empty event falls back to the main screen on tab 2, set up the same way as
                // the post fallback.
                if (notificationModel.event?.isNotEmpty() == true) {
                    val intent = Intent(context, EventDetailActivity::class.java)
                    intent.putExtra("intent_event_details", notificationModel.event)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtra("intent_main_screen", 2)
                    intent.putExtra("intent_open_from_push", false)
                    intent.putExtra("intent_timeline_filter", "")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                }
            }
            // Unlike the earlier branches, this one tests for a non-empty value, so an empty child
            // string falls through to the branches below.
            notificationModel.child?.isNotEmpty() == true ->
                ChildOpener.openChild(getActivityOrNull(), notificationModel.child, false)
            // The medication value is passed under the injury-child extra key, with an empty child
            // name.
            notificationModel.medication != null -> openActivity(
                Intent(
                    getActivityOrNull(), MedicationDetailActivity::class.java
                ).putExtra("intent_injury_child", notificationModel.medication)
                    .putExtra("intent_injury_child_name", "")
            )
            notificationModel.incidentReport != null -> {
                openActivity(
                    Intent(
                        getActivityOrNull(), ParentIncidentReportsActivity::class.java
                    ).putExtra("intent_injury_child", notificationModel.incidentReport)
                )
            }
            // Staff documents use document type 2. A non-empty value opens that document, and an
            // empty one opens the document list.
            notificationModel.staffDocuments != null -> {
                if ((notificationModel.staffDocuments?.isNotEmpty()) == true)
                    openActivity(
                        Intent(
                            getActivityOrNull(), DocumentDetailActivity::class.java
                        ).putExtra("intent_document_staff", 2)
                            .putExtra("intent_curriculum_program_id", notificationModel.staffDocuments)
                    )
                else
                    openActivity(
                        Intent(
                            getActivityOrNull(), DocumentActivity::class.java
                        ).putExtra("intent_document_staff", 2)
                    )
            }
            // Useful documents use type 0 for the detail screen. The list fallback here sends no
            // document type.
            notificationModel.usefulDocuments != null -> {
                if ((notificationModel.usefulDocuments?.isNotEmpty()) == true)
                    openActivity(
                        Intent(
                            getActivityOrNull(), DocumentDetailActivity::class.java
                        ).putExtra("intent_document_staff", 0)
                            .putExtra("intent_curriculum_program_id", notificationModel.usefulDocuments)
                    )
                else
                    openActivity(Intent(getActivityOrNull(), DocumentActivity::class.java))
            }
            notificationModel.roster != null -> {
                val activity = getActivityOrNull()
                val intent = Intent(activity, RosterActivity::class.java)
                // The roster value is passed under the event-details extra key.
                intent.putExtra("intent_event_details", notificationModel.roster)
                activity.startActivity(intent)
            }
            // Only the presence of the field matters. Its value is not passed on.
            notificationModel.staffMeetings != null -> {
                openActivity(Intent(getActivityOrNull(), WelreVanActivity::class.java))
            }
            notificationModel.attendances != null -> {
                // The attendance report is chosen by its localised title string, and the
                // attendance value goes under the event-details key.
                openActivity(
                    Intent(getActivityOrNull(), ReportActivity::class.java).putExtra(
                        "intent_report_page", getString(R.string.title_attendance)
                    ).putExtra("intent_event_details", notificationModel.attendances)
                )
            }
            // Opens the checklist for all staff. The checklist value itself is not passed.
            notificationModel.checklist != null -> {
                getActivityOrNull().startActivity(
                    Intent(
                        getActivityOrNull(), ChecklistActivity::class.java
                    ).putExtra("intent_check_list_certain_staff", false)
                )
            }
            // As with child, an empty excursion string falls through to the branches below.
            notificationModel.excursion?.isNotEmpty() == true -> {
                val activity = getActivityOrNull()
                val intent = Intent(activity, ExcursionActivity::class.java)
                intent.putExtra("intent_program_detail", notificationModel.excursion)
                activity.startActivity(intent)
            }
            notificationModel.program != null -> {
                // A non-empty program opens its detail screen. An empty one opens the curriculum
                // list, in both cases with the check and public-mode flags turned off.
                if ((notificationModel.program?.isNotEmpty()) == true) {
                    val context = getActivityOrNull()
                    val intent = Intent(context, ProgramDetailActivity::class.java)
                    intent.putExtra("intent_program_detail", notificationModel.program)
                    intent.putExtra("intent_program_show_check", false)
                    intent.putExtra("intent_program_from_public_mode", false)
                    context.startActivity(intent)
                } else {
                    val activity = getActivityOrNull()
                    val intent = Intent(activity, CurriculumActivity::class.java)
                    intent.putExtra("intent_program_show_check", false)
                    intent.putExtra("intent_program_from_public_mode", false)
                    activity.startActivity(intent)
                }
            }
            // Staff diary is only opened on the premium packages; otherwise boards are checked next
            (notificationModel.staffDiary?.isNotEmpty() == true ||
                    notificationModel.tasks?.isNotEmpty() == true) &&
                    ((AppPreferences.prefs?.getString("PREF_CONFIG_APP_PACKAGE", "") ?: "") == "Premium" ||
                            (AppPreferences.prefs?.getString("PREF_CONFIG_APP_PACKAGE", "") ?: "") == "Premium Plus") -> {
                // The flag is true only when tasks is non-empty. For example, a staff diary of "x"
                // with tasks null opens the diary with false.
                getActivityOrNull().startActivity(
                    Intent(
                        getActivityOrNull(), StaffDiaryActivity::class.java
                    ).putExtra(
                        "intent_open_from_push",
                        (notificationModel.tasks?.isNotEmpty()) == true
                    )
                )
            }
            // Last branch. A row that matches none of the branches opens nothing beyond the read
            // mark.
            notificationModel.boards != null -> {
                val intent = Intent(getActivityOrNull(), BoardDetailsActivity::class.java)
                intent.putExtra("intent_curriculum_program_id", notificationModel.boards)
                openActivity(intent)
            }
        }
    }
    /** Loading shows as the list's refresh spinner, which showNotifications stops. */
    override fun showLoading() {
        // Reuses the list's own pull-to-refresh spinner instead of a separate progress view.
        requireView().findViewById<SwipeRefreshLayout>(R.id.notifications_refresh_layout).isRefreshing = true
    }
    override fun loadNotifications(isSwipeLayout: Boolean) {
        // Paging continues from the number of rows already held, in pages of 50. For example, with
        // 50 rows loaded the next request uses offset 50, and after that page arrives, offset 100.
        val offset = if (isSwipeLayout) notifications.size else DEFAULT_OFFSET
        ApiClientFactory().service.getNotifications(
            AppPreferences.prefs?.getString("pref_centre_id", "") ?: "",
            AppPreferences.prefs?.getString("pref_user_id", "") ?: "",
            AppPreferences.prefs?.getString("pref_user_tkn", "") ?: "",
            filter, 50, offset
        ).enqueue(
            NotificationCallback(
                getActivityOrNull(), presenter,
                isSwipeLayout
            )
        )
    }
    /**
     * Requires the host activity to be MainActivity, because of the cast below. The spinner is
     * stopped before the null check, so a null response still ends the loading state.
     */
    override fun showNotifications(response: List<NotificationEntity>?, isSwipeLayout: Boolean) {
        (getActivityOrNull() as MainActivity).isFirstLoad = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.notifications_refresh_layout)
            .isRefreshing = false
        if (response == null) return
        // Paging appends to the list, hands it back to the adapter and redraws every row.
        if (isSwipeLayout) {
            notifications.addAll(response)
            adapter.setItems(notifications)
            adapter.notifyDataSetChanged()
            // Counts unread rows on the IO scheduler and delivers the list of unread rows on the
            // main thread. The same pattern follows every change below.
            Observable.fromIterable(notifications).filter { !it.isRead }
                .observeOn(AndroidSchedulers.mainThread()).toList()
                .subscribeOn(Schedulers.io()).subscribe(UnreadCountObserver(getActivityOrNull()))
        } else {
            // Requires the response to be an ArrayList, because of the cast. The fragment list and
            // the new adapter start from this same list instance.
            notifications = response as ArrayList<NotificationEntity>
            Observable.fromIterable(notifications).filter { !it.isRead }
                .observeOn(AndroidSchedulers.mainThread()).toList()
                .subscribeOn(Schedulers.io()).subscribe(UnreadCountObserver(getActivityOrNull()))
            // A new adapter is attached on every full load, including pull-to-refresh.
            adapter = NotificationAdapter(getActivityOrNull(), this, notifications)
            requireView().findViewById<SwipeListView>(R.id.notifications_recycler_view)
                .adapter = adapter
        }
    }
    /**
     * Asks for confirmation before marking everything read. The choice is handled by
     * DialogClickListener, which is given this fragment.
     */
    override fun showMarkAllDialog() {
        DialogHelper.showConfirmDialog(
            getActivityOrNull(),
            getString(R.string.title_notifications),
            getString(R.string.mark_all_notification_read_confirm),
            getString(R.string.yes),
            getString(R.string.cancel),
            DialogClickListener(this),
            null,
            true
        )
    }
    /**
     * The row at position is removed from the list and the adapter's copy, not just flagged. The unread count is then
     * recomputed from what remains.
     */
    override fun onNotificationDeleted(position: Int) {
        // The position must be valid in both lists, which are kept the same length here.
        notifications.removeAt(position)
        adapter.adapterItems.removeAt(position)
        adapter.notifyItemRangeRemoved(position, 1)
        Observable.fromIterable(notifications).filter { !it.isRead }
            .observeOn(AndroidSchedulers.mainThread()).toList()
            .subscribeOn(Schedulers.io()).subscribe(UnreadCountObserver(getActivityOrNull()))
    }
    /**
     * Hides progress first, so an empty list still clears it.
     */
    override fun onNotificationRead(position: Int) {
        hideProgress()
        if (notifications.isEmpty()) return
        // A negative position means every row, as used after a mark-all request. For example, -1
        // sets all rows read and redraws the whole list, while 3 changes only row 3.
        if (position < 0) {
            notifications.forEach { it.isRead = true }
            adapter.notifyDataSetChanged()
        } else {
            notifications[position].isRead = true
            adapter.notifyItemRangeChanged(position, 1)
        }
        Observable.fromIterable(notifications).filter { !it.isRead }
            .observeOn(AndroidSchedulers.mainThread()).toList()
            .subscribeOn(Schedulers.io()).subscribe(UnreadCountObserver(getActivityOrNull()))
    }

    /** Loads the next page once the list is scrolled to its end. */
    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Scrolling up (dy of zero or less) never loads more. A downward scroll only triggers
            // a page request once the list cannot move further down.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) loadNotifications(true)
        }
    }

    /**
     * Pull-to-refresh does a full load from offset 0, which replaces the list and the adapter.
     */
    override fun onRefresh() = loadNotifications(false)

    /**
     * Delegates to the base class's hideLoading. This does not touch the refresh spinner, which
     * only showNotifications clears.
     */
    override fun dismissLoading() = hideLoading()
}
