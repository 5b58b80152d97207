/*
 * Holds one settings row: name, an int res, room id, title, summary and unread message count, read
 * through getters only.
 */
package au.com.dortelio.entity;

public class SettingEntity extends BaseEntity {
    private String name;
    private int res;
    private String roomId;
    private String title;
    private String summary;
    private int unreadMessage;

    /**
     * Leaves every field at its default: null strings and 0 for res and unreadMessage.
     */
    public SettingEntity() {
    }

    /** A row of a picker: its title and the room id that it stands for. */
    public SettingEntity(String name, String roomId) {
        this.name = name;
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getUnreadMessage() {
        return unreadMessage;
    }
}
