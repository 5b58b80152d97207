/*
 * One dialog click listener serves two confirmations, chosen by the type that each constructor
 * fixes: the push-notification activity sets 0 and the attendances fragment sets 1. Type 0 reads
 * the typed message, shows loading and posts a "notification" object that wraps the session
 * credentials, the message and its target. Any other type signs the report's child in or out
 * through the attendance presenter. host and payload are cast by type, so they only hold together
 * because each constructor sets all three fields.
 */
package app.attendance;

import android.content.DialogInterface;

import app.api.ApiClientFactory;
import app.base.BaseView;
import app.service.ResourceIds;
import app.util.UserSession;

import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.ui.pushnoti.PushNotificationActivity;
import au.com.dortelio.ui.report.attendances.AttendancesFragment;
import au.com.dortelio.ui.view.CustomEditText;

import attendance.AttendancePresenter;
import attendance.AttendanceView;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    // 0: send push notification, 1: sign a child in or out
    public final int type;
    /**
     * The screen whose presenter and views are used; cast to the activity or the fragment
     * according to type.
     */
    public final Object host;
    /**
     * For type 0, the target sent as "MessageFor"; otherwise, the report of the child being signed
     * in or out.
     */
    public final Object payload;

    public ConfirmDialogListener(AttendancesFragment attendancesFragment, ReportEntity reportEntity) {
        this.type = 1;
        this.host = attendancesFragment;
        this.payload = reportEntity;
    }

    public ConfirmDialogListener(PushNotificationActivity pushNotificationActivity, String str) {
        this.type = 0;
        this.host = pushNotificationActivity;
        this.payload = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str;
        String str2;
        String str3;
        String str4;
        switch (this.type) {
            case 0:
                PushNotificationActivity activity = (PushNotificationActivity) this.host;
                String msgFor = (String) this.payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(msgFor, "$msgFor");
                ReportPresenter reportPresenter = activity.getPresenter();
                // The message is read from the edit box when the button is clicked, not when the
                // dialog was built.
                str4 = String.valueOf(((CustomEditText) activity.findCachedViewById(ResourceIds.push_edt_msg)).getText());
                BaseView baseView = (ReportView) reportPresenter.view;
                if (baseView != null) {
                    baseView.showLoading();
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("CentreId", UserSession.getCentreId());
                jsonObject.addProperty("Centre", UserSession.getCentre());
                jsonObject.addProperty("UserId", UserSession.getUserId());
                jsonObject.addProperty("Token", UserSession.getToken());
                jsonObject.addProperty("Message", str4);
                jsonObject.addProperty("MessageFor", msgFor);
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.add("notification", jsonObject);
                // A new client is built for each send; ReportCallback receives the presenter and
                // handles the reply.
                new ApiClientFactory().apiService.sendNotification(jsonObject2).enqueue(new ReportCallback(reportPresenter));
                return;
            default:
                AttendancesFragment fragment = (AttendancesFragment) this.host;
                ReportEntity report = (ReportEntity) this.payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(report, "$report");
                // Spinner position 0 sends an empty RoomId. Any other position indexes rooms
                // directly, so rooms must line up one-to-one with the spinner entries.
                if (fragment.getRoomSpinner().getSelectedItemPosition() != 0) {
                    str = ((RoomEntity) fragment.getRooms().get(fragment.getRoomSpinner().getSelectedItemPosition())).getId();
                } else {
                    str = "";
                }
                AttendancePresenter attendancePresenter = fragment.getPresenter();
                // Status 1 means the child is signed in, so this click signs them out. Example:
                // status 1 gives key "SignOutParent", wrapper "checkout" and the checkOut
                // endpoint. Any other status, such as 0, gives "SignInParent", "checkin" and
                // checkIn.
                boolean z = report.getStatus() == 1;
                String childId = report.getChildId();
                // A null child id throws here, before loading is shown or any request is built.
                Intrinsics.checkNotNull(childId);
                BaseView baseView2 = (AttendanceView) attendancePresenter.view;
                if (baseView2 != null) {
                    baseView2.showLoading();
                }
                JsonObject jsonObject3 = new JsonObject();
                jsonObject3.addProperty("Token", UserSession.getToken());
                jsonObject3.addProperty("StaffId", UserSession.getUserId());
                jsonObject3.addProperty("ChildId", childId);
                jsonObject3.addProperty("RoomId", str);
                if (z) {
                    str2 = "SignOutParent";
                } else {
                    str2 = "SignInParent";
                }
                // The signing staff member's user name is recorded under whichever key matches the
                // direction.
                jsonObject3.addProperty(str2, UserSession.getUserName());
                JsonObject jsonObject4 = new JsonObject();
                if (z) {
                    str3 = "checkout";
                } else {
                    str3 = "checkin";
                }
                jsonObject4.add(str3, jsonObject3);
                ApiClientFactory apiClientFactory = new ApiClientFactory();
                // Both endpoints share AttendanceSaveCallback, so the reply is handled the same
                // way in either direction.
                if (z) {
                    apiClientFactory.apiService.checkOut(jsonObject4).enqueue(attendancePresenter.new AttendanceSaveCallback());
                    return;
                } else {
                    apiClientFactory.apiService.checkIn(jsonObject4).enqueue(attendancePresenter.new AttendanceSaveCallback());
                    return;
                }
        }
    }
}
