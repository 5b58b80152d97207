/*
 * Handles clicks on the casual booking screen, with one listener instance per button and the
 * action code given at construction choosing the branch. Action 0 reads the selected child, room
 * and day from the activity's spinners and check box, builds a JSON booking request from them and
 * the session's credentials, and sends it with a BookingCallback on the activity's presenter to
 * take the answer. Actions 1 and 2 move the week pager forward or back, and any other code opens a
 * URL through ChildOpener.
 */
package casualbooking;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.ui.norrotia.NorroTiaActivity;

import com.google.gson.JsonObject;

import java.util.List;

import app.api.ApiClientFactory;

import app.base.BaseView;

import app.service.ResourceIds;

import app.util.ChildOpener;
import app.util.UserSession;

import kotlin.jvm.internal.Intrinsics;

public final class CasualBookingClickListener implements View.OnClickListener {

    // 0: book, 1: next week, 2: previous week, other: open
    public final int action;
    /**
     * The activity whose views and selection state every branch reads or changes; its presenter
     * sends the booking.
     */
    public final NorroTiaActivity activity;

    public CasualBookingClickListener(NorroTiaActivity norroTiaActivity, int action) {
        this.action = action;
        activity = norroTiaActivity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        // RoomId is sent as this empty string when the activity has no room adapter or the
        // spinner's item is null.
        String roomId = "";
        switch (action) {
            case 0: {
                NorroTiaActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // With no day selected the click does nothing: no loading indicator and no
                // request.
                if (activity.selectedDay != null) {
                    List<UserEntity> users = activity.users;
                    Intrinsics.checkNotNull(users);
                    // The child is taken from the users list at the position selected in the
                    // report_list_spn_room spinner, so that list must be in the spinner's item
                    // order; a null users list makes checkNotNull throw.
                    UserEntity user = users.get(((Spinner) activity.findCachedViewById(ResourceIds.report_list_spn_room)).getSelectedItemPosition());
                    RoomEntity roomEntity = null;
                    if (activity.roomAdapter != null) {
                        roomEntity = (RoomEntity) activity.roomAdapter.getItem(((Spinner) activity.findCachedViewById(ResourceIds.report_list_spn_filter)).getSelectedItemPosition());
                    }
                    if (roomEntity != null) {
                        roomId = roomEntity.getRoomId();
                    }
                    CasualBookingPresenter presenter = activity.getPresenter();
                    boolean isChecked = ((CheckBox) activity.findCachedViewById(ResourceIds.casual_booking_cb_point)).isChecked();
                    // The order matters: indexes 0 to 3 are read back below as RoomId, ChildId,
                    // ChildName and AttendanceDate.
                    String[] bookingData = {roomId, user.getChildId(), user.getName(), activity.selectedDay.getDayAvailability().getAttendanceDate()};
                    BaseView baseView = presenter.view;
                    // If the presenter has no view attached, the request is still sent, just
                    // without a loading indicator.
                    if (baseView != null) {
                        ((CasualBookingView) baseView).showLoading();
                    }
                    JsonObject bookingJson = new JsonObject();
                    bookingJson.addProperty("UserId", UserSession.getUserId());
                    bookingJson.addProperty("Token", UserSession.getToken());
                    bookingJson.addProperty("CentreId", UserSession.getCentreId());
                    bookingJson.addProperty("ParentName", UserSession.getParentName());
                    bookingJson.addProperty("RoomId", bookingData[0]);
                    bookingJson.addProperty("ChildId", bookingData[1]);
                    bookingJson.addProperty("ChildName", bookingData[2]);
                    bookingJson.addProperty("AttendanceDate", bookingData[3]);
                    // When the box is unchecked the Points key is left out entirely rather than
                    // sent with another value.
                    if (isChecked) {
                        bookingJson.addProperty("Points", "yes");
                    }
                    // The fields are wrapped under one key, so the body looks like {"booking":
                    // {"UserId": ..., "RoomId": ..., ...}}.
                    JsonObject json = new JsonObject();
                    json.add("booking", bookingJson);
                    // Each booking click builds a new ApiClientFactory; the request runs
                    // asynchronously and the click returns at once.
                    new ApiClientFactory().apiService.norroTia(json).enqueue(new BookingCallback(presenter));
                    return;
                }
                return;
            }
            // ViewPager clamps the index to its page range, so on the last week this click leaves
            // the pager where it is.
            case 1: {
                NorroTiaActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((ViewPager) activity.findCachedViewById(ResourceIds.casual_booking_week_pager))
                        .setCurrentItem(((ViewPager) activity.findCachedViewById(ResourceIds.casual_booking_week_pager)).getCurrentItem() + 1);
                return;
            }
            // As with the next-week step, on the first page the index -1 is clamped to 0 and the
            // pager stays put.
            case 2: {
                NorroTiaActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((ViewPager) activity.findCachedViewById(ResourceIds.casual_booking_week_pager))
                        .setCurrentItem(((ViewPager) activity.findCachedViewById(ResourceIds.casual_booking_week_pager)).getCurrentItem() - 1);
                return;
            }
            default: {
                NorroTiaActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Both arguments are passed as empty strings.
                ChildOpener.INSTANCE.openUrl(activity, "", "");
                return;
            }
        }
    }
}
