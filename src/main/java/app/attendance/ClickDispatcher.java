/*
 * Routes clicks from many screens through one View.OnClickListener. Each constructor stores two
 * objects and a fixed kind number, and onClick switches on that number, casts the two objects back
 * and runs that screen's behaviour. Most kinds read the tapped row's item from an adapter's
 * adapterItems and pass it to the adapter's BoardItemListener callback. The others toggle
 * selection state, send a save-card request, remove a row, open a preview or image picker, or call
 * a presenter. The fields are final, so each instance always runs the same branch, and the
 * argument order in each constructor must match the casts in onClick.
 */
package app.attendance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import activity.ActivityAdapter;
import app.adapter.BaseAdapter2;
import app.adapter.BaseFragment;
import app.api.ApiClientFactory;
import boardcard.AddBoardCardPresenter;
import boardcard.AddBoardCardSubscriber;
import boardcard.AddBoardCardView;
import app.clicks.ProgramAdapter;
import contact.ContactAdapter;
import content.ContentAdapter;
import app.curriculum.CurriculumAdapter;
import app.dailyreport.DailyReportAdapter;
import detail.DetailAdapter;
import dialog.DialogAdapter;
import app.evacuation.EvacuationAdapter;
import file.FileAdapter;
import gallery.GalleryAdapter;
import app.home.RoomFilterAdapter;
import app.library.LibraryAdapter;
import app.listener.BoardItemListener;
import app.home.MediaAdapter;
import app.notification.NotificationAdapter;
import app.postdetails.CommentAdapter;
import app.util.PrefsHolder;
import removable.RemovableAdapter;
import app.report.ReportAdapter;
import resource.ResourceAdapter;
import app.service.ResourceIds;
import app.setting.SettingFragment;
import app.setting.SettingPresenter;
import template.TemplateAdapter;
import users.CheckableUserAdapter;
import app.website.WebsiteAdapter;

import kotlin.jvm.internal.Intrinsics;

import au.com.dortelio.entity.BoardEntity;
import au.com.dortelio.entity.ProgramEntity;
import au.com.dortelio.entity.DbAccountEntity;
import au.com.dortelio.entity.LibraryEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.board.addcard.AddBoardCardActivity;
import au.com.dortelio.ui.norrotia.NorroTiaActivity;
import au.com.dortelio.ui.medicationform.MedicationFormActivity;
import au.com.dortelio.ui.preview.PreviewActivity;
import au.com.dortelio.ui.staffmeetings.details.WelreVanDetailsActivity;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.DayAvailabilityView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * One instance is bound to exactly one kind, so a fresh dispatcher is needed for each view and
 * purpose it is attached to.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Usually the adapter, activity, fragment or dialog that owns the behaviour. For kinds 16 and
     * 22 it is the view holder instead, and onClick casts it that way.
     */
    public final Object first;
    /**
     * The second object of the pair, typed by the constructor that was used. It is cast back to
     * the same type in the matching case, and a mismatch there would throw ClassCastException.
     */
    public final Object second;
    /**
     * Selects the branch in onClick. Values 0 to 27 each have their own case. Kind 28, set only by
     * the Dialog and BaseFragment constructor, is handled by the default branch.
     */
    public final int kind;

    /**
     * Only the holder is kept, not a position, because onClick reads getAdapterPosition at click
     * time and so sees where the holder currently sits.
     */
    public ClickDispatcher(AttendanceVisitorAdapter first, AttendanceVisitorAdapter.AttendanceVisitorViewHolder second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    /**
     * The board entity may be passed as null here, but the click branch checks it with
     * checkNotNull and throws at click time if it is null.
     */
    public ClickDispatcher(AddBoardCardActivity first, BoardEntity second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    /**
     * Kinds 2, 4, 6, 7, 10, 12, 15, 17, 18, 21 and 26 all forward the clicked row to the adapter's
     * callback and differ only in null handling and the position they report.
     */
    public ClickDispatcher(DialogAdapter first, DialogAdapter.DialogViewHolder second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(RemovableAdapter first, RemovableAdapter.RemovableViewHolder second) {
        this.kind = 3;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(DetailAdapter first, DetailAdapter.DetailViewHolder second) {
        this.kind = 4;
        this.first = first;
        this.second = second;
    }

    /**
     * Pairs one day cell with its activity, so the activity can track which single day is
     * currently selected.
     */
    public ClickDispatcher(DayAvailabilityView first, NorroTiaActivity second) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(TemplateAdapter first, TemplateAdapter.TemplateViewHolder second) {
        this.kind = 6;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(CurriculumAdapter first, CurriculumAdapter.CurriculumViewHolder second) {
        this.kind = 7;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(MediaAdapter first, MediaAdapter.MediaViewHolder second) {
        this.kind = 8;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(EvacuationAdapter first, EvacuationAdapter.UserViewHolder second) {
        this.kind = 9;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(WebsiteAdapter first, WebsiteAdapter.WebsiteViewHolder second) {
        this.kind = 10;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the room itself rather than a holder, so the click reports the room that was bound
     * when the listener was created, whatever the row's later position.
     */
    public ClickDispatcher(RoomFilterAdapter first, RoomEntity second) {
        this.kind = 11;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(ResourceAdapter first, ResourceAdapter.ResourceViewHolder second) {
        this.kind = 12;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(LibraryAdapter first, LibraryAdapter.LibraryViewHolder second) {
        this.kind = 13;
        this.first = first;
        this.second = second;
    }

    /**
     * The View is the administration row that this click removes from the medication form's
     * container.
     */
    public ClickDispatcher(MedicationFormActivity first, View second) {
        this.kind = 14;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(FileAdapter first, FileAdapter.FileViewHolder second) {
        this.kind = 15;
        this.first = first;
        this.second = second;
    }

    /**
     * The holder comes first and the adapter second here, the reverse of most constructors, and
     * case 16 casts in that order.
     */
    public ClickDispatcher(NotificationAdapter.NotificationViewHolder first, NotificationAdapter second) {
        this.kind = 16;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(ContactAdapter first, ContactAdapter.ContactViewHolder second) {
        this.kind = 17;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(CommentAdapter first, CommentAdapter.CommentViewHolder second) {
        this.kind = 18;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(GalleryAdapter first, GalleryAdapter.GalleryViewHolder second) {
        this.kind = 19;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(ProgramAdapter first, ProgramAdapter.ProgramViewHolder second) {
        this.kind = 20;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(ContentAdapter first, ContentAdapter.ContentViewHolder second) {
        this.kind = 21;
        this.first = first;
        this.second = second;
    }

    /**
     * Reversed order again: the holder comes first and the adapter second, matching the casts in
     * case 22.
     */
    public ClickDispatcher(DailyReportAdapter.ItemViewHolder first, DailyReportAdapter second) {
        this.kind = 22;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(ReportAdapter first, ReportAdapter.ReportViewHolder second) {
        this.kind = 23;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(SettingFragment first, DbAccountEntity second) {
        this.kind = 24;
        this.first = first;
        this.second = second;
    }

    /**
     * The staff list is kept as given and handed to showStaffs on click, so later changes to that
     * same list object show up in what is displayed.
     */
    public ClickDispatcher(WelreVanDetailsActivity first, ArrayList second) {
        this.kind = 25;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(ActivityAdapter first, ActivityAdapter.ActivityViewHolder second) {
        this.kind = 26;
        this.first = first;
        this.second = second;
    }

    public ClickDispatcher(CheckableUserAdapter first, CheckableUserAdapter.CheckableUserViewHolder second) {
        this.kind = 27;
        this.first = first;
        this.second = second;
    }

    /**
     * Handled by the default branch of onClick, not by a numbered case.
     */
    public ClickDispatcher(Dialog first, BaseFragment second) {
        this.kind = 28;
        this.first = first;
        this.second = second;
    }

    /**
     * Every case ends in return, so no branch falls through into the next one.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AttendanceVisitorAdapter adapter = (AttendanceVisitorAdapter) first;
                AttendanceVisitorAdapter.AttendanceVisitorViewHolder holder = (AttendanceVisitorAdapter.AttendanceVisitorViewHolder) second;
                // These Intrinsics checks throw as soon as a captured object is null, before any
                // state is touched.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // The tapped row's user comes from the adapter's item list, while adapter.users
                // holds the current selection that this branch keeps to a single replaced entry.
                UserEntity userEntity = (UserEntity) adapter.adapterItems.get(holder.getAdapterPosition());
                // Replaces the first selected user with the tapped one. Example: users=[A] and B
                // is tapped, so A is unchecked and removed, then users=[B] with B checked.
                if (adapter.users.size() > 0) {
                    // Tapping the user who is already selected returns early, so a selection can't
                    // be cleared by tapping it again.
                    if (Intrinsics.areEqual(userEntity.getId(), (adapter.users.get(0)).getId())) {
                        return;
                    }
                    (adapter.users.get(0)).setChecked(false);
                    adapter.users.remove(0);
                }
                adapter.users.add(userEntity);
                userEntity.setChecked(true);
                // A full refresh is used because both the old row and the new row changed, and
                // only the new row's position is known here.
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                AddBoardCardActivity activity = (AddBoardCardActivity) first;
                BoardEntity boardEntity = (BoardEntity) second;
                int defaultCode = AddBoardCardActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The presenter both issues the request and receives the results through the two
                // subscribers built from it below.
                AddBoardCardPresenter addBoardCardPresenter = (AddBoardCardPresenter) activity.getPresenter();
                // Throws if the activity gave no board entity, so a card save is never sent
                // without a card id.
                Intrinsics.checkNotNull(boardEntity);
                String id = boardEntity.getId();

                Intrinsics.checkNotNullParameter(id, "cardId");
                // The view can be absent, for example after it has been detached, so hideLoading
                // is called only when it exists.
                AddBoardCardView addBoardCardView = (AddBoardCardView) addBoardCardPresenter.view;
                if (addBoardCardView != null) {
                    addBoardCardView.hideLoading();
                }
                // Builds the request body {"card": {"CentreId", "UserId", "Token", "CardId"}} from
                // the stored session values plus the card id.
                JsonObject cardJson = new JsonObject();
                String token = "";
                SharedPreferences centrePrefs = PrefsHolder.prefs;
                String centreId;
                // A missing preferences object and a missing or null stored value both give an
                // empty string, so all four keys are always present in the body.
                if (centrePrefs == null || (centreId = centrePrefs.getString("pref_centre_id", "")) == null) {
                    centreId = "";
                }
                cardJson.addProperty("CentreId", centreId);
                SharedPreferences userPrefs = PrefsHolder.prefs;
                String userId;
                if (userPrefs == null || (userId = userPrefs.getString("pref_user_id", "")) == null) {
                    userId = "";
                }
                cardJson.addProperty("UserId", userId);
                SharedPreferences tokenPrefs = PrefsHolder.prefs;
                // The token starts as an empty string and is replaced only when a stored value
                // exists, following the same empty-string fallback as the two ids above.
                if (tokenPrefs != null) {
                    String storedToken = tokenPrefs.getString("pref_user_tkn", "");
                    if (storedToken != null) {
                        token = storedToken;
                    }
                }
                cardJson.addProperty("Token", token);
                cardJson.addProperty("CardId", id);
                JsonObject card = new JsonObject();
                // The fields are nested under a single "card" key, not sent at the top level.
                card.add("card", cardJson);

                // The call runs on the io scheduler and results come back on the Android main
                // thread. The subscriber built with 0 receives the result and the one built with 1
                // receives the error.
                new ApiClientFactory().api.saveCard(card)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AddBoardCardSubscriber(addBoardCardPresenter, 0),
                                new AddBoardCardSubscriber(addBoardCardPresenter, 1));
                return;
            }
            case 2: {
                BaseAdapter2 adapter = (DialogAdapter) first;
                DialogAdapter.DialogViewHolder holder = (DialogAdapter.DialogViewHolder) second;
                int viewType = DialogAdapter.DialogViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // The view is checked and used as given; no it-style check is applied in this
                // branch.
                Intrinsics.checkNotNullParameter(view, "view");
                // The callback must already be set: checkNotNull throws here if it is null, while
                // kinds such as 8 and 12 skip silently instead.
                BoardItemListener listener = adapter.callback;
                Intrinsics.checkNotNull(listener);
                // Passes the item, the clicked view and the row's current position, read twice
                // from the holder.
                listener.onItemClick(adapter.adapterItems.get(holder.getAdapterPosition()),
                        view, holder.getAdapterPosition());
                return;
            }
            case 3: {
                RemovableAdapter adapter = (RemovableAdapter) first;
                RemovableAdapter.RemovableViewHolder holder = (RemovableAdapter.RemovableViewHolder) second;
                int viewType = RemovableAdapter.RemovableViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // The item is removed first and then the removal is announced at the position that
                // getAdapterPosition returns after that removal.
                adapter.adapterItems.remove(holder.getAdapterPosition());
                adapter.notifyItemRemoved(holder.getAdapterPosition());
                return;
            }
            case 4: {
                BaseAdapter2 adapter = (DetailAdapter) first;
                DetailAdapter.DetailViewHolder holder = (DetailAdapter.DetailViewHolder) second;
                int viewType = DetailAdapter.DetailViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // Same forwarding as kind 2, except the item is fetched before the view check and
                // the position is passed on.
                BoardItemListener listener = adapter.callback;
                Intrinsics.checkNotNull(listener);
                Object item = adapter.adapterItems.get(holder.getAdapterPosition());

                Intrinsics.checkNotNullExpressionValue(view, "it");
                listener.onItemClick(item, view, holder.getAdapterPosition());
                return;
            }
            case 5: {
                DayAvailabilityView dayView = (DayAvailabilityView) first;
                NorroTiaActivity activity = (NorroTiaActivity) second;
                int defaultCode = NorroTiaActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(dayView, "$dayView");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Selection is toggled only when the day's row is enabled, but a disabled day
                // still goes through the steps below and becomes the activity's selectedDay.
                if (((LinearLayout) dayView.findCachedViewById(ResourceIds.item_day_avai_ll)).isEnabled()) {
                    dayView.setSelected(!((LinearLayout) dayView.findCachedViewById(ResourceIds.item_day_avai_ll)).isSelected());
                }
                // Clears the previously selected day when a different one is tapped, so at most
                // one day across the activity stays selected.
                DayAvailabilityView dayAvailabilityView = activity.selectedDay;
                if (dayAvailabilityView != null && dayAvailabilityView != dayView) {
                    dayAvailabilityView.setSelected(false);
                }
                // The booking button follows the tapped day's new state. Example: tapping an
                // enabled, unselected day A selects it and shows the button, and tapping A again
                // deselects it and hides the button.
                activity.selectedDay = dayView;
                ((LinearLayout) activity.findCachedViewById(ResourceIds.casual_booking_ll_button)).setVisibility(!dayView.isSelected() ? View.GONE : View.VISIBLE);
                return;
            }
            case 6: {
                BaseAdapter2 adapter = (TemplateAdapter) first;
                TemplateAdapter.TemplateViewHolder holder = (TemplateAdapter.TemplateViewHolder) second;
                int viewType = TemplateAdapter.TemplateViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                BoardItemListener listener = adapter.callback;
                Intrinsics.checkNotNull(listener);
                Object item = adapter.adapterItems.get(holder.getAdapterPosition());

                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Reports position 0 instead of the row's real position, so the listener has to
                // identify the row from the item itself.
                listener.onItemClick(item, view, 0);
                return;
            }
            case 7: {
                BaseAdapter2 adapter = (CurriculumAdapter) first;
                CurriculumAdapter.CurriculumViewHolder holder = (CurriculumAdapter.CurriculumViewHolder) second;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                BoardItemListener listener = adapter.callback;
                Intrinsics.checkNotNull(listener);
                Object item = adapter.adapterItems.get(holder.getAdapterPosition());

                Intrinsics.checkNotNullExpressionValue(view, "it");
                // As in kind 6, the listener receives the item with a fixed position of 0.
                listener.onItemClick(item, view, 0);
                return;
            }
            case 8: {
                BaseAdapter2 adapter = (MediaAdapter) first;
                MediaAdapter.MediaViewHolder holder = (MediaAdapter.MediaViewHolder) second;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                BoardItemListener listener = adapter.callback;
                // The callback is optional here: with no listener set, the click does nothing.
                if (listener != null) {
                    Object item = adapter.adapterItems.get(holder.getAdapterPosition());

                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    listener.onItemClick(item, view, holder.getAdapterPosition());
                    return;
                }
                return;
            }
            case 9: {
                BaseAdapter2 adapter = (EvacuationAdapter) first;
                EvacuationAdapter.UserViewHolder holder = (EvacuationAdapter.UserViewHolder) second;
                int defaultType = EvacuationAdapter.UserViewHolder.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // The cast assumes every item in this adapter is a UserEntity and throws
                // ClassCastException otherwise.
                UserEntity userEntity = (UserEntity) adapter.adapterItems.get(holder.getAdapterPosition());
                BoardItemListener listener = adapter.callback;
                Intrinsics.checkNotNull(listener);

                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The listener receives the user with a fixed position of 0, and a null callback
                // throws at the check above.
                listener.onItemClick(userEntity, view, 0);
                return;
            }
            case 10: {
                BaseAdapter2 adapter = (WebsiteAdapter) first;
                WebsiteAdapter.WebsiteViewHolder holder = (WebsiteAdapter.WebsiteViewHolder) second;
                int viewType = WebsiteAdapter.WebsiteViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                BoardItemListener listener = adapter.callback;
                Intrinsics.checkNotNull(listener);
                Object item = adapter.adapterItems.get(holder.getAdapterPosition());

                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The item and the clicked view are forwarded with position 0, and the callback
                // must be set.
                listener.onItemClick(item, view, 0);
                return;
            }
            case 11: {
                RoomFilterAdapter adapter = (RoomFilterAdapter) first;
                RoomEntity roomEntity = (RoomEntity) second;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(roomEntity, "$this_apply");
                // The selection listener is optional, so a room click with no listener attached
                // has no effect.
                RoomFilterAdapter.RoomSelectionListener mSelectionListener = adapter.listener;
                if (mSelectionListener != null) {
                    mSelectionListener.onRoomClick(roomEntity);
                }
                return;
            }
            case 12: {
                BaseAdapter2 adapter = (ResourceAdapter) first;
                ResourceAdapter.ResourceViewHolder holder = (ResourceAdapter.ResourceViewHolder) second;
                int viewType = ResourceAdapter.ResourceViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                BoardItemListener listener = adapter.callback;
                // With a callback set, the item and the real adapter position are forwarded;
                // otherwise the click is ignored.
                if (listener != null) {
                    Object item = adapter.adapterItems.get(holder.getAdapterPosition());

                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    listener.onItemClick(item, view, holder.getAdapterPosition());
                    return;
                }
                return;
            }
            case 13: {
                BaseAdapter2 adapter = (LibraryAdapter) first;
                LibraryAdapter.LibraryViewHolder holder = (LibraryAdapter.LibraryViewHolder) second;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // The library entity is read before the null check on the callback, so the cast
                // runs even when nobody listens.
                LibraryEntity libraryEntity = (LibraryEntity) adapter.adapterItems.get(holder.getAdapterPosition());
                BoardItemListener listener = adapter.callback;
                if (listener != null) {

                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    listener.onItemClick(libraryEntity, view, 0);
                    return;
                }
                return;
            }
            case 14: {
                MedicationFormActivity activity = (MedicationFormActivity) first;
                View adminRow = (View) second;
                // Removes the tapped administration row, then makes the add button visible on
                // whatever row is now last, so the add control moves to the end of the list.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((LinearLayout) activity.findCachedViewById(ResourceIds.medication_ll_admin)).removeView(adminRow);
                ((CustomTextView) ((LinearLayout) activity.findCachedViewById(ResourceIds.medication_ll_admin)).getChildAt(((LinearLayout) activity.findCachedViewById(ResourceIds.medication_ll_admin)).getChildCount() - 1).findViewById(ResourceIds.medication_btn_add)).setVisibility(View.VISIBLE);
                return;
            }
            case 15: {
                BaseAdapter2 adapter = (FileAdapter) first;
                FileAdapter.FileViewHolder holder = (FileAdapter.FileViewHolder) second;
                int viewType = FileAdapter.FileViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // As in kind 2, the view is checked directly, but a missing callback is skipped
                // instead of throwing.
                Intrinsics.checkNotNullParameter(view, "view");
                BoardItemListener listener = adapter.callback;
                if (listener != null) {
                    listener.onItemClick(adapter.adapterItems.get(holder.getAdapterPosition()), view, holder.getAdapterPosition());
                    return;
                }
                return;
            }
            case 16: {
                NotificationAdapter.NotificationViewHolder holder = (NotificationAdapter.NotificationViewHolder) first;
                BaseAdapter2 adapter = (NotificationAdapter) second;
                int viewType = NotificationAdapter.NotificationViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "this$1");
                // getAdapterPosition gives a negative value when the holder has no current
                // position, for example after its item is removed, so such clicks are dropped
                // before indexing the list.
                if (holder.getAdapterPosition() >= 0) {
                    BoardItemListener listener = adapter.callback;
                    if (listener != null) {
                        Object item = adapter.adapterItems.get(holder.getAdapterPosition());

                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        listener.onItemClick(item, view, holder.getAdapterPosition());
                        return;
                    }
                    return;
                }
                return;
            }
            case 17: {
                BaseAdapter2 adapter = (ContactAdapter) first;
                ContactAdapter.ContactViewHolder holder = (ContactAdapter.ContactViewHolder) second;
                int viewType = ContactAdapter.ContactViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                BoardItemListener listener = adapter.callback;
                if (listener != null) {
                    // The contact item goes to the listener with position 0, and a missing
                    // callback means nothing happens.
                    Object item = adapter.adapterItems.get(holder.getAdapterPosition());

                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    listener.onItemClick(item, view, 0);
                    return;
                }
                return;
            }
            case 18: {
                BaseAdapter2 adapter = (CommentAdapter) first;
                CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) second;
                int viewType = CommentAdapter.CommentViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                BoardItemListener listener = adapter.callback;
                // The comment item and its real position go to the listener only when a callback
                // is set.
                if (listener != null) {
                    Object item = adapter.adapterItems.get(holder.getAdapterPosition());

                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    listener.onItemClick(item, view, holder.getAdapterPosition());
                    return;
                }
                return;
            }
            case 19: {
                GalleryAdapter adapter = (GalleryAdapter) first;
                GalleryAdapter.GalleryViewHolder holder = (GalleryAdapter.GalleryViewHolder) second;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");

                // Open the media full screen at the tapped position
                Context context = adapter.getContext();
                // One media URL from the adapter is shared by every row, and the tapped position
                // tells the preview which entry to show first.
                String mediaUrl = adapter.mediaUrl;
                int position = holder.getAdapterPosition();
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putExtra("intent_preview_media", mediaUrl);
                // The preview is told the media is remote, not a local file.
                intent.putExtra("intent_preview_is_local", false);
                intent.putExtra("intent_preview_media_post", position);
                context.startActivity(intent);
                return;
            }
            case 20: {
                ProgramAdapter adapter = (ProgramAdapter) first;
                ProgramAdapter.ProgramViewHolder holder = (ProgramAdapter.ProgramViewHolder) second;
                int viewType = ProgramAdapter.ProgramViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // Acts only while check mode is on and the tapped program is not yet checked, so
                // tapping a checked program changes nothing here.
                if (adapter.showCheck && !((ProgramEntity.Program) adapter.adapterItems.get(holder.getAdapterPosition())).isChecked()) {
                    CheckBox checkBox = holder.checkBox;
                    // Flips the row's checkbox directly, then passes the checkbox rather than the
                    // tapped view to the listener, together with the item and its real position.
                    checkBox.setChecked(!checkBox.isChecked());
                    BoardItemListener listener = adapter.callback;
                    Intrinsics.checkNotNull(listener);
                    listener.onItemClick(adapter.adapterItems.get(holder.getAdapterPosition()), holder.checkBox, holder.getAdapterPosition());
                    return;
                }
                return;
            }
            case 21: {
                BaseAdapter2 adapter = (ContentAdapter) first;
                ContentAdapter.ContentViewHolder holder = (ContentAdapter.ContentViewHolder) second;
                int viewType = ContentAdapter.ContentViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                BoardItemListener listener = adapter.callback;
                if (listener != null) {

                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    // No item is passed, only the clicked view and position, so the listener has
                    // to look up the content itself from the position.
                    listener.onItemClick(null, view, holder.getAdapterPosition());
                    return;
                }
                return;
            }
            case 22: {
                DailyReportAdapter.ItemViewHolder holder = (DailyReportAdapter.ItemViewHolder) first;
                BaseAdapter2 adapter = (DailyReportAdapter) second;
                int viewType = DailyReportAdapter.ItemViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "this$1");
                // Guards against a holder with no current position before indexing adapterItems,
                // as in kind 16.
                if (holder.getAdapterPosition() >= 0) {
                    ReportEntity reportEntity = (ReportEntity) adapter.adapterItems.get(holder.getAdapterPosition());
                    BoardItemListener listener = adapter.callback;
                    if (listener != null) {

                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        // The report goes to the listener with position 0 when a callback is set.
                        listener.onItemClick(reportEntity, view, 0);
                        return;
                    }
                    return;
                }
                return;
            }
            case 23: {
                ReportAdapter adapter = (ReportAdapter) first;
                ReportAdapter.ReportViewHolder holder = (ReportAdapter.ReportViewHolder) second;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                ReportEntity reportEntity = (ReportEntity) adapter.adapterItems.get(holder.getAdapterPosition());
                // Toggles the report and redraws its row. The listener is told only when the
                // report becomes checked. Example: an unchecked report becomes checked and is
                // reported, while tapping it again unchecks it silently.
                reportEntity.setChecked(!reportEntity.isChecked());
                adapter.notifyItemChanged(holder.getAdapterPosition());
                if (reportEntity.isChecked()) {
                    BoardItemListener listener = adapter.callback;
                    if (listener != null) {

                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        listener.onItemClick(reportEntity, view, 0);
                        return;
                    }
                    return;
                }
                return;
            }
            case 24: {
                SettingFragment fragment = (SettingFragment) first;
                DbAccountEntity dbAccountEntity = (DbAccountEntity) second;
                int defaultCode = SettingFragment.DEFAULT_CODE;
                // Starts a login through the presenter with the account's stored email and
                // password and false as the third argument.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((SettingPresenter) fragment.getPresenter()).login(dbAccountEntity.getEmail(), dbAccountEntity.getPassword(), false);
                return;
            }
            case 25: {
                WelreVanDetailsActivity activity = (WelreVanDetailsActivity) first;
                ArrayList staffs = (ArrayList) second;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(staffs, "$staffs");
                // Shows the captured staff list under the attendance title string.
                activity.showStaffs(staffs, R.string.title_attendance);
                return;
            }
            case 26: {
                BaseAdapter2 adapter = (ActivityAdapter) first;
                ActivityAdapter.ActivityViewHolder holder = (ActivityAdapter.ActivityViewHolder) second;
                int viewType = ActivityAdapter.ActivityViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");

                BoardItemListener listener = adapter.callback;
                // The activity item goes to the listener with position 0, and the click is skipped
                // when no callback is set.
                if (listener != null) {
                    Object item = adapter.adapterItems.get(holder.getAdapterPosition());

                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    listener.onItemClick(item, view, 0);
                    return;
                }
                return;
            }
            case 27: {
                CheckableUserAdapter adapter = (CheckableUserAdapter) first;
                CheckableUserAdapter.CheckableUserViewHolder holder = (CheckableUserAdapter.CheckableUserViewHolder) second;
                int viewType = CheckableUserAdapter.CheckableUserViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                List<UserEntity> userEntityList = adapter.users;
                // Does nothing while the adapter is locked, when the user list is null or empty,
                // or when the holder has no current position.
                if ((!adapter.locked && userEntityList != null) && !userEntityList.isEmpty() && holder.getAdapterPosition() >= 0) {
                    List<UserEntity> users = adapter.users;
                    Intrinsics.checkNotNull(users);
                    UserEntity user = users.get(holder.getAdapterPosition());
                    // The tapped user's check state is flipped first, and the loop below then
                    // copies that new state to every user with the same room id.
                    user.setChecked(!user.isChecked());
                    List<UserEntity> roomUsers = adapter.users;
                    Intrinsics.checkNotNull(roomUsers);
                    // Give every user of the same room the tapped user's check state
                    Iterator<UserEntity> iterator = roomUsers.iterator();
                    // The position counter follows iteration order, so it matches list indexes.
                    // Example: [A room1, B room1, C room2] with A tapped from unchecked sets A and
                    // B checked, notifies positions 0 and 1, and leaves C alone.
                    int position = 0;
                    while (iterator.hasNext()) {
                        int nextPosition = position + 1;
                        UserEntity next = iterator.next();
                        // The tapped user matches its own room too, so its row is also redrawn
                        // inside this loop.
                        if (Intrinsics.areEqual(next.getRoomId(), user.getRoomId())) {
                            next.setChecked(user.isChecked());
                            adapter.notifyItemChanged(position);
                        }
                        position = nextPosition;
                    }
                }
                return;
            }
            default: {
                Dialog dialog = (Dialog) first;
                BaseFragment fragment = (BaseFragment) second;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "$fragment");
                // The dialog is dismissed before the picker opens, so it is not left behind the
                // gallery.
                dialog.dismiss();
                // Opens the system image picker from external storage with request code 102, so
                // the picked image comes back to this fragment's onActivityResult under that code.
                fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        102);
                return;
            }
        }
    }
}
