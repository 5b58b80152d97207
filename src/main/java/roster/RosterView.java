/*
 * Screen contract for rosters: it switches the loading state, and it receives roster entries and a
 * list of dates to show.
 */
package roster;

import au.com.dortelio.entity.RosterEntity;

import java.util.Date;
import java.util.List;

import app.base.BaseView;

public interface RosterView extends BaseView {
    void setLoading(boolean loading);

    void showRosters(List<RosterEntity> list);

    void showDates(List<? extends Date> list);
}
