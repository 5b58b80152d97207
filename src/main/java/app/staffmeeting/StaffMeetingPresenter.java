/*
 * Builds and sends the request that saves a staff meeting, then reports the outcome to the
 * attached view through ResultCallback instances 2 and 3. The request always carries the meeting
 * id and the signed-in staff member's session fields. It then carries either only the staff agenda
 * or the full meeting details.
 */
package app.staffmeeting;

import android.content.SharedPreferences;

import au.com.dortelio.entity.UserEntity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import casualbooking.BookingJsonHelper;

import app.util.PrefsHolder;
import app.util.UserSession;

import app.api.ApiClientFactory;

import app.base.BasePresenter;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.util.OpenHashSet;

public final class StaffMeetingPresenter extends BasePresenter<StaffMeetingView> {
    public final void saveMeeting(String meetingId, List<UserEntity> staffs, String agenda, String... _input) {
        Intrinsics.checkNotNullParameter(meetingId, "meetingId");
        JsonObject input = new JsonObject();
        input.addProperty("Id", meetingId);
        input.addProperty("StaffId", UserSession.getStaffId());
        input.addProperty("Token", UserSession.getToken());
        input.addProperty("Staff", UserSession.getStaffName());
        input.addProperty("CentreId", UserSession.getCentreId());
        // A non-empty agenda sends only StaffAgenda. Otherwise _input holds the meeting fields by
        // position: 0 media URL, 1 title, 2 date, 3 time, 4 notes, 5 agenda, and for admins 6
        // minutes and 7 next meeting. Non-admins need at least six entries and admins eight, or an
        // ArrayIndexOutOfBoundsException follows.
        if (!(agenda == null ||
                agenda.length() == 0)) {
            input.addProperty("StaffAgenda", agenda);
        } else {
            String staffRole = "";
            // Missing preferences or a missing key leave the role empty, so the minutes fields are
            // skipped.
            SharedPreferences prefs = PrefsHolder.prefs;
            if (prefs != null) {
                String storedRole = prefs.getString("pref_staff_type", "");
                if (storedRole != null) {
                    staffRole = storedRole;
                }
            }
            if (Intrinsics.areEqual(staffRole, "admin")) {
                input.addProperty("Minutes", _input[6]);
                input.addProperty("NextMeeting", _input[7]);
            }
            input.addProperty("Title", _input[1]);
            input.addProperty("MeetingDate", _input[2]);
            input.addProperty("MeetingTime", _input[3]);
            input.addProperty("Notes", _input[4]);
            input.addProperty("Agenda", _input[5]);
            input.addProperty("MediaUrl", _input[0]);
            ArrayList<String> staffIds = new ArrayList<>();
            ArrayList<String> staffNames = new ArrayList<>();
            // staffs must be non-null and every name non-null, or checkNotNull fails. Ids and
            // names go out as two parallel arrays in list order.
            for (UserEntity staff : staffs) {
                staffIds.add(staff.getId());
                String name = staff.getName();
                Intrinsics.checkNotNull(name);
                staffNames.add(name);
            }
            Gson gson = new Gson();
            input.add("StaffIdArray", gson.toJsonTree(staffIds));
            input.add("StaffNameArray", gson.toJsonTree(staffNames));
        }

        // The call runs on the io scheduler and its result is delivered on the main thread.
        Disposable subscribe = new ApiClientFactory()
                .apiService
                .saveWelreVan(BookingJsonHelper.wrapWithKey("welreVan", input))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new app.staffmeeting.ResultCallback(this, 2), new app.staffmeeting.ResultCallback(this, 3),
                        Functions.EMPTY_ACTION);
        try {
            new OpenHashSet<>().add(subscribe);
        } catch (Throwable th) {
            throw th;
        }
    }
}
