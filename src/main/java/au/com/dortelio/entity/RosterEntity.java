/*
 * Holds one roster entry for a staff member with session and check-in or check-out values, and rp
 * nests further RosterEntity entries. Only the check-in/out time and status can be changed after
 * creation.
 */
package au.com.dortelio.entity;

import java.util.ArrayList;
import java.util.List;

public class RosterEntity extends BaseEntity {
    private String staff;
    private String staffId;
    private String session;
    private List<RosterEntity> rp;
    private String checkInTime;
    private String checkInOutTime;
    private String checkInOutStatus;

    public String getStaff() {
        return staff;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getSession() {
        return session;
    }

    public List<RosterEntity> getRp() {
        return rp;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public String getCheckInOutTime() {
        return checkInOutTime;
    }

    public String getCheckInOutStatus() {
        return checkInOutStatus;
    }

    public void setCheckInOutTime(String checkInOutTime) {
        this.checkInOutTime = checkInOutTime;
    }

    public void setCheckInOutStatus(String checkInOutStatus) {
        this.checkInOutStatus = checkInOutStatus;
    }

    /**
     * The only constructor declared here: it builds a group entry by passing the title and false
     * to BaseEntity and handing the raw child list to setChildList, leaving the roster's own
     * fields null.
     */
    public RosterEntity(String groupTitle, ArrayList childList) {
        super(groupTitle, false);
        setChildList(childList);
    }
}
