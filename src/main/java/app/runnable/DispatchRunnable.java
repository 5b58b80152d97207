package app.runnable;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.mvvm.base.BaseViewModelActivity;
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity;
import au.com.dortelio.ui.buyswapsell.add.AddSellItemActivity;
import au.com.dortelio.ui.buyswapsell.details.MarketItemDetailActivity;
import au.com.dortelio.ui.documents.details.DocumentDetailActivity;
import au.com.dortelio.ui.myweeklytimesheets.MyWeeklyTimeSheetsActivity;
import au.com.dortelio.ui.responsiveperson.ResponsivePersonFragment;
import au.com.dortelio.ui.roster.RosterActivity;
import au.com.dortelio.ui.stafftimesheets.StaffTimeSheetsActivity;
import au.com.dortelio.ui.timelinepdf.TimelinePdfViewActivity;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.ObservableScrollView;
import au.com.dortelio.ui.viewpdf.ViewPdfUrlActivity;

import app.attendance.AttendanceModePresenter;
import app.camera.CameraFragment;
import app.runnable2.ActivityAction;
import app.dispatch.CallbackDispatcher;

import app.base.BasePresenter;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.turingtechnologies.materialscrollbar.Handle;
import com.turingtechnologies.materialscrollbar.MaterialScrollBar;

import events.Bus;
import events.Canceller;
import events.Listener;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import login.LoginFragment;

import observable.ObservableSource;

import observers.KeyedObserver;
import observers.ObserverHost;
import observers.ObserverRegistry;

import playback.Player;

import prefs.PrefsWriter;

import refresh.Refresher;

import reports.ReportListingFragment;

import app.service.ResourceIds;

import scanner.ScanController;

import scheduling.Scheduler;

import staffsheets.StaffTimeSheetsPresenter;
import staffsheets.StaffTimeSheetsView;

import buffer.SlotBuffer;

import tasks.Dispatcher;

import timing.Ticker;

import app.util.DialogHelper;
import app.util.PrefsHolder;

import weeklytimesheets.WeeklyTimeSheetsPresenter;
import weeklytimesheets.WeeklyTimeSheetsView;

/**
 * Runs one of many small actions, picked by kind, on a single target object. Each constructor
 * pairs a kind with the one target type that run() casts to for that kind. A kind and target that
 * don't match make run() fail with ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    /** Selects which action {@link #run()} performs on {@link #target}. */
    public final int kind;
    /**
     * Held as Object and cast in run() to the type that kind selects. It is only ever set to the
     * constructor's argument.
     */
    public final Object target;

    @Override
    public void run() {
        try {
            switch (kind) {
                case 0:
                    Carousel carousel = (Carousel) target;
                    // The duration is set before J is called, so the jump uses a0. Which of P or Q
                    // is passed depends on W compared with J.
                    carousel.K.setTransitionDuration(carousel.a0);
                    if (carousel.W < carousel.J) {
                        carousel.K.J(carousel.P, carousel.a0);
                        return;
                    } else {
                        carousel.K.J(carousel.Q, carousel.a0);
                        return;
                    }
                case 1:
                    SlotBuffer slotBuffer = (SlotBuffer) target;
                    // The buffer's lock is taken before the slots' lock. Other code that holds
                    // both must take them in this same order, or the two threads can deadlock.
                    synchronized (slotBuffer) {
                        slotBuffer.pending = false;
                        SlotBuffer.Slots slots = slotBuffer.slots;
                        synchronized (slots) {
                            // Every flag is cleared and the slots are marked changed, all under
                            // both locks, so no reader sees a partly cleared set.
                            Arrays.fill(slots.flags, false);
                            slots.changed = true;
                        }
                    }
                    return;
                case 2:
                    BaseViewModelActivity attendanceActivity = (AttendanceModeActivity) target;
                    ((AttendanceModePresenter) attendanceActivity.getPresenter()).attachView(attendanceActivity);
                    AttendanceModePresenter attendancePresenter = (AttendanceModePresenter) attendanceActivity.getPresenter();
                    // This falls back to "" when the preferences are not set up or hold no value
                    // for the key.
                    String centreLocation = "";
                    SharedPreferences preferences = PrefsHolder.prefs;
                    if (preferences != null) {
                        String storedLocation = preferences.getString("pref_centre_location", "");
                        if (storedLocation != null) {
                            centreLocation = storedLocation;
                        }
                    }
                    attendancePresenter.loadAttendance(centreLocation);
                    return;
                case 3:
                    AddSellItemActivity addSellItemActivity = (AddSellItemActivity) target;
                    ((RecyclerView) addSellItemActivity.findCachedViewById(ResourceIds.item_add_sell_item_rv_media))
                            .smoothScrollToPosition(addSellItemActivity.mediaList.size());
                    return;
                case 4:
                    MarketItemDetailActivity marketItemDetailActivity = (MarketItemDetailActivity) target;
                    ((ObservableScrollView) marketItemDetailActivity.findCachedViewById(ResourceIds.market_detail_scroll_view)).fullScroll(130);
                    return;
                case 5:
                    CameraFragment cameraFragment = (CameraFragment) target;
                    // Failure to open the camera or to start the preview is reported to the user
                    // by its message rather than thrown on.
                    try {
                        Camera camera = Camera.open(cameraFragment.cameraId);
                        cameraFragment.mCamera = camera;
                        cameraFragment.startPreview();
                    } catch (Exception e) {
                        DialogHelper dialogHelper = DialogHelper.INSTANCE;
                        BaseActivity baseActivity = cameraFragment.getBaseActivity();
                        String message = e.getMessage();
                        Objects.requireNonNull(message);
                        dialogHelper.showMessage(baseActivity, message);
                    }
                    return;
                case 6:
                    DocumentDetailActivity documentDetailActivity = (DocumentDetailActivity) target;
                    // openStream performs network I/O on whatever thread runs this.
                    InputStream documentStream = new URL(documentDetailActivity.documentUrl).openStream();
                    PDFView.Configurator documentConfigurator = ((PDFView) documentDetailActivity
                            .findCachedViewById(ResourceIds.document_detail_view_pdf)).fromStream(documentStream);
                    documentConfigurator.onLoad(new ActivityAction(documentDetailActivity));
                    documentConfigurator.load();
                    return;
                case 7:
                    BaseViewModelActivity weeklyActivity = (MyWeeklyTimeSheetsActivity) target;
                    BasePresenter weeklyPresenter = (WeeklyTimeSheetsPresenter) weeklyActivity.getPresenter();
                    ArrayList<Date> weeks = new ArrayList<>();
                    Calendar weekCalendar = Calendar.getInstance();
                    weekCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                    weekCalendar.add(Calendar.DATE, -370);
                    // Mondays in the past year; their count marks the current week
                    int pastWeeks = 0;
                    // The calendar starts 370 days back, so these 370 steps end on today. If today
                    // is a Monday it is counted. With 52 or 53 Mondays in that span, index
                    // pastWeeks - 1 is the Monday on or before today, e.g. 53 Mondays gives index
                    // 52.
                    for (int day = 1; day < 371; day++) {
                        weekCalendar.add(Calendar.DATE, 1);
                        if (weekCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                            weeks.add(weekCalendar.getTime());
                            pastWeeks++;
                        }
                    }
                    // Adds the Mondays of the next 60 days, usually eight or nine, after the past
                    // ones. This leaves the current-week index unchanged.
                    for (int day = 1; day < 61; day++) {
                        weekCalendar.add(Calendar.DATE, 1);
                        if (weekCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                            weeks.add(weekCalendar.getTime());
                        }
                    }
                    WeeklyTimeSheetsView weeklyView = (WeeklyTimeSheetsView) weeklyPresenter.view;
                    if (weeklyView != null) {
                        weeklyView.showWeeks(weeks, pastWeeks - 1);
                    }
                    return;
                case 8:
                    LoginFragment loginFragment = (LoginFragment) target;
                    try {
                        ResponsivePersonFragment responsiveFragment = (ResponsivePersonFragment) loginFragment.getChildFragmentManager()
                                .findFragmentById(R.id.login_fm_responsive);
                        if (responsiveFragment != null) {
                            responsiveFragment.refresh();
                        }
                    } catch (Exception ignored) {
                        // failures here are ignored
                    }
                    return;
                case 9:
                    ReportListingFragment reportFragment = (ReportListingFragment) target;
                    // The worked-time view is shown and updated only for these two report types.
                    // For every other type it is hidden.
                    if (!Objects.equals(reportFragment.reportType, "centre checkin")
                            && !Objects.equals(reportFragment.reportType, "signin")) {
                        TextView hiddenView = (CustomTextView) reportFragment.findCachedView(ResourceIds.report_listing_tv_worked_time);
                        if (hiddenView != null) {
                            hiddenView.setVisibility(View.GONE);
                        }
                    } else {
                        int workedTimeId = ResourceIds.report_listing_tv_worked_time;
                        TextView workedView = (CustomTextView) reportFragment.findCachedView(workedTimeId);
                        if (workedView != null) {
                            workedView.setVisibility(View.VISIBLE);
                        }
                        // Hours are not capped at 24. For example, 90,061,000 ms elapsed shows as
                        // 25:01:01.
                        long elapsed = System.currentTimeMillis() - reportFragment.startTime;
                        long sixty = 60;
                        long minuteMillis = sixty * 1000L;
                        long hourMillis = sixty * minuteMillis;
                        long hours = elapsed / hourMillis;
                        long remainder = elapsed % hourMillis;
                        long minutes = remainder / minuteMillis;
                        long seconds = remainder % minuteMillis / 1000L;
                        // Locale.US keeps the digits ASCII whatever the device locale is.
                        String workedTime = String.format(Locale.US, "%02d:%02d:%02d",
                                Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
                        TextView workedTextView = (CustomTextView) reportFragment.findCachedView(workedTimeId);
                        if (workedTextView != null) {
                            workedTextView.setText(workedTime);
                        }
                    }
                    return;
                case 10:
                    RosterActivity rosterActivity = (RosterActivity) target;
                    ((CustomTextView) rosterActivity.findCachedViewById(ResourceIds.roster_tv_total)).setVisibility(View.GONE);
                    rosterActivity.loadRoster(rosterActivity.currentSelection);
                    return;
                case 11:
                    BaseViewModelActivity staffActivity = (StaffTimeSheetsActivity) target;
                    BasePresenter staffPresenter = (StaffTimeSheetsPresenter) staffActivity.getPresenter();
                    ArrayList<Date> days = new ArrayList<>();
                    Calendar dayCalendar = Calendar.getInstance();
                    dayCalendar.add(Calendar.DATE, -370);
                    // Adds the 370 days before today, oldest first. The add after the loop then
                    // puts today at index 370, and the next loop adds 60 later days, 431 dates in
                    // all.
                    for (int day = 1; day < 371; day++) {
                        days.add(dayCalendar.getTime());
                        dayCalendar.add(Calendar.DATE, 1);
                    }
                    days.add(dayCalendar.getTime());
                    for (int day = 1; day < 61; day++) {
                        dayCalendar.add(Calendar.DATE, 1);
                        days.add(dayCalendar.getTime());
                    }
                    StaffTimeSheetsView staffView = (StaffTimeSheetsView) staffPresenter.view;
                    if (staffView != null) {
                        staffView.showDays(days);
                    }
                    return;
                case 12:
                    TimelinePdfViewActivity timelinePdfActivity = (TimelinePdfViewActivity) target;
                    InputStream timelineStream = new URL(timelinePdfActivity.pdfUrl).openStream();
                    PDFView.Configurator timelineConfigurator = ((PDFView) timelinePdfActivity
                            .findCachedViewById(ResourceIds.pdf_view_pdf)).fromStream(timelineStream);
                    timelineConfigurator.onLoad(new ActivityAction(timelinePdfActivity));
                    timelineConfigurator.load();
                    return;
                case 13:
                    ((ScanController) target).busy = false;
                    return;
                case 14:
                    ViewPdfUrlActivity viewPdfUrlActivity = (ViewPdfUrlActivity) target;
                    Intent intent = viewPdfUrlActivity.getIntent();
                    // A missing intent leaves the URL null, which the URL constructor rejects by
                    // throwing.
                    String payslipUrl = intent != null ? intent.getStringExtra("payslip_view_pdf_url") : null;
                    InputStream payslipStream = new URL(payslipUrl).openStream();
                    PDFView.Configurator payslipConfigurator = ((PDFView) viewPdfUrlActivity
                            .findCachedViewById(ResourceIds.view_pdf_file)).fromStream(payslipStream);
                    // The activity itself is the load listener here, where the other PDF cases use an
                    // ActivityAction.
                    payslipConfigurator.onLoad(viewPdfUrlActivity);
                    payslipConfigurator.load();
                    return;
                case 15:
                    Dispatcher dispatcher = (Dispatcher) target;
                    dispatcher.executor.execute(new CallbackDispatcher(dispatcher));
                    return;
                case 16:
                    ((Refresher) target).refresh();
                    return;
                case 17:
                    ObserverHost observerHost = (ObserverHost) target;
                    // The same id, 1036, keys the entry in keys and the registration with source.
                    // Registration comes before update() and dispatch(), so this observer is in
                    // place when they run.
                    ObserverRegistry.Key key = observerHost.createKey();
                    KeyedObserver keyedObserver = new KeyedObserver(key, 1);
                    observerHost.keys.put(1036, key);
                    ObservableSource source = observerHost.source;
                    source.register(1036, keyedObserver);
                    source.update();
                    observerHost.source.dispatch();
                    return;
                case 18:
                    Bus.Subscription subscription = (Bus.Subscription) target;
                    // The done flag makes this act at most once. The listener is called first,
                    // then the subscription is removed from the bus and marked done.
                    if (!subscription.done) {
                        Listener listener = subscription.listener;
                        if (listener != null) {
                            listener.onDone(subscription.value);
                        }
                        subscription.bus.subscriptions.remove(subscription);
                        subscription.done = true;
                    }
                    return;
                case 19:
                    ((Canceller) target).cancel(null);
                    return;
                case 20:
                    ((DefaultTimeBar) target).g(false);
                    return;
                case 21:
                    ((StyledPlayerControlView) target).q();
                    return;
                case 22:
                    SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) target;
                    Surface surface = sphericalGLSurfaceView.B;
                    if (surface != null) {
                        // Listeners are told about the surface before it is released, so they can
                        // stop using it first.
                        for (SphericalGLSurfaceView.VideoSurfaceListener surfaceListener : sphericalGLSurfaceView.u) {
                            surfaceListener.j(surface);
                        }
                    }
                    SurfaceTexture surfaceTexture = sphericalGLSurfaceView.A;
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                    if (surface != null) {
                        surface.release();
                    }
                    // Clearing both fields makes a later run skip the release and the listener
                    // calls.
                    sphericalGLSurfaceView.A = null;
                    sphericalGLSurfaceView.B = null;
                    return;
                case 23:
                    ((Player) target).setActive(false);
                    return;
                case 24:
                    PrefsWriter prefsWriter = (PrefsWriter) target;
                    // Holding the items lock keeps the list from being changed during iteration by
                    // code that locks on the same list. commit() writes synchronously while that
                    // lock is held.
                    synchronized (prefsWriter.items) {
                        SharedPreferences.Editor prefsEditor = prefsWriter.preferences.edit();
                        String prefsKey = prefsWriter.key;
                        // A separator follows every item, the last one included. Items "a" and "b"
                        // with "," give "a,b,", and an empty list stores "".
                        StringBuilder builder = new StringBuilder();
                        for (String item : prefsWriter.items) {
                            builder.append(item);
                            builder.append(prefsWriter.separator);
                        }
                        prefsEditor.putString(prefsKey, builder.toString()).commit();
                    }
                    return;
                case 25:
                    com.google.firebase.messaging.d_2.a_2 bindRequest = (com.google.firebase.messaging.d_2.a_2) target;
                    Log.w("FirebaseMessaging",
                            "Service took too long to process intent: " + bindRequest.a.getAction() + " App may get closed.");
                    bindRequest.a();
                    return;
                case 26:
                    Scheduler scheduler = (Scheduler) target;
                    try {
                        scheduler.runPending();
                    } finally {
                        scheduler.finish();
                    }
                    return;
                case 27:
                    CameraPreview.a(((CameraPreview.c) target).this$0);
                    return;
                case 28:
                    Ticker ticker = ((Ticker.Task) target).ticker;
                    // Cleared before tick(), so tick() observes running as false.
                    ticker.running = false;
                    ticker.tick();
                    return;
                // This covers kind 29 and any other value not listed above. Each of them casts
                // target to MaterialScrollBar.
                default:
                    Handle handle = ((MaterialScrollBar) target).v;
                    handle.z = false;
                    handle.invalidate();
                    return;
            }
        } catch (Throwable th) {
            // rethrow never returns normally. A checked exception, such as an IOException from
            // openStream in the PDF cases, leaves run() unchanged rather than wrapped, although
            // Runnable declares none.
            throw rethrow(th);
        }
    }

    public DispatchRunnable(Carousel carousel) {
        this.kind = 0;
        this.target = carousel;
    }

    public DispatchRunnable(AttendanceModeActivity attendanceModeActivity) {
        this.kind = 2;
        this.target = attendanceModeActivity;
    }

    public DispatchRunnable(AddSellItemActivity addSellItemActivity) {
        this.kind = 3;
        this.target = addSellItemActivity;
    }

    public DispatchRunnable(MarketItemDetailActivity marketItemDetailActivity) {
        this.kind = 4;
        this.target = marketItemDetailActivity;
    }

    public DispatchRunnable(DocumentDetailActivity documentDetailActivity) {
        this.kind = 6;
        this.target = documentDetailActivity;
    }

    public DispatchRunnable(MyWeeklyTimeSheetsActivity myWeeklyTimeSheetsActivity) {
        this.kind = 7;
        this.target = myWeeklyTimeSheetsActivity;
    }

    public DispatchRunnable(RosterActivity rosterActivity) {
        this.kind = 10;
        this.target = rosterActivity;
    }

    public DispatchRunnable(StaffTimeSheetsActivity staffTimeSheetsActivity) {
        this.kind = 11;
        this.target = staffTimeSheetsActivity;
    }

    public DispatchRunnable(TimelinePdfViewActivity timelinePdfViewActivity) {
        this.kind = 12;
        this.target = timelinePdfViewActivity;
    }

    public DispatchRunnable(ViewPdfUrlActivity viewPdfUrlActivity) {
        this.kind = 14;
        this.target = viewPdfUrlActivity;
    }

    public DispatchRunnable(LoginFragment loginFragment) {
        this.kind = 8;
        this.target = loginFragment;
    }

    public DispatchRunnable(Canceller canceller) {
        this.kind = 19;
        this.target = canceller;
    }

    public DispatchRunnable(Bus.Subscription subscription) {
        this.kind = 18;
        this.target = subscription;
    }

    public DispatchRunnable(DefaultTimeBar defaultTimeBar) {
        this.kind = 20;
        this.target = defaultTimeBar;
    }

    public DispatchRunnable(StyledPlayerControlView styledPlayerControlView) {
        this.kind = 21;
        this.target = styledPlayerControlView;
    }

    public DispatchRunnable(SphericalGLSurfaceView sphericalGLSurfaceView) {
        this.kind = 22;
        this.target = sphericalGLSurfaceView;
    }

    public DispatchRunnable(com.google.firebase.messaging.d_2.a_2 bindRequest) {
        this.kind = 25;
        this.target = bindRequest;
    }

    public DispatchRunnable(CameraPreview.c previewCallback) {
        this.kind = 27;
        this.target = previewCallback;
    }

    public DispatchRunnable(MaterialScrollBar materialScrollBar) {
        this.kind = 29;
        this.target = materialScrollBar;
    }

    public DispatchRunnable(ScanController scanController) {
        this.kind = 13;
        this.target = scanController;
    }

    public DispatchRunnable(CameraFragment cameraFragment) {
        this.kind = 5;
        this.target = cameraFragment;
    }

    public DispatchRunnable(Player player) {
        this.kind = 23;
        this.target = player;
    }

    public DispatchRunnable(ReportListingFragment reportListingFragment) {
        this.kind = 9;
        this.target = reportListingFragment;
    }

    public DispatchRunnable(PrefsWriter prefsWriter) {
        this.kind = 24;
        this.target = prefsWriter;
    }

    public DispatchRunnable(Dispatcher dispatcher) {
        this.kind = 15;
        this.target = dispatcher;
    }

    public DispatchRunnable(Scheduler scheduler) {
        this.kind = 26;
        this.target = scheduler;
    }

    public DispatchRunnable(Refresher refresher) {
        this.kind = 16;
        this.target = refresher;
    }

    public DispatchRunnable(ObserverHost observerHost) {
        this.kind = 17;
        this.target = observerHost;
    }

    public DispatchRunnable(Ticker.Task task) {
        this.kind = 28;
        this.target = task;
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
