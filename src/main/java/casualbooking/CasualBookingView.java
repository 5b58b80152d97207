/*
 * Callbacks by which the casual booking presenter hands the screen its booking result, day
 * availabilities and children.
 */
package casualbooking;

import au.com.dortelio.entity.DayAvailabilityEntity;
import au.com.dortelio.entity.UserEntity;

import java.util.List;

import app.base.BaseView;

public interface CasualBookingView extends BaseView {
    void showBookingResult(String s);

    void showDayAvailabilities(List<DayAvailabilityEntity> list);

    void showUsers(List<UserEntity> list);
}
