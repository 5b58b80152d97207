package weeklytimesheets;

import app.base.BaseView;

import java.util.Date;
import java.util.List;

/** The weekly time sheets screen: the weeks (their Mondays) it pages through, and the current one. */
public interface WeeklyTimeSheetsView extends BaseView {

    void showWeeks(List<Date> weeks, int currentIndex);
}
