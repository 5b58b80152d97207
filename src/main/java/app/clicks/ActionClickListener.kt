package app.clicks

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.attendance.DialogClickListener
import app.childroom.ChildRoomAdapter
import app.diary.StaffDiaryFragment
import app.items.ItemAdapter.ItemViewHolder
import app.listeners.MultiActionClickListener
import app.staffmeeting.ResultCallback as MeetingResponseConsumer
import app.checklist.ItemMenuClickListener
import app.message.CommentedCallback as CommentActionCallback
import app.api.ApiClientFactory as ApiClient
import io.reactivex.internal.util.OpenHashSet as DisposableHolder
import io.reactivex.internal.functions.Functions as EmptyFunctions
import io.reactivex.schedulers.Schedulers as IoSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import app.staff.StaffFragment
import app.util.DialogHelper
import app.util.PrefsHolder
import app.util.UserSession
import app.waitlist.WaitListCallback
import app.waitlist.WaitListFragment
import app.waitlist.WaitListStep2Fragment
import app.waitlist.WaitListStep3Fragment

import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.entity.WaitListEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.camera.CameraActivity
import au.com.dortelio.ui.programdetails.ProgramDetailActivity
import au.com.dortelio.ui.pushnoti.PushNotificationActivity
import au.com.dortelio.ui.report.attendances.AttendancesFragment
import au.com.dortelio.ui.report.reports.ReportActivity
import au.com.dortelio.ui.resetpassword.ResetPasswordActivity
import au.com.dortelio.ui.staffcommunications.diary.StaffDiaryActivity
import au.com.dortelio.ui.staffmeetings.details.WelreVanDetailsActivity
import au.com.dortelio.ui.tagpeople.TagPeopleActivity
import au.com.dortelio.ui.view.CustomClickTextView
import au.com.dortelio.ui.view.CustomEditText
import au.com.dortelio.ui.view.CustomTextView
import au.com.dortelio.ui.view.SignatureView
import au.com.dortelio.ui.view.messageview.MessageView
import au.com.dortelio.ui.view.searchview.SearchView
import au.com.dortelio.ui.waitlist.WaitListActivity

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.williamww.silkysignature.views.SignaturePad

class ActionClickListener private constructor(private val target: Any, private val action: Int) :
    View.OnClickListener {

    constructor(dialog: AppCompatAlertDialog) : this(dialog, ACTION_DISMISS_DIALOG)

    constructor(activity: ProgramDetailActivity) : this(activity, ACTION_PROGRAM_DETAIL_ADD_PHOTO_VIDEO)

    constructor(activity: PushNotificationActivity) : this(activity, ACTION_PUSH_NOTIFICATION_RETRY)

    constructor(activity: ReportActivity) : this(activity, ACTION_ROOM_CHANGE)

    constructor(activity: ResetPasswordActivity) : this(activity, ACTION_RESET_PASSWORD_BACK)

    constructor(activity: StaffDiaryActivity) : this(activity, ACTION_STAFF_DIARY_IBTN_FILTER)

    constructor(activity: WelreVanDetailsActivity) :
        this(activity, ACTION_STAFF_MEETING_DETAILS_MARK_AS_ATTENDED)

    constructor(activity: TagPeopleActivity) : this(activity, ACTION_FILTER_ROOM)

    constructor(view: SignatureView) : this(view, ACTION_SIGNATURE_CLEAR)

    constructor(view: MessageView) : this(view, ACTION_MESSAGE_DETAIL_ADD_COMMENTS)

    constructor(view: SearchView) : this(view, ACTION_SEARCH_VIEW_CLOSE)

    constructor(fragment: StaffDiaryFragment) : this(fragment, ACTION_STAFF_DIARY_SYNC)

    constructor(holder: ItemViewHolder) : this(holder, ACTION_ITEM_CLICK)

    constructor(fragment: WaitListFragment) : this(fragment, ACTION_WAITLIST_OK)

    constructor(fragment: WaitListStep3Fragment) : this(fragment, ACTION_WAITLIST_SUBMIT)

    constructor(fragment: StaffFragment) : this(fragment, ACTION_STAFF_FRAGMENT)

    override fun onClick(view: View) {
        when (action) {
            ACTION_WAITLIST_OK -> if (target is WaitListFragment) {
                val dialog = DialogHelper
                val itemValue1 = target.findCachedViewById(
                    R.id.wait_list_step_1_edt_first_name
                )
                if (!dialog.validateRequired(itemValue1 as CustomEditText)) return
                val itemValue2 = target.findCachedViewById(
                    R.id.wait_list_step_1_edt_sur_name
                )
                if (!dialog.validateRequired(itemValue2 as CustomEditText)) return
                val itemValue3 = target.findCachedViewById(
                    R.id.wait_list_step_1_edt_phone
                )
                if (!dialog.validateRequired(itemValue3 as CustomEditText)) return
                val itemValue4 = target.findCachedViewById(
                    R.id.wait_list_step_1_edt_email
                )
                if (!dialog.validateRequired(itemValue4 as CustomEditText)) return
                val waitListEntity = WaitListEntity()
                waitListEntity.phone = (target
                    .findCachedViewById(R.id.wait_list_step_1_edt_phone)
                        as CustomEditText).text.toString()
                waitListEntity.email = (target
                    .findCachedViewById(R.id.wait_list_step_1_edt_email)
                        as CustomEditText).text.toString()
                waitListEntity.parentSurName = (target
                    .findCachedViewById(R.id.wait_list_step_1_edt_sur_name)
                        as CustomEditText).text.toString()
                waitListEntity.parentFirstName = (target
                    .findCachedViewById(R.id.wait_list_step_1_edt_first_name)
                        as CustomEditText).text.toString()
                waitListEntity.relationship = (target
                    .findCachedViewById(R.id.wait_list_step_1_spn_relationship)
                        as Spinner).selectedItem.toString()
                val fragment = WaitListStep2Fragment()
                val bundle = Bundle()
                bundle.putSerializable("waitlist_entity", waitListEntity)
                fragment.arguments = bundle
                target.requireBaseActivity().showFragment(fragment, true)
            }

            ACTION_PUSH_NOTIFICATION_RETRY -> if (target is PushNotificationActivity) {
                target.submit()
            }

            ACTION_PROGRAM_DETAIL_ADD_PHOTO_VIDEO -> if (target is ProgramDetailActivity) {
                val mediaEntities = target.selectedMedia
                val intent = Intent(target, CameraActivity::class.java)
                intent.putExtra("intent_camera_show_video", false)
                intent.putExtra("intent_camera_show_pdf", false)
                intent.putExtra("intent_camera_show_mp3", false)
                intent.putExtra("intent_camera_return_result", true)
                intent.putExtra("intent_is_from_injury", false)
                intent.putExtra("intent_camera_media_selected", mediaEntities)
                target.startActivityForResult(intent, 108)
            }

            ACTION_RESET_PASSWORD_BACK -> if (target is ResetPasswordActivity) {
                target.submit()
            }

            ACTION_STAFF_DIARY_IBTN_FILTER -> if (target is StaffDiaryActivity) {
                val popup = PopupMenu(
                    target, target.findCachedViewById(R.id.toolbar_btn_filter) as ImageButton
                )
                popup.setOnMenuItemClickListener(ItemMenuClickListener(target))
                val viewPager = target.findCachedViewById(
                    R.id.staffDiaryViewPager
                ) as ViewPager
                // The second page holds the tasks
                val layoutRes: Int = if (
                    viewPager.currentItem == 1
                ) {
                    R.menu.task_filter
                } else {
                    R.menu.diary_filter
                }
                popup.inflate(layoutRes)
                popup.show()
            }

            ACTION_STAFF_DIARY_SYNC -> if (target is StaffDiaryFragment) {
                DialogHelper.showConfirmDialog(
                    target.requireBaseActivity(), target.getString(R.string.calendar),
                    target.getString(R.string.add_events_to_calendar), target.getString(R.string.ok),
                    target.getString(R.string.cancel),
                    DialogClickListener(target), null, true
                )
            }

            ACTION_ROOM_CHANGE -> if (target is ReportActivity) {
                val attendancesFragment = target.supportFragmentManager
                    .findFragmentById(R.id.activity_container)
                if (attendancesFragment != null &&
                    attendancesFragment is AttendancesFragment
                ) {
                    val dialog = AlertDialog.Builder(
                        attendancesFragment.requireBaseActivity()
                    )
                    val view = LayoutInflater.from(
                        attendancesFragment.requireBaseActivity()
                    ).inflate(R.layout.dialog_change_child_room_multiple, null)
                    dialog.setCancelable(true)
                    dialog.setView(view)
                    DialogHelper.setupRecyclerView(
                        attendancesFragment.requireBaseActivity(),
                        view.findViewById<RecyclerView>(
                            R.id.dialog_change_room_recycler_view
                        ), true, true, R.drawable.divider_line
                    )
                    DialogHelper.setupRecyclerView(
                        attendancesFragment.requireBaseActivity(),
                        view.findViewById<RecyclerView>(
                            R.id.dialog_change_room_recycler_view
                        ), true, true, R.drawable.divider_line
                    )
                    DialogHelper.setupSpinner(
                        attendancesFragment.requireBaseActivity(),
                        view.findViewById<Spinner>(
                            R.id.dialog_change_room_multiple_spn
                        ), attendancesFragment.spinnerRooms(), 0, null
                    )
                    val adapter = ChildRoomAdapter(
                        false, attendancesFragment.requireBaseActivity()
                    )
                    view.findViewById<RecyclerView>(
                        R.id.dialog_change_room_recycler_view
                    ).adapter = adapter
                    adapter.setItems(attendancesFragment.selectedChildren)
                    val alertDialog = dialog.create()
                    view.findViewById<CustomClickTextView>(
                        R.id.dialog_change_room_btn_update
                    ).setOnClickListener(
                        MultiActionClickListener(
                            view, attendancesFragment, adapter, alertDialog
                        )
                    )
                    alertDialog.show()
                }
            }

            ACTION_MESSAGE_DETAIL_ADD_COMMENTS -> if (target is MessageView) {
                if (DialogHelper.isValid(
                        target.findCachedViewById(R.id.add_comment_edt_message)
                                as CustomEditText
                    )
                ) {
                    target.mView.showLoading()
                    DialogHelper.hideKeyboard(target.mAct)
                    val msgId = target.mMedia.id!!
                    val comment = (target.findCachedViewById(R.id.add_comment_edt_message)
                            as CustomEditText).text.toString()
                    val callback = target.commentCallback
                    val message = JsonObject()
                    message.addProperty("Id", msgId)
                    message.addProperty(
                        "Token", PrefsHolder.prefs?.getString("pref_user_tkn", "") ?: ""
                    )
                    message.addProperty(
                        "UserId", PrefsHolder.prefs?.getString("pref_user_id", "") ?: ""
                    )
                    message.addProperty("Comment", comment)
                    message.addProperty(
                        "CentreId", PrefsHolder.prefs?.getString("pref_centre_id", "") ?: ""
                    )
                    val body = JsonObject()
                    body.add("message", message)
                    ApiClient().service.addMessageComment(body).enqueue(CommentActionCallback(callback))
                }
            }

            ACTION_FILTER_ROOM -> if (target is TagPeopleActivity) {
                // Both properties are lateinit; an uninitialised one means there is nothing to show yet
                val filterPopup = try {
                    target.mFilterPopup
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (filterPopup != null) {
                    if (target.mFilterPopup.isShowing) {
                        target.mFilterPopup.dismiss()
                    } else {
                        val roomsLoaded = try {
                            target.mRooms
                            true
                        } catch (e: UninitializedPropertyAccessException) {
                            false
                        }
                        if (roomsLoaded) {
                            val baseView = LayoutInflater.from(target).inflate(
                                R.layout.layout_tablet, null
                            )
                            val tabletView = baseView.findViewById<View?>(R.id.layout_tablet)
                            target.mFilterPopup.width = if (tabletView != null) {
                                (target.findCachedViewById(R.id.tag_people_ll_filter)
                                        as LinearLayout).width
                            } else {
                                (target.findCachedViewById(R.id.tag_people_recycler_view)
                                        as RecyclerView).width
                            }
                            val contentView = target.mFilterPopup.contentView
                            contentView.findViewById<CheckBox>(
                                R.id.child_filter_pop_cb_mon
                            ).isChecked = target.filterMon
                            contentView.findViewById<CheckBox>(
                                R.id.child_filter_pop_cb_tue
                            ).isChecked = target.filterTue
                            contentView.findViewById<CheckBox>(
                                R.id.child_filter_pop_cb_wed
                            ).isChecked = target.filterWed
                            contentView.findViewById<CheckBox>(
                                R.id.child_filter_pop_cb_thu
                            ).isChecked = target.filterThu
                            contentView.findViewById<CheckBox>(
                                R.id.child_filter_pop_cb_fri
                            ).isChecked = target.filterFri
                            contentView.findViewById<ChipGroup>(
                                R.id.child_filter_chip_group_rooms
                            ).removeAllViews()
                            val lstChipRooms: MutableList<RoomEntity?> = ArrayList<RoomEntity?>()
                            val layoutInflater = LayoutInflater.from(target)
                            for (entity in target.mRooms) {
                                val roomEntity = entity.clone() as RoomEntity
                                val chip = layoutInflater.inflate(
                                    R.layout.item_chip_choice,
                                    contentView
                                        .findViewById<View?>(
                                            R.id.child_filter_chip_group_rooms
                                        ) as ChipGroup, false
                                ) as Chip
                                chip.id = View.generateViewId()
                                chip.text = roomEntity.roomName
                                chip.tag = roomEntity
                                chip.isChecked = roomEntity.isChecked
                                chip.setOnClickListener(
                                    MultiActionClickListener(
                                        roomEntity, target, contentView, lstChipRooms
                                    )
                                )
                                lstChipRooms.add(roomEntity)
                                contentView.findViewById<ChipGroup>(
                                    R.id.child_filter_chip_group_rooms
                                ).addView(chip)
                            }
                            contentView.findViewById<ChipGroup>(
                                R.id.child_filter_chip_group_tags
                            ).removeAllViews()
                            val lstTags: MutableList<ReportEntity?> =
                                ArrayList<ReportEntity?>()
                            for (entity in target.mTags) {
                                val tagEntity = entity.clone() as ReportEntity
                                val chip = layoutInflater.inflate(
                                    R.layout.item_chip_choice,
                                    contentView
                                        .findViewById<View?>(
                                            R.id.child_filter_chip_group_tags
                                        ) as ChipGroup, false
                                ) as Chip
                                chip.id = View.generateViewId()
                                chip.text = tagEntity.tag
                                chip.tag = tagEntity
                                chip.isChecked = tagEntity.isChecked
                                chip.setOnClickListener(
                                    MultiActionClickListener(tagEntity, target, contentView, lstTags)
                                )
                                lstTags.add(tagEntity)
                                contentView.findViewById<ChipGroup>(
                                    R.id.child_filter_chip_group_tags
                                ).addView(chip)
                            }
                            contentView.findViewById<CustomClickTextView>(
                                R.id.child_filter_pop_btn_ok
                            ).setOnClickListener(
                                MultiActionClickListener(
                                    target, contentView, lstChipRooms, lstTags
                                )
                            )
                            (target.findCachedViewById(
                                R.id.tag_people_search_view
                            ) as SearchView).clearSearchFocus()
                            val view = target.currentFocus
                            if (view != null) {
                                (target.getSystemService(Context.INPUT_METHOD_SERVICE)
                                        as InputMethodManager).hideSoftInputFromWindow(
                                    view.windowToken, 0
                                )
                            }
                            target.mFilterPopup.showAsDropDown(
                                target.findCachedViewById(R.id.tag_people_tv_room)
                                        as CustomTextView
                            )
                        }
                    }
                }
            }

            ACTION_SEARCH_VIEW_CLOSE -> if (target is SearchView) {
                (target.findCachedViewById(R.id.search_view_edt_search) as CustomEditText).setText("")
                (target.findCachedViewById(R.id.search_view_btn_close) as ImageView).visibility =
                    View.INVISIBLE
                target.searchListener?.onSearchClosed()
            }

            ACTION_STAFF_MEETING_DETAILS_MARK_AS_ATTENDED -> if (target is WelreVanDetailsActivity) {
                val isAttending = (target
                    .findCachedViewById(R.id.meeting_detail_rb_attending) as RadioButton).isChecked
                val isApologies = (target
                    .findCachedViewById(R.id.meeting_detail_rb_apologies) as RadioButton).isChecked
                if (isAttending || isApologies) {
                    val attendanceSelected = if (isAttending) "Attending" else "Apologies"
                    val presenter = target.presenter()
                    val meetingId = target.mMeeting.id!!
                    presenter.view?.showLoading()
                    val welreVan = JsonObject()
                    welreVan.addProperty("Id", meetingId)
                    welreVan.addProperty("StaffId", UserSession.getStaffId())
                    welreVan.addProperty("Token", UserSession.getToken())
                    welreVan.addProperty("Staff", UserSession.getStaffName())
                    welreVan.addProperty("CentreId", UserSession.getCentreId())
                    welreVan.addProperty("Attendance", attendanceSelected)
                    val body = JsonObject()
                    body.add("welreVan", welreVan)
                    val disposable = ApiClient().rxService.updateMeetingAttendance(body)
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribeOn(IoSchedulers.io())
                        .subscribe(
                            MeetingResponseConsumer(presenter, 0),
                            MeetingResponseConsumer(presenter, 1),
                            EmptyFunctions.EMPTY_ACTION
                        )
                    DisposableHolder<Any>().add(disposable)
                }
            }

            ACTION_ITEM_CLICK -> if (target is ItemViewHolder) {
                target.itemClickListener?.onItemClick(null, view, 0)
            }

            ACTION_STAFF_FRAGMENT -> if (target is StaffFragment) {
                target.requireBaseActivity()
            }

            ACTION_SIGNATURE_CLEAR -> if (target is SignatureView) {
                (target.findCachedViewById(R.id.signature_pad) as SignaturePad).clear()
            }

            ACTION_DISMISS_DIALOG -> if (target is AppCompatAlertDialog) {
                target.dismiss()
            }

            ACTION_WAITLIST_SUBMIT -> if (target is WaitListStep3Fragment) {
                val waitListEntity =
                    target.requireArguments().getSerializable("waitlist_entity") as WaitListEntity?
                if (waitListEntity != null) {
                    waitListEntity.additionalInformation =
                        (target.findCachedViewById(R.id.wait_list_step_3_edt_comment)
                                as CustomEditText).text.toString().trim { it <= ' ' }
                    val presenter = (target.requireBaseActivity() as WaitListActivity).presenter()
                    presenter.view?.showLoading()
                    waitListEntity.centre = PrefsHolder.prefs?.getString("pref_centre_name", "") ?: ""
                    waitListEntity.centreId = PrefsHolder.prefs?.getString("pref_centre_id", "") ?: ""
                    val body = JsonObject()
                    body.add("waitlist", Gson().toJsonTree(waitListEntity))
                    ApiClient().service.submitWaitList(body).enqueue(WaitListCallback(presenter))
                }
            }

        }
    }

    companion object {
        private const val ACTION_PROGRAM_DETAIL_ADD_PHOTO_VIDEO = 0
        private const val ACTION_PUSH_NOTIFICATION_RETRY = 1
        private const val ACTION_ITEM_CLICK = 2
        private const val ACTION_TAG_FILTER = 3
        private const val ACTION_ROOM_CHANGE = 4
        private const val ACTION_RESET_PASSWORD_BACK = 5
        private const val ACTION_STAFF_DIARY_IBTN_FILTER = 6
        private const val ACTION_STAFF_DIARY_SYNC = 7
        private const val ACTION_STAFF_MEETING_DETAILS_MARK_AS_ATTENDED = 8
        private const val ACTION_STAFF_FRAGMENT = 9
        private const val ACTION_FILTER_ROOM = 10
        private const val ACTION_SIGNATURE_CLEAR = 11
        private const val ACTION_DISMISS_DIALOG = 12
        private const val ACTION_MESSAGE_DETAIL_ADD_COMMENTS = 13
        private const val ACTION_SEARCH_VIEW_CLOSE = 14
        private const val ACTION_WAITLIST_OK = 15
        private const val ACTION_WAITLIST_SUBMIT = 16
        private const val ACTION_TRACK_SELECTION_AUTO = 17
        private const val ACTION_SETTINGS_ITEM = 18
        private const val ACTION_TRACK_SELECTION_OFF = 19
    }
}
