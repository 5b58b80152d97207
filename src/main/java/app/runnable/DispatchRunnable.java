/*
 * Runs one of twelve screen actions, chosen by a kind code. Each constructor takes one activity or
 * fragment type and sets the kind that matches it, and run() switches on that kind, casts target
 * back and acts on it. The actions load attendance, scroll lists, open the camera, refresh or
 * reload views, build date lists for the timesheet views, and stream PDFs from a URL. The PDF
 * cases open their stream on whichever thread calls run() and post only load() to the UI thread.
 * An IOException with an activity target hides that screen's loading indicator, and every other
 * throwable propagates unchanged.
 */
package app.runnable;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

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

import app.base.BasePresenter;

import com.github.barteksc.pdfviewer.PDFView;


import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import login.LoginFragment;






import reports.ReportListingFragment;

import app.service.ResourceIds;



import staffsheets.StaffTimeSheetsPresenter;
import staffsheets.StaffTimeSheetsView;




import app.util.DialogHelper;
import app.util.PrefsHolder;

import weeklytimesheets.WeeklyTimeSheetsPresenter;
import weeklytimesheets.WeeklyTimeSheetsView;

public final class DispatchRunnable implements Runnable {

    /** Selects which action {@link #run()} performs on {@link #target}. */
    public final int kind;
    /**
     * The activity or fragment given to the constructor. Each case casts it without checking, so
     * its runtime type must match kind.
     */
    public final Object target;

    @Override
    public void run() {
        try {
            // A kind with no case, such as 13, would do nothing, but the constructors only set
            // values that have a case.
            switch (kind) {
                case 2:
                    // The activity is attached as the presenter's view before attendance is
                    // requested, and the presenter is then read again for the load call.
                    BaseViewModelActivity attendanceActivity = (AttendanceModeActivity) target;
                    ((AttendanceModePresenter) attendanceActivity.getPresenter()).attachView((AttendanceModeActivity) attendanceActivity);
                    AttendanceModePresenter attendancePresenter = (AttendanceModePresenter) attendanceActivity.getPresenter();
                    // Falls back to an empty location when the preferences holder is unset or the
                    // stored value comes back null.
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
                    // Scrolls to a position equal to the media count, so three media entries give
                    // position 3.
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
                    try {
                        // The opened camera is stored on the fragment before startPreview() is
                        // called.
                        Camera camera = Camera.open(cameraFragment.cameraId);
                        cameraFragment.mCamera = camera;
                        cameraFragment.startPreview();
                    } catch (Exception e) {
                        // A failure in open or preview becomes a message dialog on the fragment's
                        // activity. The text falls back to toString() when getMessage() is null.
                        DialogHelper dialogHelper = DialogHelper.INSTANCE;
                        BaseActivity baseActivity = cameraFragment.getBaseActivity();
                        String message = e.getMessage();
                        if (message == null) {
                            message = e.toString();
                        }
                        dialogHelper.showMessage(baseActivity, message);
                    }
                    return;
                case 6:
                    DocumentDetailActivity documentDetailActivity = (DocumentDetailActivity) target;
                    // Opens the document URL on the calling thread. A malformed or unreadable
                    // address throws an IOException, and the catch below turns that into
                    // hideLoading.
                    InputStream documentStream = new URL(documentDetailActivity.documentUrl).openStream();
                    PDFView.Configurator documentConfigurator = ((PDFView) documentDetailActivity
                            .findCachedViewById(ResourceIds.document_detail_view_pdf)).fromStream(documentStream);
                    documentConfigurator.onLoad(new ActivityAction(documentDetailActivity));
                    // The stream and onLoad listener are attached here, and only load() itself is
                    // posted to the UI thread.
                    documentDetailActivity.runOnUiThread(documentConfigurator::load);
                    return;
                case 7:
                    BaseViewModelActivity weeklyActivity = (MyWeeklyTimeSheetsActivity) target;
                    BasePresenter weeklyPresenter = (WeeklyTimeSheetsPresenter) weeklyActivity.getPresenter();
                    ArrayList<Date> weeks = new ArrayList<>();
                    Calendar weekCalendar = Calendar.getInstance();
                    weekCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                    // Starts 370 days back so that the loop below, which adds a day before each
                    // test, ends on today.
                    weekCalendar.add(Calendar.DATE, -370);
                    // Mondays in the past year; their count marks the current week
                    int pastWeeks = 0;
                    // 370 iterations cover the 370 days ending today, collecting each Monday
                    // passed. Today counts if it is a Monday.
                    for (int day = 1; day < 371; day++) {
                        weekCalendar.add(Calendar.DATE, 1);
                        if (weekCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                            weeks.add(weekCalendar.getTime());
                            pastWeeks++;
                        }
                    }
                    // Appends the Mondays of the next 60 days, which come after the current-week
                    // index in the list.
                    for (int day = 1; day < 61; day++) {
                        weekCalendar.add(Calendar.DATE, 1);
                        if (weekCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                            weeks.add(weekCalendar.getTime());
                        }
                    }
                    // Nothing is shown when the presenter has no view attached.
                    WeeklyTimeSheetsView weeklyView = (WeeklyTimeSheetsView) weeklyPresenter.view;
                    if (weeklyView != null) {
                        // pastWeeks - 1 indexes the latest Monday on or before today. For example,
                        // 53 past Mondays select index 52, the current week's Monday.
                        weeklyView.showWeeks(weeks, pastWeeks - 1);
                    }
                    return;
                case 8:
                    LoginFragment loginFragment = (LoginFragment) target;
                    try {
                        // Refreshes the responsive-person child fragment only if it exists. A
                        // failed cast or lookup is swallowed along with any refresh error.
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
                    // Worked time is shown only for the report types "centre checkin" and
                    // "signin". Objects.equals sends a null reportType to the hiding branch.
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
                        // Splits elapsed milliseconds into hours, minutes and seconds. For
                        // example, 3,725,000 ms gives 1 hour with 125,000 ms left, which is 2
                        // minutes and 5 seconds, shown as 01:02:05.
                        long elapsed = System.currentTimeMillis() - reportFragment.startTime;
                        long sixty = 60;
                        long minuteMillis = sixty * 1000L;
                        long hourMillis = sixty * minuteMillis;
                        long hours = elapsed / hourMillis;
                        long remainder = elapsed % hourMillis;
                        long minutes = remainder / minuteMillis;
                        long seconds = remainder % minuteMillis / 1000L;
                        // Locale.US keeps the digits ASCII. Hours are not capped, so 100 hours
                        // prints as 100.
                        String workedTime = String.format(Locale.US, "%02d:%02d:%02d",
                                Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
                        // The view is looked up again and null-checked before the text is set.
                        TextView workedTextView = (CustomTextView) reportFragment.findCachedView(workedTimeId);
                        if (workedTextView != null) {
                            workedTextView.setText(workedTime);
                        }
                    }
                    return;
                case 10:
                    // Hides the total before reloading the roster for the current selection.
                    RosterActivity rosterActivity = (RosterActivity) target;
                    ((CustomTextView) rosterActivity.findCachedViewById(ResourceIds.roster_tv_total)).setVisibility(View.GONE);
                    rosterActivity.loadRoster(rosterActivity.currentSelection);
                    return;
                case 11:
                    BaseViewModelActivity staffActivity = (StaffTimeSheetsActivity) target;
                    BasePresenter staffPresenter = (StaffTimeSheetsPresenter) staffActivity.getPresenter();
                    ArrayList<Date> days = new ArrayList<>();
                    Calendar dayCalendar = Calendar.getInstance();
                    // Unlike the weekly case, every day is kept. The first loop adds the 370 days
                    // from 370 days ago up to yesterday.
                    dayCalendar.add(Calendar.DATE, -370);
                    for (int day = 1; day < 371; day++) {
                        days.add(dayCalendar.getTime());
                        dayCalendar.add(Calendar.DATE, 1);
                    }
                    // Adds today, which lands at index 370.
                    days.add(dayCalendar.getTime());
                    // Adds the next 60 days, making 431 dates in all.
                    for (int day = 1; day < 61; day++) {
                        dayCalendar.add(Calendar.DATE, 1);
                        days.add(dayCalendar.getTime());
                    }
                    // The days are handed over only when the presenter has a view.
                    StaffTimeSheetsView staffView = (StaffTimeSheetsView) staffPresenter.view;
                    if (staffView != null) {
                        staffView.showDays(days);
                    }
                    return;
                case 12:
                    TimelinePdfViewActivity timelinePdfActivity = (TimelinePdfViewActivity) target;
                    // Uses the same stream-then-post pattern as the document case, reading pdfUrl
                    // instead.
                    InputStream timelineStream = new URL(timelinePdfActivity.pdfUrl).openStream();
                    PDFView.Configurator timelineConfigurator = ((PDFView) timelinePdfActivity
                            .findCachedViewById(ResourceIds.pdf_view_pdf)).fromStream(timelineStream);
                    timelineConfigurator.onLoad(new ActivityAction(timelinePdfActivity));
                    timelinePdfActivity.runOnUiThread(timelineConfigurator::load);
                    return;
                case 14:
                    ViewPdfUrlActivity viewPdfUrlActivity = (ViewPdfUrlActivity) target;
                    Intent intent = viewPdfUrlActivity.getIntent();
                    // Unlike the other two PDF cases, the address comes from the launching
                    // intent's extra rather than a field, and it is null when there is no intent.
                    String payslipUrl = intent != null ? intent.getStringExtra("payslip_view_pdf_url") : null;
                    InputStream payslipStream = new URL(payslipUrl).openStream();
                    PDFView.Configurator payslipConfigurator = ((PDFView) viewPdfUrlActivity
                            .findCachedViewById(ResourceIds.view_pdf_file)).fromStream(payslipStream);
                    // The activity itself is the load listener here, where the other PDF cases use an
                    // ActivityAction.
                    payslipConfigurator.onLoad(viewPdfUrlActivity);
                    viewPdfUrlActivity.runOnUiThread(payslipConfigurator::load);
                    return;
            }
        } catch (Throwable th) {
            // A PDF whose address can't be read hides the screen's loading instead of crashing.
            if (th instanceof IOException && target instanceof BaseActivity) {
                ((BaseActivity) target).runOnUiThread(((BaseActivity) target)::hideLoading);
                return;
            }
            // rethrow never returns normally. Another checked exception leaves run() unchanged
            // rather than wrapped, although Runnable declares none.
            throw rethrow(th);
        }
    }

    /**
     * Each constructor pairs one target type with one kind, which keeps the unchecked casts in
     * run() valid.
     */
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

    /**
     * The fragment constructors set kinds 8, 5 and 9, and these map to their cases like the
     * activity kinds.
     */
    public DispatchRunnable(LoginFragment loginFragment) {
        this.kind = 8;
        this.target = loginFragment;
    }

    public DispatchRunnable(CameraFragment cameraFragment) {
        this.kind = 5;
        this.target = cameraFragment;
    }

    public DispatchRunnable(ReportListingFragment reportListingFragment) {
        this.kind = 9;
        this.target = reportListingFragment;
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
