package attendance;

import app.attendance.ApiRequestFactory;
import app.attendance.JsonFieldSetter;
import app.attendance.JsonPairFactory;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.UserEntity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.util.PrefsHolder;

import app.api.ApiCallback;

import app.base.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"CheckResult"})
public final class AttendancePresenter extends BasePresenter<AttendanceView> {
    // Shows loading, posts the attendance of the chosen room for date, and hides loading on both
    // response and failure. A null list sends empty id arrays.
    public final void submitAttendance(List<UserEntity> list, RoomEntity roomEntity, String date) {
        Intrinsics.checkNotNullParameter(roomEntity, "room");
        Intrinsics.checkNotNullParameter(date, "date");
        AttendanceView attendanceView = (AttendanceView) this.view;
        if (attendanceView != null) {
            attendanceView.showLoading();
        }
        JsonObject buildRequestJson = JsonPairFactory.buildRequestJson("pref_user_id", "preName", "", "defaultValue");
        SharedPreferences userPreferences = PrefsHolder.prefs;
        String userId;
        // Preferences may be unset or hold no value. Staff id, token and centre id then fall back
        // to an empty string.
        if (userPreferences == null || (userId = userPreferences.getString("pref_user_id", "")) == null) {
            userId = "";
        }
        JsonFieldSetter.addFieldAndValidate(buildRequestJson, "StaffId", userId, "pref_user_tkn", "preName", "", "defaultValue");
        SharedPreferences tokenPreferences = PrefsHolder.prefs;
        String userToken;
        if (tokenPreferences == null || (userToken = tokenPreferences.getString("pref_user_tkn", "")) == null) {
            userToken = "";
        }
        buildRequestJson.addProperty("Token", userToken);
        JsonFieldSetter.addFieldAndValidate(buildRequestJson, "AttendanceDate", date, "pref_centre_id", "preName", "", "defaultValue");
        SharedPreferences centrePreferences = PrefsHolder.prefs;
        String centreId;
        if (centrePreferences == null || (centreId = centrePreferences.getString("pref_centre_id", "")) == null) {
            centreId = "";
        }
        buildRequestJson.addProperty("CentreId", centreId);
        buildRequestJson.addProperty("RoomId", roomEntity.getId());
        buildRequestJson.addProperty("Room", roomEntity.getRoomName());
        // ChildrenIds and AttendanceIds are parallel, so entry i of each belongs to the same user.
        ArrayList<String> childrenIds = new ArrayList<>();
        ArrayList<String> attendanceIds = new ArrayList<>();
        if (list != null) {
            for (UserEntity userEntity : list) {
                String info = userEntity.getInfo();
                // A null info becomes "" so both arrays keep the same length.
                if (info == null) {
                    info = "";
                }
                attendanceIds.add(info);
                childrenIds.add(userEntity.getId());
            }
        }
        buildRequestJson.add("ChildrenIds", new Gson().toJsonTree(childrenIds));
        buildRequestJson.add("AttendanceIds", new Gson().toJsonTree(attendanceIds));
        JsonObject jsonObject = new JsonObject();
        ApiRequestFactory.create(jsonObject, "attendance", buildRequestJson).service.saveAttendance(jsonObject).enqueue(new ApiCallback<BaseEntity>() {
            @Override // s2.ApiCallback
            public void onFailure(Call<BaseEntity> apiCall, Throwable throwable) {
                Intrinsics.checkNotNullParameter(apiCall, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                super.onFailure(apiCall, throwable);
                AttendanceView attendanceView = (AttendanceView) AttendancePresenter.this.view;
                if (attendanceView != null) {
                    attendanceView.hideLoading();
                }
            }

            @Override // s2.ApiCallback
            public void onResponse(Call<BaseEntity> apiCall, Response<BaseEntity> apiResponse) {
                Intrinsics.checkNotNullParameter(apiCall, "call");
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                AttendanceView attendanceView = (AttendanceView) AttendancePresenter.this.view;
                if (attendanceView != null) {
                    BaseEntity baseEntity = apiResponse.body();
                    // True only when the result is exactly "attendance_updated". A missing body
                    // counts as false.
                    attendanceView.onAttendanceUpdated(Intrinsics.areEqual(baseEntity == null ? null : baseEntity.getResult(), "attendance_updated"));
                }
                // hideLoading runs only after the view has been told the outcome.
                AttendanceView attendanceView2 = (AttendanceView) AttendancePresenter.this.view;
                if (attendanceView2 != null) {
                    attendanceView2.hideLoading();
                }
            }
        });
    }

    // Passes the raw body, possibly null, to onAttendanceSaved and then hides loading. A failed
    // call only hides loading.
    public final class AttendanceSaveCallback extends ApiCallback<BaseEntity> {
        public AttendanceSaveCallback() {
        }

        @Override // s2.ApiCallback
        public void onFailure(Call<BaseEntity> apiCall, Throwable throwable) {
            Intrinsics.checkNotNullParameter(apiCall, "call");
            Intrinsics.checkNotNullParameter(throwable, "t");
            super.onFailure(apiCall, throwable);
            AttendanceView attendanceView = (AttendanceView) AttendancePresenter.this.view;
            if (attendanceView != null) {
                attendanceView.hideLoading();
            }
        }

        @Override // s2.ApiCallback
        public void onResponse(Call<BaseEntity> apiCall, Response<BaseEntity> apiResponse) {
            Intrinsics.checkNotNullParameter(apiCall, "call");
            Intrinsics.checkNotNullParameter(apiResponse, "response");
            AttendanceView attendanceView = (AttendanceView) AttendancePresenter.this.view;
            if (attendanceView != null) {
                attendanceView.onAttendanceSaved(apiResponse.body());
            }
            AttendanceView attendanceView2 = (AttendanceView) AttendancePresenter.this.view;
            if (attendanceView2 != null) {
                attendanceView2.hideLoading();
            }
        }
    }
}
