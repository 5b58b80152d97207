package au.com.dortelio.entity;

public class DayAvailabilityEntity extends BaseEntity {
    private String attendanceDate;
    private boolean full;

    public String getAttendanceDate() {
        return attendanceDate;
    }

    /** No place is left in the room that day: the day can only be waited for. */
    public boolean isFull() {
        return full;
    }
}
