// Stand-in for material-calendarview's CalendarDay (com.prolificinteractive:material-calendarview),
// which needs a support library that no registry serves; written from the app's callers: a date
// with its year, month (1 to 12) and day.
package com.prolificinteractive.materialcalendarview;

public final class CalendarDay {
    private final int year, month, day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && ((CalendarDay) o).year == year && ((CalendarDay) o).month == month
                && ((CalendarDay) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }
}
