package staffsheets;

import app.base.BaseView;

import java.util.Date;
import java.util.List;

/** The staff time sheets screen: the days it pages through. */
public interface StaffTimeSheetsView extends BaseView {

    void showDays(List<Date> days);
}
