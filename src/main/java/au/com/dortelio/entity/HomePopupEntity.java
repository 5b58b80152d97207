/*
 * Holds one entry for a person on a shift: username, user type, staff id, room name and id, the
 * shift, and its start and end. It also carries extra info, qualifications, lunch, and flags for
 * asthma, first aid and anaphylaxis. Every field is read-only through its getter.
 */
package au.com.dortelio.entity;

public class HomePopupEntity extends BaseEntity {
    private String username;
    private String userType;
    private String staffId;
    private String roomName;
    private String roomId;
    private String shift;
    /**
     * start and end are strings kept beside startDate and endDate. Nothing here keeps the two
     * forms in step, so a reader must choose which to trust.
     */
    private String start;
    private String end;
    private BaseEntity.DateEntity startDate;
    private BaseEntity.DateEntity endDate;
    private String info;
    private String qualifications;
    private String lunch;
    /**
     * The three flags default to false, so one never filled reads as not held.
     */
    private boolean asthma;
    private boolean firstAid;
    private boolean anaphylaxis;

    public String getUsername() {
        return username;
    }

    public String getUserType() {
        return userType;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getShift() {
        return shift;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public BaseEntity.DateEntity getStartDate() {
        return startDate;
    }

    public BaseEntity.DateEntity getEndDate() {
        return endDate;
    }

    public String getInfo() {
        return info;
    }

    public String getQualifications() {
        return qualifications;
    }

    public String getLunch() {
        return lunch;
    }

    public boolean isAsthma() {
        return asthma;
    }

    public boolean isFirstAid() {
        return firstAid;
    }

    public boolean isAnaphylaxis() {
        return anaphylaxis;
    }
}
