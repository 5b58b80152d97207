/*
 * Holds one calendar entry: a title, a description, start and end dates as BaseEntity.DateEntity
 * values and an eventsPdf string. Title, description and both dates can be replaced in place;
 * eventsPdf can only be read.
 */
package au.com.dortelio.entity;

public class CalendarEntity extends BaseEntity {
    private String title;
    private String description;
    /**
     * Start and end share the DateEntity type; nothing here checks that the start comes before the
     * end.
     */
    private BaseEntity.DateEntity startDate;
    private BaseEntity.DateEntity endDate;
    /**
     * There is a getter but no setter, so callers of this class's methods can never change it.
     */
    private String eventsPdf;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BaseEntity.DateEntity getStartDate() {
        return startDate;
    }

    public void setStartDate(BaseEntity.DateEntity startDate) {
        this.startDate = startDate;
    }

    public BaseEntity.DateEntity getEndDate() {
        return endDate;
    }

    public void setEndDate(BaseEntity.DateEntity endDate) {
        this.endDate = endDate;
    }

    public String getEventsPdf() {
        return eventsPdf;
    }
}
