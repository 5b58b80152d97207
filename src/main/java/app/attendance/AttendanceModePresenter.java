/*
 * Reads the centre id, attendance-mode user id and token from the shared preferences, then asks
 * the API for the day's attendance list at the given location and shows it on the attached screen.
 * Loading is shown before the request and hidden on both outcomes.
 */
package app.attendance;

import android.content.SharedPreferences;

import app.api.ApiCallback;
import app.api.ApiClientFactory;
import app.base.BasePresenter;
import app.util.PrefsHolder;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the children booked today at the centre's location for the public sign-in screen.
 */
public final class AttendanceModePresenter extends BasePresenter<AttendanceModeActivity> {

    public final void loadAttendance(String location) {
        if (view != null) {
            view.showLoading();
        }
        SharedPreferences prefs = PrefsHolder.prefs;
        // With no preferences loaded, each value falls back to an empty string and the request is
        // still sent.
        String centreId = prefs == null ? "" : prefs.getString("pref_centre_id", "");
        String userId = prefs == null ? "" : prefs.getString("pref_attendance_mode_user_id", "");
        String token = prefs == null ? "" : prefs.getString("pref_user_tkn", "");
        new ApiClientFactory().service.getAttendanceMode(centreId, userId, token, location).enqueue(new ApiCallback<List<ReportEntity>>() {
            @Override
            public void onFailure(Call<List<ReportEntity>> call, Throwable t) {
                super.onFailure(call, t);
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onResponse(Call<List<ReportEntity>> call, Response<List<ReportEntity>> response) {
                // The screen may have detached before the reply. The body goes to showAttendance
                // as is, whatever the status.
                if (view != null) {
                    view.hideLoading();
                    view.showAttendance(response.body());
                }
            }
        });
    }
}
