/*
 * Listener for room loading on the attendance screen. On success it hides the loading indicator
 * and shows the rooms with an extra All entry first. On failure it only hides the indicator.
 */
package app.attendance.report;

import au.com.dortelio.entity.RoomEntity;

import java.util.ArrayList;
import java.util.List;

import app.util.RoomsListener;

import kotlin.jvm.internal.Intrinsics;

public final class RoomListCallback implements RoomsListener {
    public final AttendancePresenter presenter;

    public RoomListCallback(final AttendancePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRoomsLoaded(final List<RoomEntity> list) {
        Intrinsics.checkNotNullParameter(list, "response");
        final AttendanceView attendanceView = this.presenter.view;
        if (attendanceView != null) {
            attendanceView.hideLoading();
        }
        // The cast requires the list to be an ArrayList and does not copy it, so adding All
        // changes the list the caller passed in.
        final ArrayList<RoomEntity> rooms = (ArrayList) list;
        final RoomEntity allRooms = new RoomEntity();
        allRooms.setRoomName("All");
        allRooms.setId("");
        // Index 0 puts All ahead of the loaded rooms.
        rooms.add(0, allRooms);
        final AttendanceView attendanceView2 = this.presenter.view;
        if (attendanceView2 != null) {
            attendanceView2.showRooms(rooms);
        }
    }

    @Override
    public void onRoomsError(final Throwable t) {
        Intrinsics.checkNotNullParameter(t, "throwable");
        final AttendanceView attendanceView = this.presenter.view;
        if (attendanceView != null) {
            attendanceView.hideLoading();
        }
    }
}
