/*
 * Describes a room with its name, id, required staff, staff list, child count, ratio flag and
 * children held as UserEntity objects; only roomName can be changed after creation.
 */
package au.com.dortelio.entity;

import java.util.ArrayList;
import java.util.List;

public class RoomEntity extends BaseEntity {
    private String roomName;
    private String roomId;
    private String staffReqD;
    private List<UserEntity> staffs;
    private int childrenInRoom;
    private boolean ratio;
    private ArrayList<UserEntity> child;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStaffReqD() {
        return staffReqD;
    }

    public List<UserEntity> getStaffs() {
        return staffs;
    }

    public int getChildrenInRoom() {
        return childrenInRoom;
    }

    public boolean isRatio() {
        return ratio;
    }

    public ArrayList<UserEntity> getChild() {
        return child;
    }

    public RoomEntity() {
    }

    /**
     * The id goes through BaseEntity's setId, not into roomId, so getRoomId() on a room built here
     * returns null, and staffs and child stay null too.
     */
    public RoomEntity(String id, String roomName) {
        setId(id);
        this.roomName = roomName;
    }
}
