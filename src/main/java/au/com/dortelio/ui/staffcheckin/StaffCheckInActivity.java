/*
 * Lets a staff member pick one of the centre's rooms to check in to, and shows the room held in
 * the session. initData attaches the view to the presenter, wires the submit button, shows the
 * stored room and requests the rooms. The rooms callback fills the rooms list and the spinner from
 * the same data, so a spinner position is also an index into rooms. A status update lands in
 * onStaffStatusUpdated, which re-enables the button and stores the room name, or clears it.
 */
package au.com.dortelio.ui.staffcheckin;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import app.api.ApiClientFactory;
import app.base.BasePresenter;
import app.util.PrefsHolder;
import app.util.RoomsListener;
import app.util.RoomsResponseCallback;
import app.util.UserSession;
import app.postdetails.DeleteConfirmListener;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import staffcheckin.StaffCheckInView;

import java.util.ArrayList;
import java.util.List;

/**
 * A staff member checks in to a room: the centre's rooms in a spinner; the check-in, once confirmed,
 * sets the staff member's status (DeleteConfirmListener kind 2, the confirmation's OK).
 */
public class StaffCheckInActivity extends BaseActivity implements StaffCheckInView, RoomsListener {

    public enum Action { SIGNIN, SIGNOUT }

    public final BasePresenter<StaffCheckInView> presenter = new BasePresenter<>();
    public final List<RoomEntity> rooms = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_staff_check_in;
    }

    @Override
    public void initData(android.os.Bundle savedInstanceState) {
        presenter.attachView(this);
        ((TextView) findCachedViewById(R.id.toolbar_txt_title)).setText(R.string.title_staff_check_in);
        // The activity itself is the click listener; onClick passes any other view on to the base
        // class.
        findCachedViewById(R.id.staff_check_in_btn_submit).setOnClickListener(this);
        // The stored check-in is shown before the rooms arrive, so it is visible at once.
        showRoom();
        showLoading();
        new ApiClientFactory().service.getRooms(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
                .enqueue(new RoomsResponseCallback(this, this));
    }

    public BasePresenter<StaffCheckInView> presenter() {
        return presenter;
    }

    @Override
    public void onRoomsLoaded(List<RoomEntity> list) {
        hideLoading();
        // The list is cleared first, so a second load replaces the rooms instead of appending to
        // them. The names come from this same list, so spinner positions match indexes in rooms.
        rooms.clear();
        rooms.addAll(list);
        List<String> names = new ArrayList<>();
        for (RoomEntity room : rooms) {
            names.add(room.getRoomName());
        }
        ((Spinner) findCachedViewById(R.id.staff_check_in_spn_room)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    @Override
    public void onRoomsError(Throwable throwable) {
        hideLoading();
        showError();
    }

    /** The button asks to confirm the check-in to the chosen room. */
    @Override
    public void onClick(View view) {
        int position = ((Spinner) findCachedViewById(R.id.staff_check_in_spn_room)).getSelectedItemPosition();
        // The bounds check covers a spinner with nothing selected (position -1) and clicks made
        // before the rooms have loaded. In those cases the click goes to the base class.
        if (view.getId() == R.id.staff_check_in_btn_submit && position >= 0 && position < rooms.size()) {
            RoomEntity room = rooms.get(position);
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.staff_check_in_confirm, room.getRoomName()))
                    .setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this, room))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            super.onClick(view);
        }
    }

    /** No second check-in while one is on its way. */
    public void prepareSignIn() {
        findCachedViewById(R.id.staff_check_in_btn_submit).setEnabled(false);
    }

    @Override
    public void onStaffStatusUpdated(RoomEntity room, Action action, boolean success) {
        hideLoading();
        // The button is re-enabled on both success and failure, undoing prepareSignIn.
        findCachedViewById(R.id.staff_check_in_btn_submit).setEnabled(true);
        if (!success) {
            showError();
            return;
        }
        // A sign-in stores the room's name and a sign-out stores an empty string. showRoom then
        // refreshes the status text from the session.
        PrefsHolder.INSTANCE.putString("pref_room_name", action == Action.SIGNIN ? room.getRoomName() : "");
        showRoom();
    }

    private void showRoom() {
        // An empty room name gives an empty status instead of the checked-in text.
        String room = UserSession.getRoomName();
        ((TextView) findCachedViewById(R.id.staff_check_in_tv_status)).setText(room.isEmpty() ? "" : getString(R.string.staff_checked_in_to, room));
    }

    @Override
    public void showError() {
        showMessage(R.string.err_staff_check_in);
    }
}
