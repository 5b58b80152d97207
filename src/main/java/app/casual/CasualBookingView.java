/*
 * Contract for a screen that shows casual bookings and reports an action's outcome.
 */
package app.casual;

import app.base.BaseView;

import au.com.dortelio.entity.CasualEntity;

import java.util.List;

public interface CasualBookingView extends BaseView {

    void showCasualBookings(List<CasualEntity> list);

    void showResult(boolean bool, String str);
}
