/*
 * Reports the results of attendance requests by action code, and whether the user is on duty.
 */
package app.attendance;

import au.com.dortelio.entity.UserEntity;

public interface AttendanceCallback {

    void onSuccess(int action, UserEntity response);
    void onFailure(int action);

    void onDutyChecked(boolean onDuty);

}
