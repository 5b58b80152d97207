/*
 * Runs one of fourteen actions when a dialog button is pressed, each tied to the screen or view
 * that built the listener. A constructor overload fixes a pair of target and type code. onClick
 * switches on that code, casts target back to the matching class and runs that screen's step:
 * clearing a code field, checking or requesting calendar permissions, submitting, opening a
 * configured URL, marking notifications read, cancelling an upload, deleting a post over the
 * network, or signing out to the auth screen. Several cases read user values from
 * PrefsHolder.prefs and fall back to an empty string when the preferences or the value are
 * missing.
 */
package app.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.AuthActivity;
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity;
import au.com.dortelio.ui.galneza.GalneZaActivity;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.parentsignchildrenin.MibeNoChildrenInActivity;
import au.com.dortelio.ui.pushnoti.PushNotificationActivity;
import au.com.dortelio.ui.roster.RosterActivity;
import au.com.dortelio.ui.upload.UploadActivity;
import au.com.dortelio.ui.view.CalendarView;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.DayAvailabilityView;
import au.com.dortelio.ui.view.messageview.MessageView;
import au.com.dortelio.ui.view.postview.PostView;

import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Arrays;
import java.util.Objects;

import app.service.ResourceIds;
import app.calendar.CalendarEventsPresenter;
import app.calendar.CalendarFragment;
import app.message.MessageApi;
import app.preview.BackgroundTask;
import app.dispatch.CallbackDispatcher;
import app.diary.StaffDiaryFragment;
import app.notification.NotificationFragment;
import app.base.BaseView;
import app.post.DeletePostCallback;
import app.post.PostPresenter;
import app.util.ChildOpener;
import app.util.DialogHelper;
import app.util.PrefsHolder;
import app.util.SessionHolder;
import app.api.ApiClientFactory;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.internal.operators.observable.ObservableFromUnsafeSource;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.util.OpenHashSet;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Screen, fragment or view the action runs on; its runtime class must match the class that the
     * case for type casts to.
     */
    public final Object target;
    /**
     * Action code from 0 to 13, set only by the constructors; a value outside that range matches
     * no case, so onClick does nothing.
     */
    public final int type;

    /**
     * The button index i is never read, so every button wired to this listener runs the same
     * action.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Shared by the two permission-check cases (1 and 8), which each set it before reading it.
        boolean allGranted = false;
        switch (this.type) {
            case 0: // (AttendanceModeActivity activity)
                AttendanceModeActivity activity = (AttendanceModeActivity) this.target;
                // Every case checks its cast target this way first, so a null target fails here
                // with a named parameter rather than deeper in the action.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((CustomEditText) activity.findCachedViewById(ResourceIds.attendance_edt_code)).setText("");
                ((CustomEditText) activity.findCachedViewById(ResourceIds.attendance_edt_code)).clearFocus();
                return;
            case 1: // (CalendarFragment fragment)
                CalendarFragment fragment = (CalendarFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The same array is used for the grant check and for the request, so both always
                // cover the same pair of permissions.
                String[] permission = {"android.permission.WRITE_CALENDAR",
                        "android.permission.READ_CALENDAR"};
                BaseActivity baseActivity = fragment.getBaseActivity();
                String[] permissions = Arrays.copyOf(permission, 2);
                Intrinsics.checkNotNullParameter(permissions, "permissions");
                int length = permissions.length;
                int i8 = 0;
                // Stops at the first permission not granted; for example, with WRITE granted and
                // READ denied, index 1 fails and allGranted stays false, while with both granted
                // the index reaches 2 and allGranted becomes true.
                while (true) {
                    if (i8 >= length) {
                        allGranted = true;
                        break;
                    }
                    String str = permissions[i8];
                    i8++;
                    Intrinsics.checkNotNull(str);
                    // ContextCompat returns 0 (PackageManager.PERMISSION_GRANTED) for a granted
                    // permission, so any other value counts as missing.
                    if (ContextCompat.checkSelfPermission(baseActivity, str) != 0) {
                        allGranted = false;
                        break;
                    }
                }
                // With both permissions held, the events of the month shown in the calendar view
                // are exported at once, with no prompt.
                if (allGranted) {
                    ((CalendarEventsPresenter) fragment.getPresenter())
                            .exportEvents(fragment.getBaseActivity(), fragment.events,
                                    ((CalendarView) fragment.findCachedViewById(ResourceIds.calendar_calendar_view)).getMonth());
                    return;
                }
                // The request goes through the hosting activity with request code 1, so the
                // activity, not this fragment, receives the result callback.
                ActivityCompat.requestPermissions(fragment.getBaseActivity(), permission, 1);
                return;
            case 2: // (GalneZaActivity activity)
                GalneZaActivity activity2 = (GalneZaActivity) this.target;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.submitReport();
                return;
            case 3: // (MainActivity activity)
                MainActivity activity3 = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                ChildOpener.Companion childOpener = ChildOpener.Companion;
                SharedPreferences sharedPreferences = PrefsHolder.prefs;
                String str2 = "";
                String string;
                // Falls back to an empty URL when the preferences object is unset or the stored
                // value is null.
                if (!(sharedPreferences == null || (string = sharedPreferences.getString("PREF_CONFIG_APP_URL", "")) == null)) {
                    str2 = string;
                }
                childOpener.openUrl(activity3, str2, "");
                // Resetting the stored prompt time to 0 happens before the activity finishes, so
                // the change is written whichever screen comes next.
                PrefsHolder.INSTANCE.putLong("pref_update_prompt_time", 0L);
                activity3.finish();
                return;
            case 4: // (NotificationFragment fragment4)
                NotificationFragment fragment4 = (NotificationFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                fragment4.showLoading();
                fragment4.getPresenter().markAsRead("all", -1);
                return;
            case 5: // (MibeNoChildrenInActivity activity)
                MibeNoChildrenInActivity activity4 = (MibeNoChildrenInActivity) this.target;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                activity4.finish();
                return;
            case 6: // (PushNotificationActivity activity)
                PushNotificationActivity activity5 = (PushNotificationActivity) this.target;
                Intrinsics.checkNotNullParameter(activity5, "this$0");
                activity5.sendNotification();
                return;
            case 7: // (RosterActivity activity)
                RosterActivity activity6 = (RosterActivity) this.target;
                Intrinsics.checkNotNullParameter(activity6, "this$0");
                // Requests the calendar permissions and hands each result to CallbackDispatcher
                RxPermissions rxPermissions = new RxPermissions(activity6);
                String[] permissions2 = {"android.permission.WRITE_CALENDAR",
                        "android.permission.READ_CALENDAR"};
                // A one-item source carrying the library trigger; ensure turns that single
                // emission into one request for both permissions.
                Object trigger = RxPermissions.TRIGGER;
                ObservableJust triggerSource = new ObservableJust<>(trigger);
                ObservableSource source = rxPermissions.ensure(permissions2).apply(triggerSource);
                Objects.requireNonNull(source, "source is null");
                (source instanceof Observable ? (Observable) source : new ObservableFromUnsafeSource<>(source))
                        .subscribe(new CallbackDispatcher(activity6), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                return;
            case 8: // (StaffDiaryFragment fragment5)
                StaffDiaryFragment fragment5 = (StaffDiaryFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                // Only write access is checked and requested here, unlike case 1.
                String[] permission2 = {"android.permission.WRITE_CALENDAR"};
                BaseActivity baseActivity2 = fragment5.getBaseActivity();
                String[] permissions3 = Arrays.copyOf(permission2, 1);
                Intrinsics.checkNotNullParameter(permissions3, "permissions");
                int length2 = permissions3.length;
                int i17 = 0;
                while (true) {
                    if (i17 >= length2) {
                        allGranted = true;
                        break;
                    }
                    String str4 = permissions3[i17];
                    i17++;
                    Intrinsics.checkNotNull(str4);
                    if (ContextCompat.checkSelfPermission(baseActivity2, str4) != 0) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    fragment5.addAllToCalendar();
                    return;
                }
                // Requesting through the fragment delivers the result to this fragment's own
                // permission callback.
                fragment5.requestPermissions(permission2, 1);
                return;
            case 9: // (UploadActivity activity7)
                UploadActivity activity7 = (UploadActivity) this.target;
                Intrinsics.checkNotNullParameter(activity7, "this$0");
                // Only this case uses dialogInterface, so only it is null-checked.
                Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
                // The upload is cancelled first, then the dialog is dismissed before the activity
                // finishes, so the dialog does not outlive its window.
                activity7.getPresenter().cancelUpload();
                dialogInterface.dismiss();
                activity7.finish();
                return;
            case 10: // (DayAvailabilityView dayAvailabilityView)
                DayAvailabilityView dayAvailabilityView = (DayAvailabilityView) this.target;
                Intrinsics.checkNotNullParameter(dayAvailabilityView, "this$0");
                // The stored listener is optional; when none is set, the click is ignored.
                View.OnClickListener onClickListener = dayAvailabilityView.mListener;
                if (onClickListener != null) {
                    // The listener receives null instead of a View, so it must not read its
                    // argument.
                    onClickListener.onClick(null);
                    return;
                }
                return;
            case 11: // (MessageView messageView2)
                MessageView messageView2 = (MessageView) this.target;
                Intrinsics.checkNotNullParameter(messageView2, "this$0");
                BaseActivity mAct = messageView2.mAct;
                // mAct and mMedia are late-set fields; reading them before assignment throws
                // UninitializedPropertyAccessException instead of proceeding with null.
                if (mAct == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAct");
                    throw null;
                }
                // The loading indicator is shown before the request is sent.
                mAct.showLoading();
                MessageApi messagePresenter = messageView2.mPresenter;
                BaseEntity media = messageView2.mMedia;
                if (media == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMedia");
                    throw null;
                }
                // Submits an empty text with false for the media id; the view hears the result.
                messagePresenter.submitMessage(media.getId(), "", false, messageView2.messageCallback);
                return;
            case 12: // (PostView postView)
                PostView postView = (PostView) this.target;
                Intrinsics.checkNotNullParameter(postView, "this$0");
                PostPresenter presenter = postView.mPresenter;
                MediaEntity mediaEntity = postView.mMedia;
                if (mediaEntity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMedia");
                    throw null;
                }
                int position = postView.mPosition;
                BaseView view = postView.mView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mView");
                    throw null;
                }
                // Throws NullPointerException when the view has no presenter, before loading is
                // shown or any request is built.
                Objects.requireNonNull(presenter);
                view.showLoading();
                // Request body: {"posts": {UserId, Token, Id, CentreId}}
                JsonObject post = new JsonObject();
                SharedPreferences userPrefs = PrefsHolder.prefs;
                String userId;
                // Each stored value (user id, token, centre id) falls back to "" when the
                // preferences are unset or the value is null, so every property is always present
                // in the body.
                if (userPrefs == null || (userId = userPrefs.getString("pref_user_id", "")) == null) {
                    userId = "";
                }
                post.addProperty("UserId", userId);
                SharedPreferences tokenPrefs = PrefsHolder.prefs;
                String token;
                if (tokenPrefs == null || (token = tokenPrefs.getString("pref_user_tkn", "")) == null) {
                    token = "";
                }
                post.addProperty("Token", token);
                // Id is the id of the media entity being deleted.
                post.addProperty("Id", mediaEntity.getId());
                String centreId = "";
                SharedPreferences centrePrefs = PrefsHolder.prefs;
                if (centrePrefs != null) {
                    String storedCentreId = centrePrefs.getString("pref_centre_id", "");
                    if (storedCentreId != null) {
                        centreId = storedCentreId;
                    }
                }
                post.addProperty("CentreId", centreId);
                JsonObject body = new JsonObject();
                body.add("posts", post);
                // The request is enqueued, and the callback gets the view, media entity and list
                // position so it can act on the reply.
                new ApiClientFactory().apiService.deletePost(body).enqueue(new DeletePostCallback(postView, mediaEntity, position));
                return;
            case 13: // (Activity activity8)
                Activity activity8 = (Activity) this.target;
                // The target here is a plain Activity, so this path does not depend on the screen
                // type.
                Intrinsics.checkNotNullParameter(activity8, "$act");
                // Runs the background task off the main thread, then resets the session and returns to login
                Disposable disposable = new SingleFromCallable<>(new BackgroundTask(activity8))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
                new OpenHashSet<>().add(disposable);
                // The app's own pictures folder goes with the session (job THREE, for a Context).
                new SingleFromCallable<>(new BackgroundTask((Context) activity8)).subscribeOn(Schedulers.io()).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
                // The dialog callback and the session are both cleared before the auth screen
                // starts.
                DialogHelper.Companion.setCallback(null);
                SessionHolder.setSession(null);
                Intent intent2 = new Intent(activity8, AuthActivity.class);
                // The old task is cleared, so Back cannot return to the signed-in screens.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity8.startActivity(intent2);
                activity8.finish();
                return;
        }
    }

    /**
     * Each constructor pins one type code to one target class; onClick casts target back by that
     * code, so the code and the class must stay paired.
     */
    public DialogClickListener(AttendanceModeActivity activity) {
        this.type = 0;
        this.target = activity;
    }

    public DialogClickListener(CalendarFragment fragment) {
        this.type = 1;
        this.target = fragment;
    }

    public DialogClickListener(GalneZaActivity galneZaActivity) {
        this.type = 2;
        this.target = galneZaActivity;
    }

    public DialogClickListener(MainActivity mainActivity) {
        this.type = 3;
        this.target = mainActivity;
    }

    public DialogClickListener(NotificationFragment fragment) {
        this.type = 4;
        this.target = fragment;
    }

    public DialogClickListener(MibeNoChildrenInActivity activity) {
        this.type = 5;
        this.target = activity;
    }

    public DialogClickListener(PushNotificationActivity activity) {
        this.type = 6;
        this.target = activity;
    }

    public DialogClickListener(RosterActivity activity) {
        this.type = 7;
        this.target = activity;
    }

    public DialogClickListener(StaffDiaryFragment fragment) {
        this.type = 8;
        this.target = fragment;
    }

    public DialogClickListener(UploadActivity activity) {
        this.type = 9;
        this.target = activity;
    }

    public DialogClickListener(DayAvailabilityView dayAvailabilityView) {
        this.type = 10;
        this.target = dayAvailabilityView;
    }

    public DialogClickListener(MessageView messageView) {
        this.type = 11;
        this.target = messageView;
    }

    public DialogClickListener(PostView postView) {
        this.type = 12;
        this.target = postView;
    }

    /**
     * Java picks the most specific overload at compile time, so a MainActivity or other listed
     * screen gets its own code; this one is used only when the argument's static type is a plain
     * Activity or an unlisted subclass.
     */
    public DialogClickListener(Activity activity) {
        this.type = 13;
        this.target = activity;
    }
}
