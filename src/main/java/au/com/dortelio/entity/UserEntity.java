/*
 * Holds one person's data in flat fields: identity and sign-in (names, email, password, token,
 * type), child and staff links, room, contact and medical details, sleep entries and the centre's
 * settings. Most fields are read-only here. Setters exist only for name, password, user type,
 * child id, info, room id, room name, the room flag, sleep and sytalio. Any field not filled keeps
 * its Java default: null, false or 0.
 */
package au.com.dortelio.entity;

import java.util.ArrayList;
import java.util.List;

public class UserEntity extends BaseEntity {
    private String name;
    private String firstName;
    private String surname;
    private String email;
    private String password;
    private String token;
    private String userId;
    private String userType;
    private String title;
    private String child;
    private String childId;
    private String staff;
    private String staffId;
    private String staffName;
    /**
     * A String here, unlike the int status of ReportEntity.
     */
    private String status;
    private String info;
    private String leaveType;
    /**
     * An int, so 0 is returned both when unset and when day 0 was given.
     */
    private int day;
    private String roomId;
    private String roomName;
    private String organisation;
    private String visitorPicture;
    private String relationship;
    private String phone;
    private String workPhone;
    private String photoId;
    private String severeMedicalCondition;
    /**
     * The flag and allergiesDescription are separate fields and nothing here ties them, so the
     * description can be null while the flag is true.
     */
    private boolean allergies;
    private String allergiesDescription;
    private boolean medication;
    private boolean attending;
    private boolean inCentre;
    /**
     * The only boolean here with a setter (setRoomObject).
     */
    private boolean roomObject;
    private BaseEntity.DateEntity dob;
    /**
     * Entries are ReportEntity records; setSleep stores the caller's list reference rather than a
     * copy, so later changes to that list show here.
     */
    private ArrayList<ReportEntity> sleep;
    private String sytalio;
    private String sytalioType;
    private boolean sytalioRashCream;
    private String profile;
    /**
     * Separate from name, firstName and surname; none of these is derived from another here.
     */
    private String username;
    /**
     * Kept beside contactNo, but getContactNo returns the number whatever this flag says, so any
     * hiding is up to the caller.
     */
    private boolean contactNoPrivate;
    private String contactNo;
    /**
     * This list and medicalQualifications have no setter and stay null until filled.
     */
    private List<String> registeredPositions;
    private String qualification;
    private List<String> medicalQualifications;
    private String centreId;
    private String centreName;
    private String staffType;
    /** The centre's settings, on a sign-in answer (PREF_CONFIG_* key to value). */
    private com.google.gson.JsonObject settings;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSurname() {
        return surname;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTitle() {
        return title;
    }

    public String getChild() {
        return child;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getStaff() {
        return staff;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public int getDay() {
        return day;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * roomId and roomName are set separately, so setting one leaves the other unchanged.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getOrganisation() {
        return organisation;
    }

    public String getVisitorPicture() {
        return visitorPicture;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getPhone() {
        return phone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getSevereMedicalCondition() {
        return severeMedicalCondition;
    }

    public boolean isAllergies() {
        return allergies;
    }

    public String getAllergiesDescription() {
        return allergiesDescription;
    }

    public boolean isMedication() {
        return medication;
    }

    public boolean isAttending() {
        return attending;
    }

    public boolean isInCentre() {
        return inCentre;
    }

    public boolean isRoomObject() {
        return roomObject;
    }

    public void setRoomObject(boolean roomObject) {
        this.roomObject = roomObject;
    }

    public BaseEntity.DateEntity getDob() {
        return dob;
    }

    public ArrayList<ReportEntity> getSleep() {
        return sleep;
    }

    public void setSleep(ArrayList<ReportEntity> sleep) {
        this.sleep = sleep;
    }

    public String getSytalio() {
        return sytalio;
    }

    public void setSytalio(String sytalio) {
        this.sytalio = sytalio;
    }

    public String getSytalioType() {
        return sytalioType;
    }

    public boolean isSytalioRashCream() {
        return sytalioRashCream;
    }

    public String getProfile() {
        return profile;
    }

    public String getUsername() {
        return username;
    }

    public boolean isContactNoPrivate() {
        return contactNoPrivate;
    }

    public String getContactNo() {
        return contactNo;
    }

    public List<String> getRegisteredPositions() {
        return registeredPositions;
    }

    public String getQualification() {
        return qualification;
    }

    public List<String> getMedicalQualifications() {
        return medicalQualifications;
    }

    public String getCentreId() {
        return centreId;
    }

    public String getCentreName() {
        return centreName;
    }

    /**
     * Returns the stored JsonObject itself, which is mutable, so adding or removing keys on the
     * result changes this user's settings.
     */
    public com.google.gson.JsonObject getSettings() {
        return settings;
    }

    public String getStaffType() {
        return staffType;
    }
}
