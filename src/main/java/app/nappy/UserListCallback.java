/*
 * Receives the user list for the nappy change screen and hands it to the presenter's view. When
 * the room-grouping preference is on and no room filter is set ("-"), the list is sorted by room
 * and a header row goes before each room's first child. Otherwise the body is passed on as is, and
 * a failed call shows null.
 */
package app.nappy;

import android.content.SharedPreferences;

import au.com.dortelio.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

import app.util.PrefsHolder;
import util.UserSorting;

public final class UserListCallback extends ApiCallback {
    public final String roomFilter;
    public final SytalioChangePresenter presenter;

    public UserListCallback(String roomFilter, SytalioChangePresenter presenter) {
        this.roomFilter = roomFilter;
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        SytalioView view = presenter.view;
        if (view != null) {
            view.showUsers((List) null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        SharedPreferences prefs = PrefsHolder.prefs;
        boolean empty = false;
        boolean grouping;
        if (prefs != null) {
            // Grouping defaults to off when the preference is missing or PrefsHolder.prefs is
            // null.
            grouping = prefs.getBoolean("PREF_CONFIG_SYTALIO_GROUPING", false);
        } else {
            grouping = false;
        }
        if (grouping && "-".equals(roomFilter)) {
            ArrayList users = (ArrayList) response.body();
            List<UserEntity> newUsers = new ArrayList<>();
            // A null or empty body skips the grouping and shows an empty list rather than null.
            if (users == null || users.isEmpty()) {
                empty = true;
            }
            if (!empty) {
                // sortWith sorts the response list in place so that each room's users sit
                // together, and the header logic below relies on that order.
                kotlin.collections.CollectionsKt.sortWith(users, UserSorting.byRoom);
                // Insert a room header row before the first child of each room
                String lastRoomId = "";
                for (UserEntity entity : (ArrayList<UserEntity>) users) {
                    // For example, users in rooms A, A, B become header A, user, user, header B,
                    // user. A user with a null room id gets no header of its own.
                    if (entity.getRoomId() != null && !entity.getRoomId().equals(lastRoomId)) {
                        UserEntity room = new UserEntity();
                        room.setRoomObject(true);
                        room.setRoomName(entity.getRoomName());
                        lastRoomId = entity.getRoomId();
                        Objects.requireNonNull(lastRoomId);
                        room.setRoomId(lastRoomId);
                        newUsers.add(room);
                        newUsers.add(entity);
                        continue;
                    }
                    newUsers.add(entity);
                }
            }
            SytalioView view = presenter.view;
            if (view != null) {
                view.showUsers(newUsers);
            }
            return;
        }
        SytalioView view2 = presenter.view;
        if (view2 != null) {
            view2.showUsers((List) response.body());
        }
    }
}
