/*
 * Handles OK in the PIN dialog. Once the PIN field passes DialogHelper's check, it dismisses the
 * dialog and sends either a staff check-in or a PIN sign-in through the owner's AttendanceApi,
 * choosing by the action id. If the check fails, the click does nothing and the dialog stays open.
 */
package app.attendance;

import android.app.AlertDialog;
import android.view.View;

import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomEditText;

import app.service.ResourceIds;

import app.ui.click.RoomAdapter;

import app.util.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PinConfirmClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final BaseActivity activity;
    public final View view;
    public final int action;
    public final RoomAdapter adapter;

    public final AttendanceDialogs owner;

    public final AttendanceCallback callback;

    public PinConfirmClickListener(View view, int action, RoomAdapter adapter, AlertDialog dialog, AttendanceDialogs attendanceDialogs,
                                   BaseActivity activity, AttendanceCallback callback) {
        this.view = view;
        this.action = action;
        this.adapter = adapter;
        this.dialog = dialog;
        this.owner = attendanceDialogs;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Each check throws if a captured reference is null, so the constructor must receive all
        // of them.
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$act");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        if (DialogHelper.INSTANCE.isValid((CustomEditText) this.view.findViewById(ResourceIds.dialog_attendance_pin_edt))) {
            String pin = String.valueOf(((CustomEditText) this.view.findViewById(ResourceIds.dialog_attendance_pin_edt)).getText());
            String roomId = "";
            String roomName = roomId;
            switch (action) {

                case R.string.room_check_in:
                case R.string.staff_room_check_in:
                    RoomEntity room = adapter.selectedRoom;
                    // With no room chosen, the click returns silently and the dialog stays open,
                    // so the user can pick a room and press OK again.
                    if (room == null) {
                        return;
                    }
                    roomId = room.getId();
                    roomName = room.getRoomName();
                    Intrinsics.checkNotNull(roomName);
                    // falls through to send the check-in with the selected room
                case R.string.centre_in_out:
                case R.string.staff_centre_in_out:
                case R.string.staff_sign_in:
                    // For centre actions roomId and roomName stay empty, so staffCheckIn leaves
                    // the room fields out of the request.
                    dialog.dismiss();
                    owner.api.staffCheckIn(activity, pin, roomId, roomName, action, callback);
                    return;
                // Of the actions that showAttendanceDialog sends to the PIN dialog, only
                // staff_enter_pin reaches this branch; it signs in with the PIN alone and no
                // signature bitmap.
                default:
                    dialog.dismiss();
                    owner.api.signInWithPin(activity, pin, action, null, callback);
                    return;
            }
        }
    }
}
