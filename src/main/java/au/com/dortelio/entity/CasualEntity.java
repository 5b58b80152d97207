/*
 * Holds one casual attendance record: a room name, a child, an attendance date as text and a
 * status. Only the status can be changed afterwards, through setStatus.
 */
package au.com.dortelio.entity;

public class CasualEntity extends BaseEntity {
    private String roomName;
    private String child;
    private String attendanceDate;
    private String status;

    public String getRoomName() {
        return roomName;
    }

    public String getChild() {
        return child;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
