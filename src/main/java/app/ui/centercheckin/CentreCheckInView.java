/*
 * Screen contract that check-in callbacks notify of check-in and duty changes.
 */
package app.ui.centercheckin;

import app.base.BaseView;

public interface CentreCheckInView extends BaseView {

    void onCheckedChanged(boolean checkin, boolean loaded);

    void onDutyChanged(boolean onDuty);
}
