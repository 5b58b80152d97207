/*
 * Describes one checklist item: its text, answer type, value, list type, status, staff name, media
 * URL, due text and date added. The signOff and checklist lists hold further ChecklistEntity
 * objects, so one instance can be the root of a tree of items. Only value has a setter, so the
 * answer is written in place while every other field stays read-only.
 */
package au.com.dortelio.entity;

import java.util.List;

public class ChecklistEntity extends BaseEntity {
    private String item;
    private String answerType;
    private String value;
    private String listType;
    private String status;
    private String staffName;
    private String mediaUrl;
    private String due;
    /**
     * dateAdded uses DateEntity, while due is a plain string with no format checked.
     */
    private BaseEntity.DateEntity dateAdded;
    /**
     * Both nested lists are returned as held, not copied, and are null when never filled.
     */
    private List<ChecklistEntity> signOff;
    private List<ChecklistEntity> checklist;

    public String getItem() {
        return item;
    }

    public String getAnswerType() {
        return answerType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getListType() {
        return listType;
    }

    public String getStatus() {
        return status;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getDue() {
        return due;
    }

    public BaseEntity.DateEntity getDateAdded() {
        return dateAdded;
    }

    public List<ChecklistEntity> getSignOff() {
        return signOff;
    }

    public List<ChecklistEntity> getChecklist() {
        return checklist;
    }
}
