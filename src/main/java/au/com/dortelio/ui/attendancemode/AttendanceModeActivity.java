package au.com.dortelio.ui.attendancemode;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attendance.AppPreferences;
import app.attendance.AttendanceModeAdapter;
import app.attendance.AttendanceModePresenter;
import app.attendance.OptionCheckedChangeListener;
import app.attendance3.AttendanceCallback;
import app.attendance3.AttendanceDialogs;
import app.util.PrefsHolder;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseViewModelActivity;

import java.util.List;

/**
 * The public sign-in kiosk, opened when public mode is switched on in the settings. Staff reach
 * their PIN dialogs (centre in/out, room check-in, responsible person, leave public mode) from its
 * buttons.
 */
public class AttendanceModeActivity extends BaseViewModelActivity<AttendanceModeActivity, AttendanceModePresenter> implements AttendanceCallback {

    public int state;
    public int mode = 1;
    public AttendanceModeAdapter medicationAdapter;
    public AppPreferences appPreferences = new AppPreferences();
    public final AttendanceDialogs attendanceDialogs = new AttendanceDialogs();

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_mode;
    }

    @Override
    public Class<AttendanceModePresenter> getViewModelClass() {
        return AttendanceModePresenter.class;
    }

    @Override
    public void initData(android.os.Bundle savedInstanceState) {
        medicationAdapter = new AttendanceModeAdapter(this, null);
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.attendance_rv_children);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(medicationAdapter);
        ((CompoundButton) findCachedViewById(R.id.attendance_cb_medication)).setOnCheckedChangeListener(new OptionCheckedChangeListener(this));
        for (int id : new int[]{R.id.attendance_btn_centre, R.id.attendance_btn_room, R.id.attendance_btn_rp, R.id.attendance_btn_exit}) {
            findCachedViewById(id).setOnClickListener(this);
        }
        ((android.widget.TextView) findCachedViewById(R.id.attendance_edt_code)).setOnEditorActionListener(new app.attendance.EditorActionHandler(this));
        list.post(new app.runnable.DispatchRunnable(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        int action = id == R.id.attendance_btn_centre ? R.string.staff_centre_in_out
                : id == R.id.attendance_btn_room ? R.string.staff_room_check_in
                : id == R.id.attendance_btn_rp ? R.string.sign_in_as_rp
                : id == R.id.attendance_btn_exit ? R.string.staff_enter_pin : 0;
        if (action == 0) {
            super.onClick(view);
        } else {
            attendanceDialogs.showAttendanceDialog(this, action, this);
        }
    }

    /** The code typed on the kiosk is a staff PIN: a valid one leaves public mode (onSuccess). */
    public void attemptSignIn() {
        android.widget.EditText code = (android.widget.EditText) findCachedViewById(R.id.attendance_edt_code);
        if (app.util.DialogHelper.isValid(code)) {
            attendanceDialogs.api.signInWithPin(this, code.getText().toString().trim(), R.string.staff_enter_pin, null, this);
        }
    }

    public void showAttendance(List<ReportEntity> reports) {
        medicationAdapter.setItems(reports);
        medicationAdapter.notifyDataSetChanged();
    }

    public void showMedicationSelection(boolean show) {
        findCachedViewById(R.id.attendance_rv_medication_applied).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A staff PIN from the exit button leaves public mode; the other actions have shown their message. */
    @Override
    public void onSuccess(int action, UserEntity response) {
        if (action == R.string.staff_enter_pin) {
            PrefsHolder.INSTANCE.putBoolean("pref_is_attendance_mode_enabled", false);
            finish();
        }
    }

    @Override
    public void onFailure(int action) {
        if (action == R.string.staff_enter_pin) {
            showMessage(R.string.err_attendance_staff_check_in_fails);
        }
    }

    @Override
    public void onDutyChecked(boolean onDuty) {
        showMessage(onDuty ? R.string.msg_now_on_duty : R.string.msg_now_off_duty);
    }
}
