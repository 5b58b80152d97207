package staffcheckin;

import app.base.BaseView;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.ui.staffcheckin.StaffCheckInActivity;

/** The staff check-in screen, told whether the staff member's move into (or out of) a room went through. */
public interface StaffCheckInView extends BaseView {

    void onStaffStatusUpdated(RoomEntity room, StaffCheckInActivity.Action action, boolean success);
}
