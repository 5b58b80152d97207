/*
 * Receives the room list for a room check-in, stores it in the owner's rooms cache and opens the
 * PIN dialog with it.
 */
package app.attendance;

import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.mvvm.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.ApiHelper;
import app.util.RoomsListener;

import kotlin.jvm.internal.Intrinsics;

public final class RoomListCallback implements RoomsListener {

    public final BaseActivity activity;

    public final AttendanceDialogs owner;

    public final int action;

    public final AttendanceCallback callback;

    public RoomListCallback(BaseActivity activity, AttendanceDialogs attendanceDialogs, int action, AttendanceCallback callback) {
        this.activity = activity;
        this.owner = attendanceDialogs;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onRoomsLoaded(List<RoomEntity> response) {
        Intrinsics.checkNotNullParameter(response, "response");
        activity.hideProgress();
        // prepareRooms must return an ArrayList, or the cast throws; later room dialogs then reuse
        // this cached list.
        this.owner.rooms = (ArrayList) ApiHelper.INSTANCE.prepareRooms(activity, response);
        this.owner.showPinDialog(activity, action, this.owner.rooms, callback);
    }

    @Override
    public void onRoomsError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        // On error only the progress is hidden: no dialog opens, the caller's callback is not
        // called, and the cache stays empty.
        activity.hideProgress();
    }
}
