/*
 * Routes one View.OnClickListener class to 28 different click behaviours, chosen by the kind code
 * that each constructor fixes. Each constructor stores two collaborators, usually an adapter and
 * its view holder, in untyped fields, and onClick casts them back by kind, so every constructor
 * and its switch case must agree on types and argument order. Most cases find the clicked row
 * through getAdapterPosition and pass its item to the adapter's BoardItemListener. Others toggle
 * selection state, open a screen with an Intent, send a casual booking request, or show a popup
 * menu. The dispatcher holds only its three final fields; all mutable state belongs to the
 * adapters and screens passed in.
 */
package app.attendance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.widget.ListPopupWindow;

import app.chart.BarChartModel;
import app.checklist.ChecklistTypeAdapter;
import app.childdetail.ChildDailyInfoFragment;
import app.childgoal.ChildGoalFragment;
import app.curriculum.CurriculumAdapter;
import app.diary.DiaryAdapter;
import app.entrylist.EntryListAdapter;
import gallery.GalleryAdapter;
import app.grid.GridAdapter;
import app.home.MediaAdapter;
import app.items.ItemAdapter;
import app.library.LibraryAdapter;
import app.librarygrid.LibraryGridAdapter;
import app.listener.BoardItemListener;
import app.api.ApiClientFactory;
import app.notification.NotificationAdapter;
import app.outcome.OutcomeAdapter;
import app.outcome.OutcomeCheckAdapter;
import app.popup.PopupAdapter;
import app.popupmenu.PopupItemListener;
import app.postdetails.CommentAdapter;
import app.report.ReportAdapter;
import app.temperature.ReportListAdapter;
import app.selection.SelectionAdapter;
import app.service.ResourceIds;
import app.staff.StaffDetailFragment;
import app.users.UserAdapter;
import app.util.ChildOpener;
import app.util.DialogHelper;
import app.util.PrefsHolder;
import app.util.UserSession;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ChecklistEntity;
import au.com.dortelio.entity.ChildGoalEntity;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.entity.LibraryEntity;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.entity.OutcomeEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.SettingEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.norrotia.NorroTiaActivity;
import au.com.dortelio.ui.forms.details.FormDetailsActivity;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.preview.PreviewActivity;
import au.com.dortelio.ui.staffmeetings.details.WelreVanDetailsActivity;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.DayAvailabilityView;
import au.com.dortelio.ui.view.barchart.BarChart;

import casualbooking.CasualBookingPresenter;
import casualbooking.CasualBookingView;
import casualbooking.WaitlistCallback;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import childupcomingdays.UpcomingDaysAdapter;

// Click listener shared by several screens; kind selects which handler runs.
public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Set once by the chosen constructor to a value from 0 to 27 and read only by the switch in
     * onClick; 27 has no case label of its own and is handled by default.
     */
    public final int kind;
    /**
     * The order varies by kind: kinds 6, 7, 10, 13, 18 and 19 put the entity or view holder here
     * and the adapter or fragment in second, so a cast must follow the matching constructor, not a
     * general pattern.
     */
    public final Object first;
    /**
     * Holds a view holder, an entity, a view, a list or a chart model, depending on kind; it is
     * declared Object and never checked before the cast in onClick.
     */
    public final Object second;

    /**
     * Java picks a constructor by the static types of its two arguments alone, so each parameter
     * pair here must stay unique or the overloads become ambiguous.
     */
    public ClickDispatcher2(AttendanceModeAdapter first, AttendanceModeAdapter.AttendanceViewHolder second) { kind = 0; this.first = first; this.second = second; }
    public ClickDispatcher2(SettingsListingAdapter first, SettingsListingAdapter.SettingsListingViewHolder second) { kind = 1; this.first = first; this.second = second; }
    public ClickDispatcher2(ItemAdapter first, ItemAdapter.ItemViewHolder second) { kind = 2; this.first = first; this.second = second; }
    public ClickDispatcher2(NorroTiaActivity first, DayAvailabilityView second) { kind = 3; this.first = first; this.second = second; }
    public ClickDispatcher2(ChecklistTypeAdapter first, ChecklistEntity second) { kind = 4; this.first = first; this.second = second; }
    public ClickDispatcher2(ChildDailyInfoFragment first, ReportEntity second) { kind = 5; this.first = first; this.second = second; }
    /**
     * Entity comes first and fragment second here, the reverse of the adapter-first order most
     * constructors use.
     */
    public ClickDispatcher2(ChildGoalEntity first, ChildGoalFragment second) { kind = 6; this.first = first; this.second = second; }
    /**
     * View holder first, adapter second, so case 7 casts first to the holder.
     */
    public ClickDispatcher2(UpcomingDaysAdapter.UpcomingDaysViewHolder first, UpcomingDaysAdapter second) { kind = 7; this.first = first; this.second = second; }
    public ClickDispatcher2(CurriculumAdapter first, CurriculumAdapter.CurriculumViewHolder second) { kind = 8; this.first = first; this.second = second; }
    public ClickDispatcher2(UserAdapter first, UserAdapter.UserViewHolder second) { kind = 9; this.first = first; this.second = second; }
    public ClickDispatcher2(GalleryAdapter.GalleryViewHolder first, GalleryAdapter second) { kind = 10; this.first = first; this.second = second; }
    public ClickDispatcher2(FormDetailsActivity first, CustomEditText second) { kind = 11; this.first = first; this.second = second; }
    public ClickDispatcher2(MediaAdapter first, MediaAdapter.MediaViewHolder second) { kind = 12; this.first = first; this.second = second; }
    public ClickDispatcher2(OutcomeAdapter.OutcomeViewHolder first, OutcomeAdapter second) { kind = 13; this.first = first; this.second = second; }
    public ClickDispatcher2(OutcomeCheckAdapter first, OutcomeCheckAdapter.OutcomeCheckViewHolder second) { kind = 14; this.first = first; this.second = second; }
    public ClickDispatcher2(LibraryGridAdapter first, LibraryGridAdapter.LibraryGridViewHolder second) { kind = 15; this.first = first; this.second = second; }
    public ClickDispatcher2(LibraryAdapter first, LibraryAdapter.LibraryViewHolder second) { kind = 16; this.first = first; this.second = second; }
    public ClickDispatcher2(SelectionAdapter first, SelectionAdapter.SelectionViewHolder second) { kind = 17; this.first = first; this.second = second; }
    public ClickDispatcher2(NotificationAdapter.NotificationViewHolder first, NotificationAdapter second) { kind = 18; this.first = first; this.second = second; }
    public ClickDispatcher2(CommentAdapter.CommentViewHolder first, CommentAdapter second) { kind = 19; this.first = first; this.second = second; }
    public ClickDispatcher2(ReportListAdapter first, ReportListAdapter.ReportListViewHolder second) { kind = 20; this.first = first; this.second = second; }
    public ClickDispatcher2(ReportAdapter first, ReportAdapter.ReportViewHolder second) { kind = 21; this.first = first; this.second = second; }
    public ClickDispatcher2(DiaryAdapter first, DiaryAdapter.DiaryViewHolder second) { kind = 22; this.first = first; this.second = second; }
    /**
     * Takes a raw ArrayList and stores it as given; case 23 hands it straight to showStaffs.
     */
    public ClickDispatcher2(WelreVanDetailsActivity first, ArrayList second) { kind = 23; this.first = first; this.second = second; }
    public ClickDispatcher2(StaffDetailFragment first, UserEntity second) { kind = 24; this.first = first; this.second = second; }
    public ClickDispatcher2(EntryListAdapter first, EntryListAdapter.EntryViewHolder second) { kind = 25; this.first = first; this.second = second; }
    public ClickDispatcher2(GridAdapter first, GridAdapter.GridViewHolder second) { kind = 26; this.first = first; this.second = second; }
    /**
     * Kind 27 falls to the default branch of the switch because no case 27 exists.
     */
    public ClickDispatcher2(BarChart first, BarChartModel second) { kind = 27; this.first = first; this.second = second; }

    /**
     * Every branch casts first and second to the types its constructor took; a wrong kind for a
     * given pair would end in a ClassCastException here, not at construction.
     */
    @Override
    public void onClick(View v) {
      switch (kind) {
        case 0: {
          
            AttendanceModeAdapter adapter = (AttendanceModeAdapter) first;
            final AttendanceModeAdapter.AttendanceViewHolder viewHolder = (AttendanceModeAdapter.AttendanceViewHolder) second;

            // The item is read at the holder's current adapter position, not a position captured
            // at bind time, so it reflects any inserts or removals made since binding.
            ReportEntity baseEntity =
            (ReportEntity) adapter.adapterItems.get(viewHolder.getAdapterPosition());
            BoardItemListener callback = adapter.callback;
            // Passes 0 as the position, so the listener identifies the row only through the entity
            // it receives.
            callback.onItemClick(baseEntity, v, 0);
          
          break;
        }
        case 1: {
          
            SettingsListingAdapter adapter = (SettingsListingAdapter) first;
            final SettingsListingAdapter.SettingsListingViewHolder viewHolder = (SettingsListingAdapter.SettingsListingViewHolder) second;

            SettingEntity baseEntity =
            (SettingEntity) adapter.adapterItems.get(viewHolder.getAdapterPosition());
            BoardItemListener callback = adapter.callback;
            callback.onItemClick(baseEntity, v, 0);
          
          break;
        }
        case 2: {
          
            ItemAdapter adapter = (ItemAdapter) first;
            final ItemAdapter.ItemViewHolder viewHolder = (ItemAdapter.ItemViewHolder) second;

            BoardItemListener callback = adapter.callback;
            Object baseEntity = adapter.adapterItems.get(viewHolder.getAdapterPosition());
            // Unlike cases 0 and 1, the item stays an uncast Object and the real adapter position
            // is passed on.
            callback.onItemClick(baseEntity, v, viewHolder.getAdapterPosition());
          
          break;
        }
        case 3: {
          
            NorroTiaActivity norroTiaActivity = (NorroTiaActivity) first;
            final DayAvailabilityView dayView = (DayAvailabilityView) second;

            // user and program both start as null, and a null list or null adapter leaves them so,
            // which skips the booking entirely.
            UserEntity user = null;
            List<UserEntity> list = norroTiaActivity.users;
            if (list != null) {
                // The selected position of the report_list_spn_room spinner is used as the index
                // into the activity's users list.
                user = list.get(((Spinner) norroTiaActivity.findCachedViewById(ResourceIds.report_list_spn_room)).getSelectedItemPosition());
            }
            RoomEntity program = null;
            ArrayAdapter arrayAdapter = norroTiaActivity.roomAdapter;
            if (arrayAdapter != null) {
                // The selected position of the report_list_spn_filter spinner indexes the room
                // adapter, and the item is cast to RoomEntity.
                program = (RoomEntity) arrayAdapter.getItem(((Spinner) norroTiaActivity.findCachedViewById(ResourceIds.report_list_spn_filter)).getSelectedItemPosition());
            }
            if (user != null && program != null) {
                // z is true while the room id is missing; for example, roomId null or "" keeps z
                // true and nothing is sent, while a non-empty id clears it.
                boolean z = true;
                String[] args;
                String roomId = program.getRoomId();
                if (!(roomId == null || roomId.length() == 0)) {
                    z = false;
                }
                if (!z) {
                    CasualBookingPresenter presenter;
                    // Packs the five booking values in a fixed order: room name, room id, child
                    // id, user name, attendance date. The properties below read them back by index
                    // 0 to 4, so the two lists must change together.
                    args = new String[]{program.getRoomName(),
                            program.getRoomId(),
                            user.getChildId(),
                            user.getName(),
                            dayView.getDayAvailability().getAttendanceDate()};

                    presenter = norroTiaActivity.getPresenter();

                    // calling view
                    CasualBookingView bookingView = presenter.view;
                    // Shows loading before the request is queued so progress is visible while it
                    // runs; a null view on the presenter just skips the indicator.
                    if (bookingView != null) {
                        bookingView.showLoading();
                    }

                    // assigning params
                    JsonObject booking = new JsonObject();
                    // Parent id, token, centre id and parent name come from the static
                    // UserSession, not from the selected user, so they describe the signed-in
                    // account.
                    booking.addProperty("ParentId", UserSession.getUserId());
                    booking.addProperty("Token", UserSession.getToken());
                    booking.addProperty("CentreId", UserSession.getCentreId());
                    booking.addProperty("ParentName", UserSession.getParentName());

                    // Index 1 is the room id and index 0 the room name, per the order set in args
                    // above.
                    booking.addProperty("RoomId", args[1]);
                    booking.addProperty("Room", args[0]);
                    booking.addProperty("ChildId" , args[2]);
                    booking.addProperty("ChildName", args[3]);
                    booking.addProperty("AttendanceDate", args[4]);

                    // The booking fields are nested under a single "booking" key in the request
                    // body.
                    JsonObject jsonData = new JsonObject();
                    jsonData.add("booking", booking);

                    // A fresh ApiClientFactory is built on each click, and the call is enqueued
                    // rather than run inline; WaitlistCallback gets the activity and presenter to
                    // handle the reply.
                    new ApiClientFactory().apiService.bookCasual(jsonData).
                            enqueue(new WaitlistCallback(norroTiaActivity, presenter));
                }
            }
          
          break;
        }
        case 4: {
          
            ChecklistTypeAdapter adapter = (ChecklistTypeAdapter) first;
            final ChecklistEntity type = (ChecklistEntity) second;

            // The checklist entity was bound when the listener was built, so no adapter position
            // lookup is needed; position 0 is passed.
            adapter.clickListener.onItemClick(type, v, 0);
          
          break;
        }
        case 5: {
          
            ChildDailyInfoFragment childDailyInfoFragment = (ChildDailyInfoFragment) first;
            final ReportEntity note = (ReportEntity) second;

            // Opens PreviewActivity for the note's media URL, flagged as not local, with 0 as the
            // media_post extra.
            Context requireContext = childDailyInfoFragment.requireContext();
            String mediaUrl = note.getMediaUrl();
            Intent intent = new Intent(requireContext, PreviewActivity.class);
            intent.putExtra("intent_preview_media", mediaUrl);
            intent.putExtra("intent_preview_is_local", false);
            intent.putExtra("intent_preview_media_post", 0);
            requireContext.startActivity(intent);
          
          break;
        }
        case 6: {
          
            ChildGoalEntity goal = (ChildGoalEntity) first;
            final ChildGoalFragment fragment = (ChildGoalFragment) second;

            // Builds the timeline filter from the goal id; for example, id 42 gives "goal_42".
            String filterFull = "goal_" + goal.getId();

            Context requireContext = fragment.requireContext();
            Intent intent = new Intent(requireContext, MainActivity.class);
            // Opens MainActivity on screen 0, marked as not opened from a push, with the goal
            // filter applied.
            intent.putExtra("intent_main_screen", 0);
            intent.putExtra("intent_open_from_push", false);
            intent.putExtra("intent_timeline_filter", filterFull);
            requireContext.startActivity(intent);
          
          break;
        }
        case 7: {
          
            UpcomingDaysAdapter.UpcomingDaysViewHolder viewHolder = (UpcomingDaysAdapter.UpcomingDaysViewHolder) first;
            final UpcomingDaysAdapter adapter2 = (UpcomingDaysAdapter) second;

            // Skips clicks while the holder has no position; RecyclerView's getAdapterPosition
            // returns NO_POSITION (-1) then, which would not index the list.
            if (viewHolder.getAdapterPosition() >= 0) {
                ReportEntity baseEntity = (ReportEntity) adapter2.adapterItems.get(viewHolder.getAdapterPosition());
                BoardItemListener callback2 = adapter2.callback;
                // The position is read again for the callback, so the listener gets the same row
                // index that selected the item.
                int adapterPosition2 = viewHolder.getAdapterPosition();
                callback2.onItemClick(baseEntity, v, adapterPosition2);
            }
          
          break;
        }
        case 8: {
          
            CurriculumAdapter curriculumAdapter3 = (CurriculumAdapter) first;
            final CurriculumAdapter.CurriculumViewHolder viewHolder3 = (CurriculumAdapter.CurriculumViewHolder) second;

            // With needCheck set, a click toggles the item's checked flag in place instead of
            // notifying the listener.
            if (curriculumAdapter3.needCheck) {
                if (viewHolder3.getAdapterPosition() >= 0) {
                    // The item is cast to DiaryEntity but handled only as BaseEntity for its
                    // checked flag.
                    BaseEntity baseEntity3 = (DiaryEntity) curriculumAdapter3.adapterItems.
                            get(viewHolder3.getAdapterPosition());
                    BaseEntity baseEntity4 = baseEntity3;
                    baseEntity4.setChecked(!baseEntity4.isChecked());
                    // notifyDataSetChanged rebinds every row, not just the clicked one, after the
                    // toggle.
                    curriculumAdapter3.notifyDataSetChanged();
                }
            } else {
                // Without needCheck the item is passed to the callback with position 0.
                BoardItemListener callback3 = curriculumAdapter3.callback;
                final Object baseEntity5 = curriculumAdapter3.adapterItems.
                        get(viewHolder3.getAdapterPosition());
                callback3.onItemClick(baseEntity5, v, 0);
            }
          
          break;
        }
        case 9: {
          
            UserAdapter adapter4 = (UserAdapter) first;
            final UserAdapter.UserViewHolder viewHolder4 = (UserAdapter.UserViewHolder) second;

            // The user is looked up at the current adapter position, and that same position is
            // passed to the callback.
            UserEntity baseEntity6 = (UserEntity) adapter4.adapterItems.get(viewHolder4.getAdapterPosition());

            BoardItemListener callback4 = adapter4.callback;
            int adapterPosition3 = viewHolder4.getAdapterPosition();

            callback4.onItemClick(baseEntity6, v, adapterPosition3);
          
          break;
        }
        case 10: {
          
            GalleryAdapter.GalleryViewHolder viewHolder5 = (GalleryAdapter.GalleryViewHolder) first;
            GalleryAdapter adapter5 = (GalleryAdapter) second;

            // Guard against NO_POSITION before removing anything from the gallery list.
            if (viewHolder5.getAdapterPosition() >= 0) {
                MediaEntity baseEntity7 = (MediaEntity) adapter5.adapterItems.
                        get(viewHolder5.getAdapterPosition());
                MediaEntity baseEntity8 = baseEntity7;
                // remove(Object) drops the first element equal to the clicked entity, not
                // necessarily the element at the clicked index when equal entities repeat.
                adapter5.adapterItems.remove(baseEntity8);
                // The removal is reported at the index adapter5.getPosition() returns, not at the
                // holder's adapter position.
                adapter5.notifyItemRemoved(adapter5.getPosition());
                int sizee = adapter5.adapterItems.size();
                SharedPreferences prefs = PrefsHolder.prefs;
                // The cap is 20 only when prefs are loaded and the flag is true; otherwise,
                // including when prefs is null, it is 10.
                boolean showIfRequired = prefs != null ? prefs.getBoolean("PREF_CONFIG_FEATURE_GALLERY_20",false) : false;
                int maxGallery = showIfRequired ? 20 : 10;
                // Example: with cap 10 and 10 items, one removal leaves 9, so an empty MediaEntity
                // is appended and the size returns to 10; with 20 items under cap 10, removal
                // leaves 19 and nothing is added.
                if (sizee < maxGallery) {
                    adapter5.adapterItems.add(new MediaEntity());
                }
                // updater.update runs after the list has its final contents, including any
                // appended placeholder.
                adapter5.updater.update();
            }
          
          break;
        }
        case 11: {
          
            final FormDetailsActivity formDetailsActivity = (FormDetailsActivity) first;
            final CustomEditText editText = (CustomEditText) second;

            // Opens the INPUT_TEXT dialog for this activity and edit text; the arguments are
            // positional, so their order must match show$default's parameter list exactly.
            DialogHelper.show$default(DialogHelper.INPUT_TEXT, formDetailsActivity, editText, null, null, true,
                    false, false, null, null, 256);
          
          break;
        }
        case 12: {
          
            final MediaAdapter mediaAdapter = (MediaAdapter) first;
            final MediaAdapter.MediaViewHolder mediaViewHolder = (MediaAdapter.MediaViewHolder) second;

            MediaEntity baseEntity9 = (MediaEntity) mediaAdapter.adapterItems.
                    get(mediaViewHolder.getAdapterPosition());
            MediaEntity baseEntity10 = baseEntity9;
            ChildOpener childOpener2 = ChildOpener.INSTANCE;
            // Delegates to the shared ChildOpener with the adapter's activity, the item's URL and
            // its post, so media opens the same way as elsewhere.
            childOpener2.openMedia(mediaAdapter.getActivity(), baseEntity10.getUrl(),
                    baseEntity10.getPost());
          
          break;
        }
        case 13: {
          
            final OutcomeAdapter.OutcomeViewHolder outcomeViewHolder = (OutcomeAdapter.OutcomeViewHolder) first;
            final OutcomeAdapter outcomeAdapter = (OutcomeAdapter) second;

            // Guard against NO_POSITION, then flip the outcome's selected flag and refresh only
            // that row.
            if (outcomeViewHolder.getAdapterPosition() >= 0) {
                OutcomeEntity baseEntity11 = (OutcomeEntity) outcomeAdapter.adapterItems.
                        get(outcomeViewHolder.getAdapterPosition());
                OutcomeEntity baseEntity12 = baseEntity11;
                baseEntity12.setSelected(!baseEntity12.isSelected());
                outcomeAdapter.notifyItemChanged(outcomeViewHolder.getAdapterPosition());
            }
          
          break;
        }
        case 14: {
          
            OutcomeCheckAdapter outcomeCheckAdapter = (OutcomeCheckAdapter) first;
            final OutcomeCheckAdapter.OutcomeCheckViewHolder outcomeCheckViewHolder = (OutcomeCheckAdapter.OutcomeCheckViewHolder) second;

            OutcomeEntity baseEntity13 = (OutcomeEntity) outcomeCheckAdapter.adapterItems.
                    get(outcomeCheckViewHolder.getAdapterPosition());
            OutcomeEntity baseEntity14 = baseEntity13;
            // i3 is the checkbox view id, looked up on the holder's item view three times below.
            View view = outcomeCheckViewHolder.itemView;
            int i3 = ResourceIds.item_phoenix_cup_cb;
            ((CheckBox) view.findViewById(i3)).setChecked(!((CheckBox) outcomeCheckViewHolder.itemView.findViewById(i3)).isChecked());
            baseEntity14.setSelected(((CheckBox) outcomeCheckViewHolder.itemView.findViewById(i3)).isChecked());
            // notifyItemChanged rebinds only this row, and the rebinding reads the updated
            // selected flag.
            outcomeCheckAdapter.notifyItemChanged(outcomeCheckViewHolder.getAdapterPosition());
          
          break;
        }
        case 15: {
          
            LibraryGridAdapter libraryGridAdapter = (LibraryGridAdapter) first;
            final LibraryGridAdapter.LibraryGridViewHolder libraryGridViewHolder = (LibraryGridAdapter.LibraryGridViewHolder) second;

            LibraryEntity baseEntity15 = (LibraryEntity) libraryGridAdapter.adapterItems.
                    get(libraryGridViewHolder.getAdapterPosition());
            BoardItemListener callback5 = libraryGridAdapter.callback;
            // Clicks are dropped when no callback is set; the item is still looked up first.
            if (callback5 != null) {
                callback5.onItemClick(baseEntity15, v, 0);
            }
          
          break;
        }
        case 16: {
          
            LibraryAdapter libraryAdapter = (LibraryAdapter) first;
            final LibraryAdapter.LibraryViewHolder libraryViewHolder = (LibraryAdapter.LibraryViewHolder) second;

            LibraryEntity baseEntity16 = (LibraryEntity) libraryAdapter.adapterItems.get(libraryViewHolder.getAdapterPosition());
            BoardItemListener callback6 = libraryAdapter.callback;
            if (callback6 != null) {
                callback6.onItemClick(baseEntity16, v, 0);
            }
          
          break;
        }
        case 17: {
          
            SelectionAdapter selectionAdapter = (SelectionAdapter) first;
            final SelectionAdapter.SelectionViewHolder selectionViewHolder = (SelectionAdapter.SelectionViewHolder) second;

            // The item is read only when a callback exists, so rows with no listener never touch
            // the list.
            BoardItemListener callback = selectionAdapter.callback;
            if (callback != null) {
                Object obj = selectionAdapter.adapterItems.get(selectionViewHolder.getAdapterPosition());
                callback.onItemClick(obj, v, 0);
            }
          
          break;
        }
        case 18: {
          
            final NotificationAdapter.NotificationViewHolder notificationViewHolder = (NotificationAdapter.NotificationViewHolder) first;
            NotificationAdapter notificationAdapter = (NotificationAdapter) second;

            // The position guard comes before the callback check, and the real position is passed
            // to the listener.
            if (notificationViewHolder.getAdapterPosition() >= 0) {
                BoardItemListener callback7 = notificationAdapter.callback;
                if (callback7 != null) {
                    int adapterPosition8 = notificationViewHolder.getAdapterPosition();
                    Object obj2 = notificationAdapter.adapterItems.get(notificationViewHolder.getAdapterPosition());
                    callback7.onItemClick(obj2, v, adapterPosition8);
                }
            }
          
          break;
        }
        case 19: {
          
            final CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) first;
            CommentAdapter commentAdapter = (CommentAdapter) second;

            // A comment row whose front layout is selected ignores the click, so the callback
            // fires only for unselected rows.
            if (!commentViewHolder.frontLayout.isSelected()) {
                BoardItemListener callback8 = commentAdapter.callback;
                if (callback8 != null) {
                    int adapterPosition9 = commentViewHolder.getAdapterPosition();
                    Object obj3 = commentAdapter.adapterItems.get(commentViewHolder.getAdapterPosition());
                    callback8.onItemClick(obj3, v, adapterPosition9);
                }
            }
          
          break;
        }
        case 20: {
          
            ReportListAdapter reportListAdapter = (ReportListAdapter) first;
            final ReportListAdapter.ReportListViewHolder reportListViewHolder = (ReportListAdapter.ReportListViewHolder) second;

            // The clicked view's selected state acts as the popup toggle: not selected opens a new
            // menu, selected asks the holder to hide it.
            if (!v.isSelected()) {
                // The popup is built afresh on each open with the app-compat list popup style and
                // lists the adapter's options through PopupAdapter.
                ListPopupWindow listPopupWindow = new ListPopupWindow(reportListAdapter.getContext(), null, androidx.appcompat.R.attr.listPopupWindowStyle);
                listPopupWindow.setAdapter(new PopupAdapter(reportListAdapter.getContext(),
                        reportListAdapter.options));
                ListPopupWindow listPopupWindow2 = listPopupWindow;
                listPopupWindow2.setAnchorView(reportListViewHolder.anchorView);
                // Modal means the popup receives all touch and key input while shown; item clicks
                // go to PopupItemListener, which gets the adapter, holder and window.
                listPopupWindow2.setModal(true);
                listPopupWindow2.setOnItemClickListener(new PopupItemListener(reportListAdapter,
                        reportListViewHolder,
                        listPopupWindow));
                listPopupWindow.show();
            } else {
                reportListViewHolder.hidePopup();
            }
          
          break;
        }
        case 21: {
          
            ReportAdapter reportAdapter6 = (ReportAdapter) first;
            ReportAdapter.ReportViewHolder reportViewHolder5 = (ReportAdapter.ReportViewHolder) second;

            BoardItemListener callback10 = reportAdapter6.callback;
            if (callback10 != null) {
                // The item and position are both taken from the holder's current adapter position
                // at click time.
                callback10.onItemClick(reportAdapter6.adapterItems.get(reportViewHolder5.getAdapterPosition()),
                        v, reportViewHolder5.getAdapterPosition());
            }
          
          break;
        }
        case 22: {
          
            DiaryAdapter diaryAdapter = (DiaryAdapter) first;
            final DiaryAdapter.DiaryViewHolder diaryViewHolder = (DiaryAdapter.DiaryViewHolder) second;

            DiaryEntity item = (DiaryEntity) diaryAdapter.adapterItems.get(diaryViewHolder.getAdapterPosition());
            // return leaves onClick at once: outside task mode, or for a completed task, the click
            // does nothing.
            if (!diaryAdapter.taskMode || item.isTaskCompleted()) {
                return;
            }

            BoardItemListener callback11 = diaryAdapter.callback;
            if (callback11 != null) {
                // Only incomplete items in task mode reach the listener, with their real position.
                callback11.onItemClick(item, v, diaryViewHolder.getAdapterPosition());
            }
          
          break;
        }
        case 23: {
          
            WelreVanDetailsActivity welreVanDetailsActivity = (WelreVanDetailsActivity) first;
            final ArrayList staffs = (ArrayList) second;

            // Shows the staff list bound at construction with the apologies string resource as the
            // second argument.
            welreVanDetailsActivity.showStaffs(staffs,
                    R.string.apologies);
          
          break;
        }
        case 24: {
          
            StaffDetailFragment staffDetailFragment = (StaffDetailFragment) first;
            final UserEntity user = (UserEntity) second;

            Context requireContext2 = staffDetailFragment.requireContext();
            Intent intent = new Intent(requireContext2, MainActivity.class);
            // The timeline filter is the raw user id, with no prefix unlike the goal filter in
            // case 6, and the title is the user's name.
            intent.putExtra("intent_timeline_filter", user.getId());
            intent.putExtra("intent_timeline_title", user.getName());
            // Starts through the fragment's startActivity rather than through the context as cases
            // 5 and 6 do.
            staffDetailFragment.startActivity(intent);
          
          break;
        }
        case 25: {
          
            final EntryListAdapter listAdapter = (EntryListAdapter) first;
            final EntryListAdapter.EntryViewHolder listViewHolder = (EntryListAdapter.EntryViewHolder) second;

            BoardItemListener callback12 = listAdapter.callback;
            if (callback12 != null) {
                // The item and position come from the holder's current adapter position, as in
                // cases 21 and 26.
                callback12.onItemClick(listAdapter.adapterItems.get(listViewHolder.getAdapterPosition()),
                        v, listViewHolder.getAdapterPosition());
            }
          
          break;
        }
        case 26: {
          
            GridAdapter gridAdapter = (GridAdapter) first;
            GridAdapter.GridViewHolder gridViewHolder4 = (GridAdapter.GridViewHolder) second;

            BoardItemListener callback13 = gridAdapter.callback;
            if (callback13 != null) {
                // Clicks are dropped when no callback is set, and the grid item is forwarded with
                // its real position.
                callback13.onItemClick(gridAdapter.adapterItems.get(gridViewHolder4.getAdapterPosition()),
                        v, gridViewHolder4.getAdapterPosition());
            }
          
          break;
        }
        default: {
          
            // Default covers kind 27, the only remaining value any constructor sets, and casts to
            // the bar chart and its model.
            BarChart barChart = (BarChart) first;
            final BarChartModel barChartModel = (BarChartModel) second;

            // The chart's listener is read at click time, so a listener set after this dispatcher
            // was built still receives the click.
            BarChart.OnBarClickListener onBarClickListener = barChart.barClickListener;
            if (onBarClickListener != null) {
                // Reports the model fixed at construction, not anything derived from the clicked
                // view.
                onBarClickListener.onBarClick(barChartModel);
            }
          
          break;
        }
      }
    }
}
