/*
 * Contract through which roster results reach the screen: rooms, users and rosters, the latter
 * alone or paired with users under a room filter, plus error and message strings.
 */
package app.roster;

import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.RosterEntity;
import au.com.dortelio.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseView;

public interface RosterView extends BaseView {
    void showError(String error);

    void showMessage(String message);

    void showRooms(List<RoomEntity> rooms);

    /**
     * The error flag tells the screen the rosters came from a failed load.
     */
    void showRosters(ArrayList<RosterEntity> rosters, boolean error);

    void showRostersAndUsers(ArrayList<RosterEntity> rosters, ArrayList<UserEntity> users, String filter);

    void showUsers(List<UserEntity> users);

}
