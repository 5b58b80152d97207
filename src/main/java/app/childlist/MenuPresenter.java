package app.childlist;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClientFactory;
import app.api.NotificationService;
import app.base.BasePresenter;
import app.dispatch.CallbackDispatcher;
import app.util.FeatureFlags;
import app.util.PrefsHolder;
import app.util.UserSession;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.attendancedetail.AttendanceDetailActivity;
import au.com.dortelio.ui.board.listboard.ListBoardActivity;
import au.com.dortelio.ui.bottlesdetail.BottleDetailActivity;
import au.com.dortelio.ui.centercheckin.CentreCheckInActivity;
import au.com.dortelio.ui.nappydetails.SytalioDetailActivity;
import au.com.dortelio.ui.report.reports.ReportActivity;
import au.com.dortelio.ui.sleepcheckdetails.CalvoTorDetailsActivity;
import au.com.dortelio.ui.staffcheckin.StaffCheckInActivity;
import au.com.dortelio.ui.sunscreendetail.SunscreenDetailActivity;
import au.com.dortelio.ui.temperaturedetails.TemperatureDetailActivity;
import au.com.dortelio.ui.evacuation.EvacuationActivity;
import au.com.dortelio.ui.feedback.FeedbackActivity;
import au.com.dortelio.ui.hazardlogs.list.ElteRexActivity;
import au.com.dortelio.ui.injurylist.IncidentListActivity;
import au.com.dortelio.ui.myweeklytimesheets.MyWeeklyTimeSheetsActivity;
import au.com.dortelio.ui.qip.QIPActivity;
import au.com.dortelio.ui.reflections.addreflection.ReflectionActivity;
import au.com.dortelio.ui.staffnews.StaffNewsActivity;
import au.com.dortelio.ui.stafftimesheets.StaffTimeSheetsActivity;
import au.com.dortelio.ui.waitlist.WaitListActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import childlist.ChildListPresenter;
import childlist.ChildListView;

/**
 * The parent's side menu: loads the children and, as the centre's settings switch them on, the
 * loyalty points, excursions, forms, curriculum and diary, together; MenuLoader builds the sections
 * from them and MenuLoadConsumer hands the sections to the view. The staff's side menu: the centre's
 * rooms with their children (see loadStaffMenu).
 */
public final class MenuPresenter extends BasePresenter<MenuView> implements EntityFactory {

    /** The staff rows that open a screen, each with its Intent (see screenOf). */
    private final Map<BaseEntity, Intent> screens = new IdentityHashMap<>();

    /** A section header: its title over its rows. */
    @Override
    public BaseEntity create(String title) {
        DiaryEntity header = new DiaryEntity();
        header.setTitle(title);
        return header;
    }

    @SuppressWarnings("unchecked")
    public void loadMenu(Activity activity) {
        String centreId = UserSession.getCentreId();
        String userId = UserSession.getUserId();
        String token = UserSession.getToken();
        NotificationService api = new ApiClientFactory().service;
        List<Observable<?>> sources = new ArrayList<>();
        sources.add(api.getParentChildren(centreId, userId, token));
        int loyalty = FeatureFlags.isLoyaltyEnabled() ? add(sources, api.getLoyaltyPoints(centreId, userId, token)) : 0;
        int excursions = FeatureFlags.isExcursionsEnabled() ? add(sources, api.getExcursions(centreId, "", userId, token)) : 0;
        int forms = FeatureFlags.isFormsEnabled() ? add(sources, api.getForms(centreId, userId, token)) : 0;
        int curriculum = isOn("PREF_CONFIG_CURRICULUM_PROGRAM_FEATURE") ? add(sources, api.getCurriculumPrograms(centreId, userId, token)) : 0;
        int diary = isOn("PREF_CONFIG_DAILY_DIARY") ? add(sources, api.getDiaryEntries(centreId, userId, token)) : 0;
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(Observable.zip((List) sources, new MenuLoader(this, activity, 0, loyalty, userId, centreId, excursions, forms, curriculum, diary))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MenuLoadConsumer(this, disposable, 0), new MenuLoadConsumer(this, disposable, 1)));
    }

    /**
     * The staff's side menu: the staff member (whose room comes first) and the centre's rooms, which
     * CallbackDispatcher kind 8 joins into the rooms with their children; staffSections adds the
     * staff's other sections, and kind 7 hands them to the ChildListView.
     */
    @SuppressWarnings("unchecked")
    public void loadStaffMenu(Activity activity, ChildListView roomsView) {
        ChildListPresenter rooms = new ChildListPresenter();
        rooms.view = roomsView;
        NotificationService api = new ApiClientFactory().service;
        List<Observable<?>> sources = Arrays.asList(api.getStaffMember(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken()),
                api.getRoomList(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken()));
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(Observable.zip((List) sources, new CallbackDispatcher(activity))
                .map(list -> staffSections(activity, (List<BaseEntity>) list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(rooms), new MenuLoadConsumer(this, disposable, 1)));
    }

    /** The staff screens that only the side menu opens, by title; none reads an extra. */
    private static final Object[][] STAFF_SCREENS = {
            {R.string.title_evacuation, EvacuationActivity.class}, {R.string.title_hazard_logs, ElteRexActivity.class},
            {R.string.title_incident_list, IncidentListActivity.class}, {R.string.title_feedback, FeedbackActivity.class},
            {R.string.title_wait_list, WaitListActivity.class}, {R.string.reflection, ReflectionActivity.class},
            {R.string.title_staff_news, StaffNewsActivity.class}, {R.string.title_qip, QIPActivity.class},
            {R.string.my_time_sheets, MyWeeklyTimeSheetsActivity.class}, {R.string.staff_time_sheets, StaffTimeSheetsActivity.class},
            {R.string.boards, ListBoardActivity.class}, {R.string.title_staff_check_in, StaffCheckInActivity.class},
            {R.string.title_centre_check_in, CentreCheckInActivity.class}};

    /**
     * The staff's sections: the rooms (each a header over its children), then one row per staff
     * screen: the report pages and record screens (each row's Intent, with the extras the screen
     * reads, see screenOf), then the screens that read no extra (the row's id names the screen).
     */
    private List<BaseEntity> staffSections(Activity activity, List<BaseEntity> rooms) {
        List<BaseEntity> sections = new ArrayList<>(rooms);
        BaseEntity reports = section(sections, activity, R.string.staff_menu_reports);
        for (int page : new int[] {R.string.title_sleep_check, R.string.title_temperature, R.string.title_sytalio, R.string.title_daily_report, R.string.title_worked_time}) {
            row(reports, activity, page, new Intent(activity, ReportActivity.class).putExtra("intent_report_page", activity.getString(page)));
        }
        row(reports, activity, R.string.title_attendance_detail, new Intent(activity, AttendanceDetailActivity.class));
        BaseEntity records = section(sections, activity, R.string.staff_menu_records);
        row(records, activity, R.string.title_sleep_check_details, new Intent(activity, CalvoTorDetailsActivity.class));
        row(records, activity, R.string.title_sunscreen_details, new Intent(activity, SunscreenDetailActivity.class));
        row(records, activity, R.string.title_temperature_details, new Intent(activity, TemperatureDetailActivity.class));
        row(records, activity, R.string.title_bottle_details, new Intent(activity, BottleDetailActivity.class));
        row(records, activity, R.string.title_sytalio_details, new Intent(activity, SytalioDetailActivity.class));
        BaseEntity screens = create(activity.getString(R.string.menu_staff));
        for (Object[] screen : STAFF_SCREENS) {
            DiaryEntity row = new DiaryEntity();
            row.setTitle(activity.getString((Integer) screen[0]));
            row.setId(((Class<?>) screen[1]).getName());
            screens.getChildList().add(row);
        }
        sections.add(screens);
        return sections;
    }

    private BaseEntity section(List<BaseEntity> sections, Activity activity, int title) {
        BaseEntity section = create(activity.getString(title));
        sections.add(section);
        return section;
    }

    /** A row of the section, titled, that opens the screen of the Intent. */
    private void row(BaseEntity section, Activity activity, int title, Intent screen) {
        DiaryEntity row = new DiaryEntity();
        row.setTitle(activity.getString(title));
        section.getChildList().add(row);
        screens.put(row, screen);
    }

    /** The Intent of the screen that a staff row opens; null for any other row. */
    public Intent screenOf(Object row) {
        return screens.get(row);
    }

    private static int add(List<Observable<?>> sources, Observable<?> source) {
        sources.add(source);
        return sources.size() - 1;
    }

    private static boolean isOn(String key) {
        return PrefsHolder.prefs != null && PrefsHolder.prefs.getBoolean(key, false);
    }
}
