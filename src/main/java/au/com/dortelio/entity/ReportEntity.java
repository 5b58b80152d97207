/*
 * Holds one record about a child in a room as flat fields: attendance and sign-in or sign-out with
 * parents and signatures, meals, sunscreen, drinks, temperature, sleep entries and media. Values
 * are read through getters, and only some fields have setters, so the rest keep whatever the
 * object was filled with. The meal setters such as setLunch1 write the matching *Text field, while
 * the *Note setters write the notes. showMedia is the one method that acts rather than stores,
 * passing mediaUrl to the preview screen.
 */
package au.com.dortelio.entity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ReportEntity extends BaseEntity {
    private String child;
    private String childId;
    private String room;
    private String roomId;
    private String roomName;
    private String staff;
    private String staffId;
    private String userName;
    private String notes;
    private String mediaUrl;
    private BaseEntity.DateEntity dateAdded;
    private BaseEntity.DateEntity timestamp;
    private String position;
    private String changeBy;
    private String changeType;
    private String attendanceDate;
    /**
     * Starts as five null slots rather than null; getAttendanceReport hands out this same array,
     * so a caller writing into it changes this record.
     */
    private String[] attendanceReport = new String[5];
    /**
     * An int that defaults to 0, so a status that was never set reads the same as status 0.
     */
    private int status;
    /**
     * Boxed, unlike the other flags, so it can be null as well as true or false.
     */
    private Boolean pending;
    private boolean attending;
    private boolean norroTia;
    private boolean inCentre;
    private boolean roomObject;
    /**
     * Of the boolean flags here, only this one has a setter (setHeader), so it is the only flag
     * that can change after the object is filled.
     */
    private boolean header;
    private String sessionOfCare;
    private String comments;
    private String handover;
    private String signInParent;
    private String signInParentId;
    private BaseEntity.DateEntity signIn;
    private String signOutParent;
    private String signOutParentId;
    private BaseEntity.DateEntity signOut;
    private String signatureIn;
    private String signatureOut;
    private ArrayList<AttendanceEntity> attendances;
    /**
     * Sleep entries are themselves ReportEntity objects, so one record can nest others of the same
     * type.
     */
    private ArrayList<ReportEntity> sleep;
    private String tag;
    private String bottleId;
    private String morningTeaText;
    private String morningTeaNote;
    private String lunch1Text;
    private String lunch1Note;
    private String lunch2Text;
    private String lunch2Note;
    private String afternoonTeaText;
    private String afternoonTeaNote;
    private String dinnerText;
    private String dinnerNote;
    private String breakfastText;
    private String breakfastNote;
    /**
     * Numeric value kept apart from lateSnakeText; setLateSnake(String) writes only the text, and
     * no method here sets this number.
     */
    private double lateSnake;
    private String lateSnakeText;
    private String lateSnackNote;
    private String sunScreenAm;
    private String sunScreenPm;
    private String insectRepellent;
    /**
     * Water and milk are ints with setters; 0 is returned both when nothing was set and when zero
     * was recorded, so the two cases look the same.
     */
    private int water;
    private int milk;
    /**
     * setBottle is overloaded, and the argument type picks the field: setBottle(120.0) and
     * setBottle(120) (the int widens to double) set this number, while setBottle("120") sets
     * bottleText.
     */
    private double bottle;
    private String bottleText;
    private boolean emptyAttendance;
    private BaseEntity.DateEntity appliedTime;
    private BaseEntity.DateEntity temperatureTime;
    private String temperature;
    private String amount;
    private BaseEntity.DateEntity bottleTimeDate;
    private String note;

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getRoom() {
        return room;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getStaff() {
        return staff;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNotes() {
        return notes;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public BaseEntity.DateEntity getDateAdded() {
        return dateAdded;
    }

    public BaseEntity.DateEntity getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(BaseEntity.DateEntity timestamp) {
        this.timestamp = timestamp;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getChangeBy() {
        return changeBy;
    }

    public String getChangeType() {
        return changeType;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String[] getAttendanceReport() {
        return attendanceReport;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns null when pending was never set; using the result directly as a boolean unboxes it
     * and throws NullPointerException in that case.
     */
    public Boolean getPending() {
        return pending;
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public boolean isAttending() {
        return attending;
    }

    public boolean isNorroTia() {
        return norroTia;
    }

    public boolean isInCentre() {
        return inCentre;
    }

    public boolean isRoomObject() {
        return roomObject;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getSessionOfCare() {
        return sessionOfCare;
    }

    public String getComments() {
        return comments;
    }

    public String getHandover() {
        return handover;
    }

    public String getSignInParent() {
        return signInParent;
    }

    public String getSignInParentId() {
        return signInParentId;
    }

    public BaseEntity.DateEntity getSignIn() {
        return signIn;
    }

    public String getSignOutParent() {
        return signOutParent;
    }

    public String getSignOutParentId() {
        return signOutParentId;
    }

    public BaseEntity.DateEntity getSignOut() {
        return signOut;
    }

    public String getSignatureIn() {
        return signatureIn;
    }

    public void setSignatureIn(String signatureIn) {
        this.signatureIn = signatureIn;
    }

    public String getSignatureOut() {
        return signatureOut;
    }

    public ArrayList<AttendanceEntity> getAttendances() {
        return attendances;
    }

    public void setAttendances(ArrayList<AttendanceEntity> attendances) {
        this.attendances = attendances;
    }

    public ArrayList<ReportEntity> getSleep() {
        return sleep;
    }

    public String getTag() {
        return tag;
    }

    public String getBottleId() {
        return bottleId;
    }

    public String getMorningTeaText() {
        return morningTeaText;
    }

    public String getMorningTeaNote() {
        return morningTeaNote;
    }

    public void setMorningTeaNote(String morningTeaNote) {
        this.morningTeaNote = morningTeaNote;
    }

    public String getLunch1Text() {
        return lunch1Text;
    }

    public String getLunch1Note() {
        return lunch1Note;
    }

    public void setLunch1Note(String lunch1Note) {
        this.lunch1Note = lunch1Note;
    }

    public String getLunch2Text() {
        return lunch2Text;
    }

    public String getLunch2Note() {
        return lunch2Note;
    }

    public void setLunch2Note(String lunch2Note) {
        this.lunch2Note = lunch2Note;
    }

    public String getAfternoonTeaText() {
        return afternoonTeaText;
    }

    public String getAfternoonTeaNote() {
        return afternoonTeaNote;
    }

    public void setAfternoonTeaNote(String afternoonTeaNote) {
        this.afternoonTeaNote = afternoonTeaNote;
    }

    public String getDinnerText() {
        return dinnerText;
    }

    public String getDinnerNote() {
        return dinnerNote;
    }

    public void setDinnerNote(String dinnerNote) {
        this.dinnerNote = dinnerNote;
    }

    public String getBreakfastText() {
        return breakfastText;
    }

    public String getBreakfastNote() {
        return breakfastNote;
    }

    public void setBreakfastNote(String breakfastNote) {
        this.breakfastNote = breakfastNote;
    }

    public double getLateSnake() {
        return lateSnake;
    }

    public String getLateSnakeText() {
        return lateSnakeText;
    }

    public String getLateSnackNote() {
        return lateSnackNote;
    }

    public void setLateSnackNote(String lateSnackNote) {
        this.lateSnackNote = lateSnackNote;
    }

    public String getSunScreenAm() {
        return sunScreenAm;
    }

    public void setSunScreenAm(String sunScreenAm) {
        this.sunScreenAm = sunScreenAm;
    }

    public String getSunScreenPm() {
        return sunScreenPm;
    }

    public void setSunScreenPm(String sunScreenPm) {
        this.sunScreenPm = sunScreenPm;
    }

    public String getInsectRepellent() {
        return insectRepellent;
    }

    public int getWater() {
        return water;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public int getMilk() {
        return milk;
    }

    public void setMilk(int milk) {
        this.milk = milk;
    }

    public double getBottle() {
        return bottle;
    }

    public void setBottle(double bottle) {
        this.bottle = bottle;
    }

    public String getBottleText() {
        return bottleText;
    }

    public boolean isEmptyAttendance() {
        return emptyAttendance;
    }

    public BaseEntity.DateEntity getAppliedTime() {
        return appliedTime;
    }

    public BaseEntity.DateEntity getTemperatureTime() {
        return temperatureTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getAmount() {
        return amount;
    }

    public BaseEntity.DateEntity getBottleTimeDate() {
        return bottleTimeDate;
    }

    public String getNote() {
        return note;
    }

    /**
     * Every field starts at its Java default (null, false or 0), except attendanceReport, which
     * already holds its five-slot array.
     */
    public ReportEntity() {
    }

    /**
     * Writes morningTeaText, the field getMorningTeaText reads; morningTeaNote is a separate field
     * with its own setter, and the other meal setters below follow the same pattern.
     */
    public void setMorningTea(String morningTea) {
        this.morningTeaText = morningTea;
    }

    public void setLunch1(String lunch1) {
        this.lunch1Text = lunch1;
    }

    public void setLunch2(String lunch2) {
        this.lunch2Text = lunch2;
    }

    public void setAfternoonTea(String afternoonTea) {
        this.afternoonTeaText = afternoonTea;
    }

    public void setDinner(String dinner) {
        this.dinnerText = dinner;
    }

    public void setBreakfast(String breakfast) {
        this.breakfastText = breakfast;
    }

    /**
     * Although named like getLateSnake, this stores into lateSnakeText, so getLateSnake keeps
     * returning the numeric field.
     */
    public void setLateSnake(String lateSnake) {
        this.lateSnakeText = lateSnake;
    }

    /**
     * The String overload stores into bottleText and leaves the numeric bottle untouched.
     */
    public void setBottle(String bottle) {
        this.bottleText = bottle;
    }

    /** Opens this record's media in the preview screen (a remote media, from its first item). */
    public void showMedia(Activity activity) {
        // The target is named by a string, so the compiler does not check it; if the class is
        // renamed or moved, startActivity throws ActivityNotFoundException only at run time.
        Intent intent = new Intent().setClassName(activity, "au.com.dortelio.ui.preview.PreviewActivity");
        // mediaUrl is passed as it is, so a record without media sends a null extra.
        intent.putExtra("intent_preview_media", mediaUrl);
        intent.putExtra("intent_preview_is_local", false);
        intent.putExtra("intent_preview_media_post", 0);
        activity.startActivity(intent);
    }
}
