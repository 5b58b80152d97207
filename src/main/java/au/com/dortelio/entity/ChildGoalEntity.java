/*
 * Holds one child goal: a title plus start and end dates kept as plain strings, not DateEntity,
 * all read-only.
 */
package au.com.dortelio.entity;

public class ChildGoalEntity extends BaseEntity {
    private String startDate;
    private String endDate;
    private String title;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getTitle() {
        return title;
    }
}
