/*
 * Shows a week of attendance for one room. The room list is requested first; showRooms fills the
 * spinner and starts loadAttendance, and showReports rebuilds the table from each answer. mCal is
 * the shared state that sets the week, and the previous and next buttons get
 * WeekNavigationListener kinds 0 and 1 with this activity. rooms must stay in step with the
 * spinner's items, because loadAttendance maps the selected position back to a room id.
 */
package au.com.dortelio.ui.attendancedetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.api.ApiClientFactory;
import app.attendance.report.AttendancePresenter;
import app.attendance.report.AttendanceResultCallback;
import app.attendance.report.AttendanceView;
import app.attendance.report.RoomListCallback;
import app.attendance.report.WeekNavigationListener;
import app.util.RoomsResponseCallback;
import app.util.UserSession;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseViewModelActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The weekly attendance report: one row per child of the chosen room, with the Monday to Friday
 * of mCal's week; the arrows move a week back or forward.
 */
public class AttendanceDetailActivity extends BaseViewModelActivity<AttendanceView, AttendancePresenter> implements AttendanceView {

    public static int CLASS_INIT_FLAG;
    /**
     * Any day of the shown week; loadAttendance works on a copy and never moves it.
     */
    public Calendar mCal;
    public List<RoomEntity> rooms = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_detail;
    }

    @Override
    public Class<AttendancePresenter> getViewModelClass() {
        return AttendancePresenter.class;
    }

    @Override
    public void initData(android.os.Bundle savedInstanceState) {
        ((TextView) findCachedViewById(R.id.toolbar_txt_title)).setText(R.string.title_attendance_detail);
        // Starts at today, so the first report covers the current week.
        mCal = Calendar.getInstance();
        findCachedViewById(R.id.attendance_detail_btn_previous).setOnClickListener(new WeekNavigationListener(this, 0));
        findCachedViewById(R.id.attendance_detail_btn_next).setOnClickListener(new WeekNavigationListener(this, 1));
        showLoading();
        // initData itself never calls loadAttendance; the first week request comes from showRooms
        // once rooms arrive.
        new ApiClientFactory().service.getRooms(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
                .enqueue(new RoomsResponseCallback(this, new RoomListCallback(getPresenter())));
    }

    /** Loads the reports of mCal's week (Monday to Friday) for the chosen room. */
    public void loadAttendance(boolean showLoading) {
        // Locale.US keeps the yyyy-MM-dd query dates in ASCII digits whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(mCal.getTimeInMillis());
        // Moves to Monday within the calendar's week, whose first day follows the default locale.
        // Example: a Wednesday the 15th gives from as the 13th, and the four days added below give
        // to as the 17th.
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String from = format.format(day.getTime());
        day.add(Calendar.DATE, 4);
        String to = format.format(day.getTime());
        ((TextView) findCachedViewById(R.id.attendance_detail_tv_week)).setText(from + " - " + to);
        int position = ((Spinner) findCachedViewById(R.id.attendance_detail_spn_room)).getSelectedItemPosition();
        // No selection (-1) or a position past the current list sends an empty room id instead of
        // throwing.
        String roomId = position < 0 || position >= rooms.size() ? "" : rooms.get(position).getId();
        if (showLoading) {
            showLoading();
        }
        // Runs on the IO scheduler and answers on the main thread; the first
        // AttendanceResultCallback (kind 0) gets the value, the second (kind 1) the error.
        new ApiClientFactory().service.getWeekAttendance(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), roomId, from, to)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AttendanceResultCallback(getPresenter(), 0), new AttendanceResultCallback(getPresenter(), 1));
    }

    @Override
    public void showRooms(List<RoomEntity> list) {
        // Replaced before the adapter is built so the positions in both match.
        rooms = list;
        List<String> names = new ArrayList<>();
        for (RoomEntity room : list) {
            names.add(room.getRoomName());
        }
        Spinner spinner = (Spinner) findCachedViewById(R.id.attendance_detail_spn_room);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadAttendance(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        loadAttendance(true);
    }

    /** One row per child: the name, then Monday to Friday as the presenter formats them. */
    @Override
    public void showReports(List<ReportEntity> list) {
        LinearLayout rows = (LinearLayout) findCachedViewById(R.id.attendance_detail_ll_rows);
        // The table is rebuilt from scratch on each answer, so rows from another week or room
        // never remain.
        rows.removeAllViews();
        for (ReportEntity report : list) {
            ViewGroup row = (ViewGroup) getLayoutInflater().inflate(R.layout.item_attendance_detail, rows, false);
            ((TextView) row.getChildAt(0)).setText(report.getChild());
            // Child 0 of a row is the name and children 1 to 5 the days; getAttendanceReport()
            // must hold at least five entries, and a null entry shows as "-".
            for (int day = 0; day < 5; day++) {
                String value = report.getAttendanceReport()[day];
                ((TextView) row.getChildAt(day + 1)).setText(value == null ? "-" : value);
            }
            rows.addView(row);
        }
    }

    @Override
    public void showError() {
        showMessage(R.string.err_attendance_detail);
    }
}
