/*
 * Holds one diary item: title, description, type, room, colour, post id, custom text, staff ids,
 * start and end times as DateEntity, a document, a media URL and flags for task completion,
 * loyalty, excursion and diary. Most fields are read-only. Setters cover the title, task state,
 * document, loyalty, excursion, diary flag and media URL, which callers change in place.
 */
package au.com.dortelio.entity;

import java.util.ArrayList;
import java.util.List;

public class DiaryEntity extends BaseEntity {
    private String title;
    private String description;
    private String type;
    private String room;
    private String colour;
    private String postId;
    private String custom;
    /**
     * completed is an int kept apart from the boolean taskCompleted; neither is derived from the
     * other here.
     */
    private int completed;
    /**
     * Typed as ArrayList, so getStaffId returns the held list itself; it is null when never
     * filled.
     */
    private ArrayList<String> staffId;
    private BaseEntity.DateEntity startDateTime;
    private BaseEntity.DateEntity endDateTime;
    private boolean taskCompleted;
    private String document;
    private boolean loyalty;
    private boolean excursion;
    private String excursionTitle;
    /**
     * Write-only: setDiary stores it, but no getter reads it back here.
     */
    private boolean diary;
    private String mediaUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getRoom() {
        return room;
    }

    public String getColour() {
        return colour;
    }

    public String getPostId() {
        return postId;
    }

    public String getCustom() {
        return custom;
    }

    public int getCompleted() {
        return completed;
    }

    public ArrayList<String> getStaffId() {
        return staffId;
    }

    public BaseEntity.DateEntity getStartDateTime() {
        return startDateTime;
    }

    public BaseEntity.DateEntity getEndDateTime() {
        return endDateTime;
    }

    public boolean isTaskCompleted() {
        return taskCompleted;
    }

    public void setTaskCompleted(boolean taskCompleted) {
        this.taskCompleted = taskCompleted;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public boolean isLoyalty() {
        return loyalty;
    }

    public void setLoyalty(boolean loyalty) {
        this.loyalty = loyalty;
    }

    public boolean isExcursion() {
        return excursion;
    }

    public void setExcursion(boolean excursion) {
        this.excursion = excursion;
    }

    public String getExcursionTitle() {
        return excursionTitle;
    }

    public void setDiary(boolean diary) {
        this.diary = diary;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * True for any non-null document, including an empty string. Calling setDocument(null) makes
     * it false again.
     */
    public boolean isDocument() {
        return document != null;
    }
}
