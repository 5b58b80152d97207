/*
 * Holds one attendance record: who signed in and who signed out, their ids, the two times as
 * DateEntity values and a note for each side. Every field is set once through the constructor, and
 * there are no setters. The class is Serializable so a record can travel in a Bundle or Intent.
 */
package au.com.dortelio.entity;

import java.io.Serializable;

public class AttendanceEntity implements Serializable {
    private String signInPerson;
    private String signInPersonId;
    private BaseEntity.DateEntity signInTime;
    private String signInNote;
    private String signOutPerson;
    private String signOutPersonId;
    private BaseEntity.DateEntity signOutTime;
    private String signOutNote;

    public String getSignInPerson() {
        return signInPerson;
    }

    public String getSignInPersonId() {
        return signInPersonId;
    }

    public BaseEntity.DateEntity getSignInTime() {
        return signInTime;
    }

    public String getSignOutPerson() {
        return signOutPerson;
    }

    public String getSignOutPersonId() {
        return signOutPersonId;
    }

    public BaseEntity.DateEntity getSignOutTime() {
        return signOutTime;
    }

    /**
     * Arguments follow the field order: person, id, time and note for sign-in, then the same four
     * for sign-out.
     */
    public AttendanceEntity(String signInPerson, String signInPersonId, BaseEntity.DateEntity signInTime, String signInNote, String signOutPerson, String signOutPersonId, BaseEntity.DateEntity signOutTime, String signOutNote) {
        this.signInPerson = signInPerson;
        this.signInPersonId = signInPersonId;
        this.signInTime = signInTime;
        this.signInNote = signInNote;
        this.signOutPerson = signOutPerson;
        this.signOutPersonId = signOutPersonId;
        this.signOutTime = signOutTime;
        this.signOutNote = signOutNote;
    }
}
