/*
 * Holds one notification: its text, a scheduled date as DateEntity, a read flag, and string fields
 * named post, staffMessage, event, child, medication, roster, tasks, boards and others. Every
 * field except read is read-only.
 */
package au.com.dortelio.entity;

public class NotificationEntity extends BaseEntity {
    private String notification;
    private BaseEntity.DateEntity scheduleDate;
    /**
     * read is the only field with a setter, so marking a notification as read is the one change
     * callers make in place. It starts false.
     */
    private boolean read;
    /**
     * Nothing ties these string fields together: several or none may be set on one notification,
     * so callers must test each for null.
     */
    private String post;
    private String staffMessage;
    private String event;
    private String child;
    private String medication;
    private String incidentReport;
    private String staffDocuments;
    private String usefulDocuments;
    private String roster;
    private String staffMeetings;
    private String attendances;
    private String checklist;
    private String excursion;
    private String program;
    private String staffDiary;
    private String tasks;
    private String boards;

    public String getNotification() {
        return notification;
    }

    public BaseEntity.DateEntity getScheduleDate() {
        return scheduleDate;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getPost() {
        return post;
    }

    public String getStaffMessage() {
        return staffMessage;
    }

    public String getEvent() {
        return event;
    }

    public String getChild() {
        return child;
    }

    public String getMedication() {
        return medication;
    }

    public String getIncidentReport() {
        return incidentReport;
    }

    public String getStaffDocuments() {
        return staffDocuments;
    }

    public String getUsefulDocuments() {
        return usefulDocuments;
    }

    public String getRoster() {
        return roster;
    }

    public String getStaffMeetings() {
        return staffMeetings;
    }

    public String getAttendances() {
        return attendances;
    }

    public String getChecklist() {
        return checklist;
    }

    public String getExcursion() {
        return excursion;
    }

    public String getProgram() {
        return program;
    }

    public String getStaffDiary() {
        return staffDiary;
    }

    public String getTasks() {
        return tasks;
    }

    public String getBoards() {
        return boards;
    }
}
