package au.com.dortelio.ui.attendancemode;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiCallback;
import app.api.ApiClientFactory;
import app.attendance.AppPreferences;
import app.attendance.AttendanceModeAdapter;
import app.attendance.AttendanceModeClickListener;
import app.attendance.AttendanceModePresenter;
import app.attendance.AttendanceVisitorAdapter;
import app.attendance.OptionCheckedChangeListener;
import app.attendance3.AttendanceCallback;
import app.attendance3.AttendanceDialogs;
import app.listener.BoardItemListener;
import app.util.ApiHelper;
import app.util.PrefsHolder;
import app.util.UserSession;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseViewModelActivity;
import au.com.dortelio.ui.view.SignatureView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The public sign-in kiosk, opened when public mode is switched on in the settings. Staff reach
 * their PIN dialogs (centre in/out, room check-in, responsible person, leave public mode) from its
 * buttons. Children (mode 1) are ticked in the list (ClickDispatcher2 kind 0 calls onItemClick) and
 * signed in, or out when already in, with the signature (AttendanceModeClickListener kind 2 → saveAttendance).
 * Modes 2 and 3 (visitors in and out, visitorAdapter) are not switched to by anything here.
 */
public class AttendanceModeActivity extends BaseViewModelActivity<AttendanceModeActivity, AttendanceModePresenter> implements AttendanceCallback, BoardItemListener {

    public int state;
    public int mode = 1;
    public AttendanceModeAdapter medicationAdapter;
    public AttendanceVisitorAdapter visitorAdapter;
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
        medicationAdapter.callback = this;
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.attendance_rv_children);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(medicationAdapter);
        AttendanceModeAdapter applied = new AttendanceModeAdapter(this, null);
        applied.callback = this;
        RecyclerView appliedList = (RecyclerView) findCachedViewById(R.id.attendance_rv_medication_applied);
        appliedList.setLayoutManager(new LinearLayoutManager(this));
        appliedList.setAdapter(applied);
        int[] buttons = {R.id.signature_btn_clear_pickup, R.id.attendance_btn_sign_in, R.id.attendance_btn_submit, R.id.signature_edt_estimate_pickup};
        for (int kind = 0; kind < buttons.length; kind++) {
            findCachedViewById(buttons[kind]).setOnClickListener(new AttendanceModeClickListener(this, kind));
        }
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
        medicationAdapter.selectedChildren.clear();
        appPreferences.reports = new ArrayList<>();
        medicationAdapter.setItems(reports);
        medicationAdapter.notifyDataSetChanged();
    }

    /** Which of the ticked children the medication is for. */
    public void showMedicationSelection(boolean show) {
        RecyclerView applied = (RecyclerView) findCachedViewById(R.id.attendance_rv_medication_applied);
        ((AttendanceModeAdapter) applied.getAdapter()).setItems(appPreferences.reports);
        applied.getAdapter().notifyDataSetChanged();
        applied.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A tap on a child (in either list) ticks or unticks it; the medication is for some of the ticked children. */
    @Override
    public void onItemClick(Object item, View view, int position) {
        RecyclerView applied = (RecyclerView) findCachedViewById(R.id.attendance_rv_medication_applied);
        AttendanceModeAdapter adapter = view != null && applied.findContainingViewHolder(view) != null ? (AttendanceModeAdapter) applied.getAdapter() : medicationAdapter;
        if (!adapter.selectedChildren.remove(item)) {
            adapter.selectedChildren.add((ReportEntity) item);
        }
        if (adapter == medicationAdapter) appPreferences.reports = new ArrayList<>(medicationAdapter.selectedChildren);
        adapter.notifyItemChanged(position);
    }

    /**
     * Uploads the signature, then signs the ticked children in (out, when the first is in already)
     * with it, the medication and the pickup time; photo is a visitor's photo, when one was taken.
     */
    public void saveAttendance(String photo) {
        SignatureView pad = (SignatureView) findCachedViewById(R.id.attendance_signature_view);
        ApiHelper.INSTANCE.uploadImage(this, pad.getSignaturePad().getSignatureBitmap(), (code, data) -> {
            String url = data == null ? null : data.getString("intent_upload_service_media_url");
            if (url == null) {
                hideLoading();
                showMessage(R.string.injury_report_media_fails);
                return;
            }
            boolean out = medicationAdapter.selectedChildren.get(0).getSignIn() != null;
            JsonObject fields = new JsonObject();
            fields.addProperty("Token", UserSession.getToken());
            fields.addProperty("CentreId", UserSession.getCentreId());
            fields.addProperty("StaffId", PrefsHolder.prefs.getString("pref_attendance_mode_user_id", ""));
            fields.addProperty("ChildId", ids(medicationAdapter.selectedChildren));
            fields.addProperty(out ? "SignatureOut" : "SignatureIn", url);
            fields.addProperty("Photo", photo);
            if (((CompoundButton) findCachedViewById(R.id.attendance_cb_medication)).isChecked()) {
                fields.addProperty("Medication", ((android.widget.TextView) findCachedViewById(R.id.signature_edt_medication_name)).getText().toString());
                RecyclerView applied = (RecyclerView) findCachedViewById(R.id.attendance_rv_medication_applied);
                fields.addProperty("MedicationChildren", ids(((AttendanceModeAdapter) applied.getAdapter()).selectedChildren));
            }
            fields.addProperty("EstimatedPickup", ((android.widget.TextView) findCachedViewById(R.id.signature_edt_estimate_pickup)).getText().toString());
            JsonObject body = new JsonObject();
            body.add(out ? "checkout" : "checkin", fields);
            ApiClientFactory api = new ApiClientFactory();
            (out ? api.service.signOut(body) : api.service.signIn(body)).enqueue(new ApiCallback<BaseEntity>() {
                @Override
                public void onFailure(Call<BaseEntity> call, Throwable t) {
                    super.onFailure(call, t);
                    hideLoading();
                }

                @Override
                public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                    hideLoading();
                    boolean saved = response.body() != null && "recorded".equals(response.body().getResult());
                    showMessage(saved ? R.string.msg_not_attendance_success : R.string.err_not_attendance_fails);
                    if (saved) {
                        pad.getSignaturePad().clear();
                        getPresenter().loadAttendance(PrefsHolder.prefs.getString("pref_centre_location", ""));
                    }
                }
            });
        });
    }

    private static String ids(List<ReportEntity> children) {
        List<String> ids = new ArrayList<>();
        for (ReportEntity child : children) ids.add(child.getChildId());
        return android.text.TextUtils.join(",", ids);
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
