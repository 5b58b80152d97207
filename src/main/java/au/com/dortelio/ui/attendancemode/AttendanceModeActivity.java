/*
 * Runs the kiosk screen on shared state: mode chooses the visible inputs and the request sent,
 * medicationAdapter.selectedChildren is the ticked set, and appPreferences.reports copies it for
 * the medication list. Every save in saveAttendance first uploads the signature bitmap through
 * ApiHelper.uploadImage, and only a successful upload URL reaches the children's request or,
 * through saveVisitor, the visitor's. A camera photo is uploaded before that, and its URL becomes
 * the photo argument. saveCallback answers each save; on "recorded" it clears the pad and runs the
 * follow-up, a reload for children or a reset for visitors. Staff PIN actions go through
 * attendanceDialogs with this activity as the callback for onSuccess, onFailure and onDutyChecked.
 */
package au.com.dortelio.ui.attendancemode;

import android.content.Intent;
import android.graphics.Bitmap;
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
import app.attendance.SignatureUploadClickListener;
import app.attendance.AttendanceCallback;
import app.attendance.AttendanceDialogs;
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
 * signed in, or out when already in, with the signature (AttendanceModeClickListener kind 2 → saveAttendance);
 * the ticked child's signature is updated in its own dialog (SignatureUploadClickListener kind 0).
 * The mode buttons switch to visitors: one signs in with a name and an organisation (mode 2), or
 * is picked in the list of visitors in the centre (visitorAdapter, ClickDispatcher kind 0) and
 * signs out (mode 3), each with the signature.
 */
public class AttendanceModeActivity extends BaseViewModelActivity<AttendanceModeActivity, AttendanceModePresenter> implements AttendanceCallback, BoardItemListener {

    public int state;
    /**
     * One of 1, 2 or 3 as setMode describes; saveAttendance and saveVisitor read it when the
     * upload answers, not when the save was started.
     */
    public int mode = 1;
    /**
     * Adapter of the children list; its selectedChildren holds the ticked children in tap order,
     * and the first one decides sign-in or sign-out.
     */
    public AttendanceModeAdapter medicationAdapter;
    /**
     * Refilled each time mode 3 is entered; saveVisitor signs out users.get(0).
     */
    public AttendanceVisitorAdapter visitorAdapter;
    /**
     * Its reports field holds a copy of the ticked children and feeds the medication list.
     */
    public AppPreferences appPreferences = new AppPreferences();
    /**
     * Its api field also serves the kiosk's own PIN sign-in in attemptSignIn.
     */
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
        // Starts with no items; showAttendance supplies the reports.
        medicationAdapter = new AttendanceModeAdapter(this, null);
        medicationAdapter.callback = this;
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.attendance_rv_children);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(medicationAdapter);
        // The medication list uses a second adapter with the same callback, so onItemClick must
        // tell the two apart by the tapped view.
        AttendanceModeAdapter applied = new AttendanceModeAdapter(this, null);
        applied.callback = this;
        RecyclerView appliedList = (RecyclerView) findCachedViewById(R.id.attendance_rv_medication_applied);
        appliedList.setLayoutManager(new LinearLayoutManager(this));
        appliedList.setAdapter(applied);
        // The array index is the listener kind, so reordering these ids changes which action each
        // view triggers.
        int[] buttons = {R.id.signature_btn_clear_pickup, R.id.attendance_btn_sign_in, R.id.attendance_btn_submit, R.id.signature_edt_estimate_pickup};
        for (int kind = 0; kind < buttons.length; kind++) {
            findCachedViewById(buttons[kind]).setOnClickListener(new AttendanceModeClickListener(this, kind));
        }
        ((CompoundButton) findCachedViewById(R.id.attendance_cb_medication)).setOnCheckedChangeListener(new OptionCheckedChangeListener(this));
        // These four staff buttons reach onClick, which maps each to its PIN dialog.
        for (int id : new int[]{R.id.attendance_btn_centre, R.id.attendance_btn_room, R.id.attendance_btn_rp, R.id.attendance_btn_exit}) {
            findCachedViewById(id).setOnClickListener(this);
        }
        ((android.widget.TextView) findCachedViewById(R.id.attendance_edt_code)).setOnEditorActionListener(new app.attendance.EditorActionHandler(this));
        visitorAdapter = new AttendanceVisitorAdapter(this, null);
        RecyclerView visitors = (RecyclerView) findCachedViewById(R.id.attendance_rv_visitors);
        visitors.setLayoutManager(new LinearLayoutManager(this));
        visitors.setAdapter(visitorAdapter);
        for (int id : new int[]{R.id.attendance_btn_mode_children, R.id.attendance_btn_mode_visitor_in, R.id.attendance_btn_mode_visitor_out, R.id.attendance_btn_update_signature}) {
            findCachedViewById(id).setOnClickListener(this);
        }
        // Called even though mode already starts at 1, because only setMode applies the matching
        // visibility.
        setMode(1);
        list.post(new app.runnable.DispatchRunnable(this));
    }

    /** 1: children, 2: a visitor signs in, 3: a visitor (picked from those in the centre) signs out. */
    public void setMode(int mode) {
        this.mode = mode;
        // Children-only views are shown in mode 1 and gone in modes 2 and 3.
        for (int id : new int[]{R.id.attendance_rv_children, R.id.attendance_cb_medication, R.id.signature_edt_estimate_pickup, R.id.signature_btn_clear_pickup, R.id.attendance_btn_update_signature}) {
            findCachedViewById(id).setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        }
        // The name and organisation inputs are only for a visitor signing in; saveVisitor reads
        // the organisation from the comment field.
        findCachedViewById(R.id.signature_edt_name).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        findCachedViewById(R.id.signature_edt_comment).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        findCachedViewById(R.id.attendance_rv_visitors).setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        if (mode == 3) {
            // Entering mode 3 always refetches the visitors, using the kiosk's stored staff id
            // rather than the session user.
            new ApiClientFactory().service.getVisitors(UserSession.getCentreId(), PrefsHolder.prefs.getString("pref_attendance_mode_user_id", ""), UserSession.getToken())
                    .enqueue(new ApiCallback<List<UserEntity>>() {
                        @Override
                        public void onResponse(Call<List<UserEntity>> call, Response<List<UserEntity>> response) {
                            // The old list is cleared first so visitors who have left do not
                            // linger.
                            visitorAdapter.users.clear();
                            visitorAdapter.setItems(response.body());
                            visitorAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /** The ticked child's signature, signed again in its dialog: sent for the child's attendance of the day. */
    public void showUpdateSignature() {
        // At least one child must be ticked; only the first ticked child's signature is updated.
        if (medicationAdapter.selectedChildren.isEmpty()) {
            showMessage(R.string.please_select_a_child);
            return;
        }
        ReportEntity child = medicationAdapter.selectedChildren.get(0);
        View content = android.view.LayoutInflater.from(this).inflate(R.layout.dialog_update_signature, null, false);
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).setView(content).show();
        // The OK button gets the dialog content and the dialog, together with both the report id
        // and the child id.
        content.findViewById(R.id.dialog_update_signature_btn_ok).setOnClickListener(new SignatureUploadClickListener(content, this, dialog, child.getId(), child.getChildId()));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // action is the string resource naming a staff PIN dialog, or 0 for any other view.
        // Example: the exit button gives staff_enter_pin, the action onSuccess treats as leaving
        // public mode.
        int action = id == R.id.attendance_btn_centre ? R.string.staff_centre_in_out
                : id == R.id.attendance_btn_room ? R.string.staff_room_check_in
                : id == R.id.attendance_btn_rp ? R.string.sign_in_as_rp
                : id == R.id.attendance_btn_exit ? R.string.staff_enter_pin : 0;
        if (id == R.id.attendance_btn_mode_children || id == R.id.attendance_btn_mode_visitor_in || id == R.id.attendance_btn_mode_visitor_out) {
            setMode(id == R.id.attendance_btn_mode_children ? 1 : id == R.id.attendance_btn_mode_visitor_in ? 2 : 3);
        } else if (id == R.id.attendance_btn_update_signature) {
            showUpdateSignature();
        } else if (action == 0) {
            // Any other view gets the base activity's click handling.
            super.onClick(view);
        } else {
            attendanceDialogs.showAttendanceDialog(this, action, this);
        }
    }

    /** The code typed on the kiosk is a staff PIN: a valid one leaves public mode (onSuccess). */
    public void attemptSignIn() {
        android.widget.EditText code = (android.widget.EditText) findCachedViewById(R.id.attendance_edt_code);
        // Only a code that DialogHelper.isValid accepts is sent, trimmed, with the staff_enter_pin
        // action that onSuccess and onFailure test.
        if (app.util.DialogHelper.isValid(code)) {
            attendanceDialogs.api.signInWithPin(this, code.getText().toString().trim(), R.string.staff_enter_pin, null, this);
        }
    }

    public void showAttendance(List<ReportEntity> reports) {
        // A new report list clears both the ticks and the medication copy, so ticks on the
        // previous list are never sent.
        medicationAdapter.selectedChildren.clear();
        appPreferences.reports = new ArrayList<>();
        medicationAdapter.setItems(reports);
        medicationAdapter.notifyDataSetChanged();
    }

    /** Which of the ticked children the medication is for. */
    public void showMedicationSelection(boolean show) {
        // Reloads from the current copy of the ticked children before showing or hiding the list.
        RecyclerView applied = (RecyclerView) findCachedViewById(R.id.attendance_rv_medication_applied);
        ((AttendanceModeAdapter) applied.getAdapter()).setItems(appPreferences.reports);
        applied.getAdapter().notifyDataSetChanged();
        applied.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A tap on a child (in either list) ticks or unticks it; the medication is for some of the ticked children. */
    @Override
    public void onItemClick(Object item, View view, int position) {
        RecyclerView applied = (RecyclerView) findCachedViewById(R.id.attendance_rv_medication_applied);
        // A view inside the medication list toggles that list's ticks; any other view, or a null
        // one, toggles the children list.
        AttendanceModeAdapter adapter = view != null && applied.findContainingViewHolder(view) != null ? (AttendanceModeAdapter) applied.getAdapter() : medicationAdapter;
        // When remove returns false the child was not ticked, so it is added, and a second tap
        // unticks it; matching relies on ReportEntity equality.
        if (!adapter.selectedChildren.remove(item)) {
            adapter.selectedChildren.add((ReportEntity) item);
        }
        // Only children-list taps rebuild the copy, as a new list; the medication list shows it at
        // the next showMedicationSelection.
        if (adapter == medicationAdapter) appPreferences.reports = new ArrayList<>(medicationAdapter.selectedChildren);
        adapter.notifyItemChanged(position);
    }

    /**
     * Uploads the signature, then signs the ticked children in (out, when the first is in already)
     * with it, the medication and the pickup time; or signs the visitor in (mode 2, photo is the
     * visitor's photo, when one was taken) or out (mode 3).
     */
    public void saveAttendance(String photo) {
        SignatureView pad = (SignatureView) findCachedViewById(R.id.attendance_signature_view);
        ApiHelper.INSTANCE.uploadImage(this, pad.getSignaturePad().getSignatureBitmap(), (code, data) -> {
            // Only a bundle whose success flag is true yields a URL; no bundle or a false flag is
            // treated as a failed upload.
            String url = data == null || !data.getBoolean("intent_upload_service_success") ? null : data.getString("intent_upload_service_media_url");
            if (url == null) {
                hideLoading();
                showMessage(R.string.injury_report_media_fails);
                return;
            }
            // Modes 2 and 3 hand the signature URL and the photo to saveVisitor.
            if (mode != 1) {
                saveVisitor(url, photo, pad);
                return;
            }
            // The direction comes from the first ticked child alone: if it has a sign-in, every
            // ticked child is sent as a sign-out. At least one child must be ticked here.
            boolean out = medicationAdapter.selectedChildren.get(0).getSignIn() != null;
            JsonObject fields = new JsonObject();
            fields.addProperty("Token", UserSession.getToken());
            fields.addProperty("CentreId", UserSession.getCentreId());
            fields.addProperty("StaffId", PrefsHolder.prefs.getString("pref_attendance_mode_user_id", ""));
            // Ids are joined in tap order; for example, children c1 then c2 give "c1,c2".
            fields.addProperty("ChildId", ids(medicationAdapter.selectedChildren));
            fields.addProperty(out ? "SignatureOut" : "SignatureIn", url);
            // A null photo is written as JSON null by Gson.
            fields.addProperty("Photo", photo);
            // The medication name and the children ticked in the medication list are sent only
            // while the medication box is checked.
            if (((CompoundButton) findCachedViewById(R.id.attendance_cb_medication)).isChecked()) {
                fields.addProperty("Medication", ((android.widget.TextView) findCachedViewById(R.id.signature_edt_medication_name)).getText().toString());
                RecyclerView applied = (RecyclerView) findCachedViewById(R.id.attendance_rv_medication_applied);
                fields.addProperty("MedicationChildren", ids(((AttendanceModeAdapter) applied.getAdapter()).selectedChildren));
            }
            fields.addProperty("EstimatedPickup", ((android.widget.TextView) findCachedViewById(R.id.signature_edt_estimate_pickup)).getText().toString());
            JsonObject body = new JsonObject();
            // The fields are wrapped under "checkout" or "checkin", matching the signOut or signIn
            // call below.
            body.add(out ? "checkout" : "checkin", fields);
            // After a recorded save the attendance is reloaded for the stored centre location.
            ApiClientFactory api = new ApiClientFactory();
            (out ? api.service.signOut(body) : api.service.signIn(body)).enqueue(saveCallback(pad,
                    () -> getPresenter().loadAttendance(PrefsHolder.prefs.getString("pref_centre_location", ""))));
        });
    }

    /** The visitor's photo from the camera (101, AttendanceModeClickListener kind 2): uploaded, then the visitor signs in with its address. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with RESULT_OK and extras is handled; a cancelled capture does nothing.
        if (requestCode != 101 || resultCode != RESULT_OK || data == null || data.getExtras() == null) return;
        // Loading is shown once here; the failure paths and saveCallback hide it.
        showLoading();
        ApiHelper.INSTANCE.uploadImage(this, (Bitmap) data.getExtras().get("data"), (code, result) -> {
            String url = result == null || !result.getBoolean("intent_upload_service_success") ? null : result.getString("intent_upload_service_media_url");
            if (url == null) {
                hideLoading();
                showMessage(R.string.injury_report_media_fails);
                return;
            }
            // The photo URL becomes saveAttendance's photo argument, so the signature upload
            // starts only after the photo upload succeeded.
            saveAttendance(url);
        });
    }

    private void saveVisitor(String signature, String photo, SignatureView pad) {
        JsonObject fields = new JsonObject();
        fields.addProperty("Token", UserSession.getToken());
        fields.addProperty("CentreId", UserSession.getCentreId());
        fields.addProperty("StaffId", PrefsHolder.prefs.getString("pref_attendance_mode_user_id", ""));
        // Mode 2 sends the name, organisation, signature and photo; any other mode signs out the
        // first listed visitor with the signature.
        if (mode == 2) {
            fields.addProperty("Name", ((android.widget.TextView) findCachedViewById(R.id.signature_edt_name)).getText().toString().trim());
            fields.addProperty("Organisation", ((android.widget.TextView) findCachedViewById(R.id.signature_edt_comment)).getText().toString().trim());
            fields.addProperty("SignatureIn", signature);
            fields.addProperty("VisitorPicture", photo);
        } else {
            // Needs at least one visitor in the list.
            fields.addProperty("Id", visitorAdapter.users.get(0).getId());
            fields.addProperty("SignatureOut", signature);
        }
        JsonObject body = new JsonObject();
        body.add("visitor", fields);
        ApiClientFactory api = new ApiClientFactory();
        (mode == 2 ? api.service.visitorSignIn(body) : api.service.visitorSignOut(body)).enqueue(saveCallback(pad, () -> {
            ((android.widget.TextView) findCachedViewById(R.id.signature_edt_name)).setText("");
            ((android.widget.TextView) findCachedViewById(R.id.signature_edt_comment)).setText("");
            // Called again with the same mode to reset the inputs and, in mode 3, refetch the
            // visitors still present.
            setMode(mode);
        }));
    }

    /** Answers a save: hides the loading and says how it went; once "recorded", clears the signature and runs onSaved. */
    private ApiCallback<BaseEntity> saveCallback(SignatureView pad, Runnable onSaved) {
        return new ApiCallback<BaseEntity>() {
            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                // The base handling runs before the loading is hidden; the pad keeps its signature
                // for a retry.
                super.onFailure(call, t);
                hideLoading();
            }

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                hideLoading();
                // A save counts only when the body's result is exactly "recorded"; a null body is
                // a failure, and the pad is then kept.
                boolean saved = response.body() != null && "recorded".equals(response.body().getResult());
                showMessage(saved ? R.string.msg_not_attendance_success : R.string.err_not_attendance_fails);
                if (saved) {
                    pad.getSignaturePad().clear();
                    onSaved.run();
                }
            }
        };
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
            // The public-mode flag is stored false before the screen closes.
            PrefsHolder.INSTANCE.putBoolean("pref_is_attendance_mode_enabled", false);
            finish();
        }
    }

    @Override
    public void onFailure(int action) {
        // Only a failed exit PIN gets a message here.
        if (action == R.string.staff_enter_pin) {
            showMessage(R.string.err_attendance_staff_check_in_fails);
        }
    }

    @Override
    public void onDutyChecked(boolean onDuty) {
        showMessage(onDuty ? R.string.msg_now_on_duty : R.string.msg_now_off_duty);
    }
}
