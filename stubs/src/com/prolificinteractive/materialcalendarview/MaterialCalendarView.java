// Stand-in for material-calendarview's MaterialCalendarView (com.prolificinteractive), which needs a
// support library that no registry serves; written from the app's callers: the current month as a
// grid of days, a tap selects or unselects a day, getSelectedDates gives the selected days in order.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MaterialCalendarView extends GridLayout {
    private final List<CalendarDay> selected = new ArrayList<>();

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR), month = cal.get(Calendar.MONTH) + 1;
        cal.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = Calendar.SUNDAY; i < cal.get(Calendar.DAY_OF_WEEK); i++) addView(new TextView(context));
        for (int d = 1; d <= cal.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            final CalendarDay day = new CalendarDay(year, month, d);
            final TextView cell = new TextView(context);
            cell.setText(String.valueOf(d));
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(v -> {
                boolean on = !selected.remove(day);
                if (on) selected.add(day);
                cell.setBackgroundColor(on ? Color.LTGRAY : Color.TRANSPARENT);
            });
            addView(cell);
        }
    }

    public List<CalendarDay> getSelectedDates() {
        List<CalendarDay> days = new ArrayList<>(selected);
        days.sort((a, b) -> a.hashCode() - b.hashCode());
        return days;
    }
}
