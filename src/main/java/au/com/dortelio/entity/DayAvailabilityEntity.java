package au.com.dortelio.entity;

public class DayAvailabilityEntity extends BaseEntity {
    private String attendanceDate;

    public String getAttendanceDate() {
        return attendanceDate;
    }
}
