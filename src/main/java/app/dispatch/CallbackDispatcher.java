/*
 * Routes callbacks for many screens, presenters and player listeners through one class that
 * implements RxJava's Consumer and Function and ExoPlayer's ListenerSet event interfaces. Each
 * constructor stores one target and a fixed kind code. accept switches on that code, casts the
 * target back to its real type and passes the input (a list, a boolean, a message or an error) to
 * a view, activity or callback. apply merges a parsed user list into a room list and moves the
 * user's room to the front, and the two invoke overloads pass player events and media metadata to
 * a listener. Both fields are final and set once, so an instance keeps routing to the same target.
 */
package app.dispatch;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiHelper;
import app.util.CalendarEventObserver;

import attendance.AttendancePresenter;
import attendance.AttendanceView;

import au.com.dortelio.entity.CalendarEntity;
import au.com.dortelio.entity.HomePopupEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.RosterEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.documents.list.DocumentActivity;
import au.com.dortelio.ui.learningoutcome.LearningOutcomeActivity;
import au.com.dortelio.ui.roster.RosterActivity;
import au.com.dortelio.ui.staffcommunications.diaryadd.AddStaffDiaryActivity;
import au.com.dortelio.ui.timelinepdf.TimelinePdfViewActivity;
import au.com.dortelio.ui.view.GridLayoutManagerWrapper;

import app.base.BasePresenter;
import app.base.BaseView;

import casualbooking.CasualBookingPresenter;
import casualbooking.CasualBookingView;

import callback.Callback;

import childlist.ChildListPresenter;
import childlist.ChildListView;

import io.reactivex.internal.operators.observable.ObservableFromIterable;

import app.collage.CollagePresenter;
import app.collage.CollageView;

import app.diary.DiaryPresenter;
import app.diary.DiaryView;

import okhttp3.ResponseBody;

import app.home.HomeFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;


import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ExoFlags;
import com.google.android.exoplayer2.util.ListenerSet;

import app.preview.PreviewFragment;

import app.parentsignin.ReportPresenter;
import app.parentsignin.ReportView;


import app.service.ResourceIds;

import app.roster.RosterPresenter;
import app.roster.RosterView;

import app.setting.SettingPresenter;
import app.setting.SettingsView;


import app.childlist.SuccessUserListCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.TypeIntrinsics;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Ref;

/**
 * Shared callback object; {@code kind} selects which target and behaviour a call is routed to.
 */
public final class CallbackDispatcher implements Consumer, Function, ListenerSet.Event, ListenerSet.IterationFinishedEvent {
    /**
     * The object a call is routed to. It is stored as Object, and each branch casts it back to the
     * type its constructor took.
     */
    public final Object target;
    /**
     * Selector fixed by the constructor. accept switches on it, apply ignores it, and the invoke
     * overloads do not read it.
     */
    public final int kind;

    /**
     * The input type is fixed by the kind: a List, Boolean, String or Throwable, or unused. A
     * value of another type fails with ClassCastException at that branch's cast.
     */
    @Override
    public void accept(Object input) {
        int kind = this.kind;
        // Success text for the toasts in cases 10 and 17, which swap in booking_error when the
        // result is false.
        int messageId = R.string.msg_media_is_saved;
        switch (kind) {
            case 1:
                {
                    BasePresenter presenter = (CasualBookingPresenter) this.target;
                    BaseView view = (CasualBookingView) presenter.view;
                    // The presenter's view may be null, and then the result is dropped without
                    // error. Cases 6, 7, 9, 11, 13, 14 and 15 follow the same pattern.
                    if (view != null) {
                        view.hideProgress();
                    }
                    return;
                }
            case 2:
                {
                    BasePresenter presenter = (CollagePresenter) this.target;
                    Throwable error = (Throwable) input;
                    CollageView view = (CollageView) presenter.view;
                    if (view != null) {
                        String message = Objects.toString(error.getMessage(), "");
                        // A Throwable with no message is reported with an empty message.
                        view.showResult(false, message);
                    }
                    return;
                }
            case 3:
                {
                    DocumentActivity activity = (DocumentActivity) this.target;
                    List list = (List) input;
                    // The list is passed straight to the activity, with no null or empty check
                    // here.
                    activity.setDocuments(list);
                    return;
                }
            case 5:
                {
                    LearningOutcomeActivity activity = (LearningOutcomeActivity) this.target;
                    List list = (List) input;
                    // The outcomes are always set with false as the second argument.
                    activity.setOutcomes(list, false);
                    return;
                }
            case 6:
                {
                    BasePresenter presenter = (app.report.ReportPresenter) this.target;
                    BaseView view = (app.report.ReportView) presenter.view;
                    if (view != null) {
                        view.hideProgress();
                    }
                    return;
                }
            case 7:
                {
                    BasePresenter presenter = (ChildListPresenter) this.target;
                    List list = (List) input;
                    ChildListView view = (ChildListView) presenter.view;
                    if (view != null) {
                        view.showChildren(list);
                    }
                    return;
                }
            case 9:
                {
                    BasePresenter presenter = (ReportPresenter) this.target;
                    List list = (List) input;
                    ReportView view = (ReportView) presenter.view;
                    if (view != null) {
                        view.showReports(list);
                    }
                    return;
                }
            case 10:
                {
                    PreviewFragment fragment = (PreviewFragment) this.target;
                    // Unboxing the Boolean means a null input throws NullPointerException before
                    // any UI work.
                    boolean success = (Boolean) input;
                    FragmentActivity activity = fragment.getActivity();
                    // The toast appears only while the fragment is added and has an activity.
                    // Otherwise the progress stays shown.
                    if (fragment.isAdded() && activity != null) {
                        // The loading dialog is hidden before the toast, and only inside the
                        // isAdded check.
                        fragment.hideLoadingDialog();
                        BaseActivity baseActivity;
                        if (success) {
                            baseActivity = fragment.getBaseActivity();
                        } else {
                            baseActivity = fragment.getBaseActivity();
                            // On failure only the message changes. Both branches show the toast
                            // through the fragment's base activity.
                            messageId = R.string.booking_error;
                        }
                        Toast.makeText(baseActivity, fragment.getString(messageId), Toast.LENGTH_LONG).show();
                    }
                    return;
                }
            case 11:
                {
                    BasePresenter presenter = (AttendancePresenter) this.target;
                    // Keeps only reports whose isAttending is true, in their original order. For
                    // example, four reports of which two are attending give a two-item list. An
                    // empty input gives an empty list, which is still passed to the view.
                    Iterable attendances = (List) input;
                    ArrayList attending = new ArrayList<>();
                    for (Object attendance : attendances) {
                        if (((ReportEntity) attendance).isAttending()) {
                            attending.add(attendance);
                        }
                    }
                    AttendanceView view = (AttendanceView) presenter.view;
                    if (view != null) {
                        view.showPendingReports(attending);
                    }
                    return;
                }
            case 12:
                {
                    RosterActivity activity = (RosterActivity) this.target;
                    Boolean granted = (Boolean) input;
                    // When the Boolean is false, nothing is built or exported.
                    if (granted) {
                        RosterPresenter presenter = activity.getPresenter();
                        List<RosterEntity> rosters = activity.rosters;
                        String title = activity.getString(R.string.my_shift);
                        // Builds the user's own rosters titled with the my_shift string. The casts
                        // below assume each returned RosterEntity holds HomePopupEntity children,
                        // one per shift.
                        List myRosters = RosterPresenter.buildRosters(presenter, rosters, true, title, null, 8);
                        // Turn every shift of the roster into a calendar event
                        ArrayList events = new ArrayList<>();
                        Iterator iterator = myRosters.iterator();
                        while (iterator.hasNext()) {
                            for (Object child : ((RosterEntity) iterator.next()).getChildList()) {
                                HomePopupEntity entity = (HomePopupEntity) child;
                                // Each shift maps field by field: room name to title, shift to
                                // description, and the start and end dates copied as they are.
                                CalendarEntity event = new CalendarEntity();
                                event.setTitle(entity.getRoomName());
                                event.setDescription(entity.getShift());
                                event.setStartDate(entity.getStartDate());
                                event.setEndDate(entity.getEndDate());
                                events.add(event);
                            }
                        }
                        // The events are emitted on the computation scheduler and delivered to the
                        // CalendarEventObserver on the main thread. When there are no shifts, an
                        // empty source is still subscribed.
                        new ObservableFromIterable<>(events).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CalendarEventObserver(-1, activity));
                    }
                    return;
                }
            case 13:
                {
                    BasePresenter presenter = (RosterPresenter) this.target;
                    String message = (String) input;
                    RosterView view = (RosterView) presenter.view;
                    if (view != null) {
                        view.showMessage(message);
                    }
                    return;
                }
            case 14:
                {
                    BasePresenter presenter = (SettingPresenter) this.target;
                    Throwable throwable = (Throwable) input;
                    SettingsView view = (SettingsView) presenter.view;
                    if (view != null) {
                        String message = Objects.toString(throwable.getMessage(), "");
                        // A Throwable with no message is reported with an empty message.
                        view.onAccountResult(false, message, "");
                    }
                    return;
                }
            case 15:
                {
                    BasePresenter presenter = (DiaryPresenter) this.target;
                    DiaryView view = (DiaryView) presenter.view;
                    if (view != null) {
                        // The diary is marked not loaded with a count of 0 before the progress is
                        // hidden. Both calls are skipped when no view is attached.
                        view.setLoaded(false, 0);
                    }
                    BaseView baseView = (DiaryView) presenter.view;
                    if (baseView != null) {
                        baseView.hideProgress();
                    }
                    return;
                }
            case 16:
                {
                    AddStaffDiaryActivity activity = (AddStaffDiaryActivity) this.target;
                    // getDimension returns pixels as a float, and the cast truncates any fraction.
                    int itemWidth = (int) activity.getResources().getDimension(R.dimen.item_refection_member);
                    int staffListId = ResourceIds.staff_diary_add_rv_staff;
                    // Integer division gives the number of whole items that fit across the list.
                    // For example, a width of 1080 px and an item width of 300 px give 3 columns,
                    // and the 180 px left over is unused.
                    int spanCount = ((RecyclerView) activity.findCachedViewById(staffListId)).getWidth() / itemWidth;
                    GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(activity, spanCount);
                    ((RecyclerView) activity.findCachedViewById(staffListId)).setLayoutManager(layoutManager);
                    ((RecyclerView) activity.findCachedViewById(staffListId)).setAdapter(activity.staffAdapter);
                    ((RecyclerView) activity.findCachedViewById(staffListId)).setVisibility(View.GONE);
                    return;
                }
            case 17:
                {
                    TimelinePdfViewActivity activity = (TimelinePdfViewActivity) this.target;
                    boolean success = (Boolean) input;
                    activity.hideProgress();
                    Toast.makeText(activity, activity.getString(!success ? R.string.booking_error : messageId),
                            Toast.LENGTH_LONG).show();
                    return;
                }
            case 18:
                {
                    Callback callback = (Callback) this.target;
                    // Reports failure to the callback as a null result with false.
                    callback.onResult(null, false);
                    return;
                }
            default:
                {
                    // Reached by kind 19, whose constructor takes a BaseView, and by every other
                    // kind that has no case above. The target is cast to BaseView in all of them.
                    BaseView view = (BaseView) this.target;
                    if (view != null) {
                        view.hideProgress();
                    }
                    return;
                }
        }
    }

    @Override
    public Object apply(Object input) {
        try {
            // The only label is default, so apply runs this path for every kind.
            switch (kind) {
                default:
                    {
                        Activity activity = (Activity) this.target;
                        Object[] objects = (Object[]) input;
                        // Expects a two-element array: the user response body at index 0 and the
                        // room list at index 1.
                        ResponseBody body = (ResponseBody) objects[0];
                        // The parsed users are read from users.element after handleResponse returns.
                        Ref.ObjectRef users = new Ref.ObjectRef<>();
                        users.element = new ArrayList<>();
                        ApiHelper.INSTANCE.handleResponse(activity, body, new SuccessUserListCallback(users));
                        String roomId;
                        // Only the first parsed user's room id is used. With no users, or a null
                        // id, the id becomes the empty string.
                        if (((Collection) users.element).isEmpty()
                                || (roomId = ((UserEntity) ((ArrayList) users.element).get(0)).getRoomId()) == null) {
                            roomId = "";
                        }
                        // The Kotlin check that the object is a mutable List. The same list is
                        // reordered in place and returned.
                        List rooms = TypeIntrinsics.asMutableList(objects[1]);
                        for (RoomEntity entity : (List<RoomEntity>) rooms) {
                            ArrayList child = (ArrayList) entity.getChild();
                            // A room with a null child list gets a new empty list, so every room
                            // leaves this loop with a non-null child list.
                            if (child == null) {
                                child = new ArrayList<>();
                            }
                            entity.setChildList(child);
                        }
                        // Move the user's own room to the front
                        for (RoomEntity entity : (List<RoomEntity>) rooms) {
                            // Objects.equals tolerates a null room id on either side.
                            if (Objects.equals(entity.getRoomId(), roomId)) {
                                rooms.remove(entity);
                                rooms.add(0, entity);
                                // Stops the for-each right after the list changes, so its iterator
                                // never advances over the modified list. For example, rooms [A, B,
                                // C] with the user in C become [C, A, B].
                                break;
                            }
                        }
                        return rooms;
                    }
            }
        } catch (Throwable thrown) {
            // apply cannot declare checked exceptions, so any throwable from parsing, including a
            // checked IOException, is rethrown as it is instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called for each listener once an event iteration finishes. It wraps the collected flags in
     * Player.Events and reports them against the stored Player.
     */
    @Override
    public void invoke(Object listener, ExoFlags flags) {
        Player player = (Player) this.target;
        Player.EventListener eventListener = (Player.EventListener) listener;
        eventListener.onEvents(player, new Player.Events(flags));
    }

    /**
     * Delivers the stored MediaMetadata to each listener as a metadata change.
     */
    @Override
    public void invoke(Object listener) {
        MediaMetadata metadata = (MediaMetadata) this.target;
        Player.EventListener eventListener = (Player.EventListener) listener;
        eventListener.onMediaMetadataChanged(metadata);
    }

    /**
     * Kind 9 sends lists to showReports on this sign-in report presenter's view.
     */
    public CallbackDispatcher(ReportPresenter target) {
        this.kind = 9;
        this.target = target;
    }

    public CallbackDispatcher(RosterPresenter target) {
        this.kind = 13;
        this.target = target;
    }

    /**
     * Kind 8 has no case in accept, so accept casts the target to BaseView. apply treats the
     * target as the Activity passed to handleResponse.
     */
    public CallbackDispatcher(final Activity target) {
        this.kind = 8;
        this.target = target;
    }

    /**
     * Kind 26 has no case in accept and falls to the default branch.
     */
    public CallbackDispatcher(SQLiteDatabase target) {
        this.kind = 26;
        this.target = target;
    }

    public CallbackDispatcher(DocumentActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public CallbackDispatcher(LearningOutcomeActivity target) {
        this.kind = 5;
        this.target = target;
    }

    public CallbackDispatcher(RosterActivity target) {
        this.kind = 12;
        this.target = target;
    }

    public CallbackDispatcher(AddStaffDiaryActivity target) {
        this.kind = 16;
        this.target = target;
    }

    public CallbackDispatcher(TimelinePdfViewActivity target) {
        this.kind = 17;
        this.target = target;
    }

    public CallbackDispatcher(CasualBookingPresenter target) {
        this.kind = 1;
        this.target = target;
    }

    public CallbackDispatcher(SettingPresenter target) {
        this.kind = 14;
        this.target = target;
    }

    public CallbackDispatcher(PreviewFragment target) {
        this.kind = 10;
        this.target = target;
    }

    /**
     * Kind 6 only hides progress on this report presenter's view and ignores the input.
     */
    public CallbackDispatcher(app.report.ReportPresenter target) {
        this.kind = 6;
        this.target = target;
    }

    /**
     * Kind 18 ignores the input and always reports a null, failed result.
     */
    public CallbackDispatcher(Callback target) {
        this.kind = 18;
        this.target = target;
    }

    public CallbackDispatcher(DiaryPresenter target) {
        this.kind = 15;
        this.target = target;
    }

    /**
     * Kind 27 has no case in accept and falls to the default branch.
     */
    public CallbackDispatcher(final Map target) {
        this.kind = 27;
        this.target = target;
    }

    /**
     * Kind 0 has no case in accept and falls to the default branch.
     */
    public CallbackDispatcher(Callable target) {
        this.kind = 0;
        this.target = target;
    }

    public CallbackDispatcher(ChildListPresenter target) {
        this.kind = 7;
        this.target = target;
    }

    /**
     * Kind 19 is the case the default branch of accept is written for.
     */
    public CallbackDispatcher(BaseView target) {
        this.kind = 19;
        this.target = target;
    }

    public CallbackDispatcher(AttendancePresenter target) {
        this.kind = 11;
        this.target = target;
    }

    public CallbackDispatcher(CollagePresenter target) {
        this.kind = 2;
        this.target = target;
    }

    /**
     * Kind 29 stores the Player that the two-argument invoke reports events against.
     */
    public CallbackDispatcher(Player target) {
        this.kind = 29;
        this.target = target;
    }

    /**
     * Kind 28 stores the metadata that the one-argument invoke delivers.
     */
    public CallbackDispatcher(MediaMetadata target) {
        this.kind = 28;
        this.target = target;
    }

    /**
     * Kind 4 has no case in accept and falls to the default branch.
     */
    public CallbackDispatcher(final HomeFragment target) {
        this.kind = 4;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves as it is. The RuntimeException
        // return type is never produced; it only lets callers write throw sneakyThrow(...) as a
        // statement.
        throw (T) thrown;
    }
}
