/*
 * Collects an incident report in one form and saves it, either as a new report for a passed-in
 * child or as a loaded report to edit. initData wires five date fields to InjuryClickListener mode
 * 0 and three buttons to modes 1 to 3. It also builds one checkbox per injuryNature entry and,
 * only when a report id is passed, loads that report so showInjury can fill the form. Tagged
 * people and media come back through onActivityResult, which refills the shared lists in place.
 * The final save outcome reaches showSaveResult, which closes the screen on success.
 */
package au.com.dortelio.ui.galneza;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.injury.InjuryClickListener;
import app.injury.InjuryJsonBuilder;
import app.injury.InjuryView;
import app.api.ApiClientFactory;
import app.injury.MediaUploadCallback;
import app.injury.ResultConsumer;
import app.util.UserSession;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.service.ResourceIds;
import app.util.ApiHelper;

import au.com.dortelio.entity.InjuryEntity;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.SignatureView;

import java.util.ArrayList;
import java.util.List;

/**
 * A new incident report for the child it is opened with (intent_injury_child), or an existing one
 * to edit (its id in intent_injury_report: loaded through ResultConsumer 1, saved by submitInjury
 * through ResultConsumer 3/4), signed by the staff
 * member, the witness and the responsible person when named. submitReport uploads the signatures
 * (MediaUploadCallback), then the media (UploadResultCallback), which copies the form into mInjury
 * and saves it. The form's buttons go through InjuryClickListener: 0 the date fields, 1 the
 * toolbar's submit check (with its "no image attached" confirmation, DialogClickListener kind 2),
 * 2 tagging children, 3 editing media.
 */
public final class GalneZaActivity extends BaseActivity implements InjuryView {

    /**
     * Attached to this view first thing in initData and also exposed through getPresenter.
     */
    public final InjuryJsonBuilder presenter = new InjuryJsonBuilder();
    public InjuryEntity mInjury = new InjuryEntity();
    /**
     * children refers to the same list object as mTagPeople, and this file changes that list only
     * in place (clear, add, addAll), so both names see the same tagged people.
     */
    public ArrayList<UserEntity> mTagPeople = new ArrayList<>();
    public List<UserEntity> children = mTagPeople;
    /**
     * mediaList refers to the same list object as mMedia, and onActivityResult refills it in
     * place, so both names see the same media.
     */
    public ArrayList<MediaEntity> mMedia = new ArrayList<>();
    public List<MediaEntity> mediaList = mMedia;
    /**
     * Holds one box per injuryNature entry, in array order; showInjury checks a box when its text
     * appears in the report's affected list.
     */
    public List<CheckBox> natureCheckBoxes = new ArrayList<>();
    public ProgressBar progressView;
    /**
     * True only when initData has started loading an existing report.
     */
    public boolean useRx;
    public boolean isSaving;
    /**
     * Set by submitReport: completedUploads starts at 0, and totalUploads is 2, or 3 when a
     * responsible person is named.
     */
    public int completedUploads;
    public int totalUploads;
    /**
     * These are the pad ids that submitReport may upload; each MediaUploadCallback is given the id
     * of its own pad.
     */
    public final int personSignatureId = ResourceIds.injury_report_staff_sign;
    public final int witnessSignatureId = ResourceIds.injury_report_witness_sign;
    public final int rpSignatureId = ResourceIds.injury_report_rp_sign;
    public String personSignature;
    public String witnessSignature;
    public String rpSignature;
    public Dialog mParentPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_injury_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.attachView(this);
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(R.string.injury_report);
        // Made visible because it is the submit check, wired to mode 1 below.
        findViewById(R.id.toolbar_btn_right).setVisibility(View.VISIBLE);
        progressView = findViewById(R.id.injury_report_progress);
        mParentPopup = new AlertDialog.Builder(this).setTitle(R.string.injury_parent_notified).create();
        // All five date fields share one listener mode, 0.
        for (int date : new int[]{R.id.injury_report_edt_incident_date, R.id.injury_report_edt_noti_parent_date, R.id.injury_report_edt_noti_director_date,
                R.id.injury_report_edt_noti_other_date, R.id.injury_report_edt_noti_regulatory_date}) {
            findViewById(date).setOnClickListener(new InjuryClickListener(this, 0));
        }
        int[] buttons = {R.id.toolbar_btn_right, R.id.injury_report_btn_tag, R.id.injury_report_btn_media};
        // mode runs from 1 to 3, so buttons[i] gets mode i + 1: the toolbar check gets 1, tag gets
        // 2 and media gets 3.
        for (int mode = 1; mode <= buttons.length; mode++) findViewById(buttons[mode - 1]).setOnClickListener(new InjuryClickListener(this, mode));
        UserEntity child = (UserEntity) getIntent().getSerializableExtra("intent_injury_child");
        // A new report starts with the passed child tagged; without one, the tag list starts
        // empty.
        if (child != null) mTagPeople.add(child);
        LinearLayout nature = findViewById(R.id.injury_report_ll_nature);
        // Each box is labelled with its array string, and showInjury later matches against that
        // label.
        for (String area : getResources().getStringArray(R.array.injuryNature)) {
            CheckBox box = new CheckBox(this);
            box.setText(area);
            nature.addView(box);
            natureCheckBoxes.add(box);
        }
        String reportId = getIntent().getStringExtra("intent_injury_report");
        // Only an existing report is loaded. Following subscribe's order, ResultConsumer 1
        // receives the result and ResultConsumer 2 receives the error.
        if (reportId != null) {
            useRx = true;
            showProgress();
            new ApiClientFactory().rxService.loadIncident(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), reportId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultConsumer(presenter, 1), new ResultConsumer(presenter, 2));
        }
    }

    public InjuryJsonBuilder getPresenter() {
        return presenter;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent keeps the current tags and media.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == 107) {
            // The returned list replaces the old contents in place rather than replacing the list
            // object, so children still points to it.
            mTagPeople.clear();
            mTagPeople.addAll((List<UserEntity>) data.getSerializableExtra("intent_tag_people"));
        } else if (requestCode == 108) {
            mMedia.clear();
            mMedia.addAll((List<MediaEntity>) data.getSerializableExtra("intent_injury_media"));
        }
    }

    /** Uploads the signatures: the staff member's and the witness's, and the responsible person's when named. */
    public void submitReport() {
        showProgress();
        // Reset before any upload starts, so a second submit does not inherit the previous count.
        completedUploads = 0;
        List<Integer> pads = new ArrayList<>();
        pads.add(personSignatureId);
        pads.add(witnessSignatureId);
        // The responsible person's pad is added only when that name, trimmed, is non-empty: a name
        // of only spaces gives 2 uploads, while any real name gives 3.
        if (((CustomEditText) findView(ResourceIds.injury_report_edt_rp)).getText().toString().trim().length() > 0) pads.add(rpSignatureId);
        totalUploads = pads.size();
        for (int pad : pads) {
            // All uploads start at once, each with its own callback carrying the pad id. The
            // bitmap is taken from the pad at this moment.
            ApiHelper.INSTANCE.uploadImage(this, ((SignatureView) findView(pad)).getSignaturePad().getSignatureBitmap(), new MediaUploadCallback(this, pad));
        }
    }

    public void showError(int resId) {
        showMessage(resId);
    }

    @Override
    public void showInjuries(List<InjuryEntity> injuries) {
    }

    /** The report to edit: its child, its answers in the form. */
    @Override
    public void showInjury(InjuryEntity injury) {
        // A null report leaves the form as it is.
        if (injury == null) return;
        mInjury = injury;
        // The tagged child is rebuilt from the report's child id and name, with that id set as
        // both id and childId.
        UserEntity child = new UserEntity();
        child.setId(injury.getChildId());
        child.setChildId(injury.getChildId());
        child.setName(injury.getChild());
        mTagPeople.clear();
        mTagPeople.add(child);
        // ids and values are parallel: values[i] goes into the field ids[i], across 21 pairs in
        // order. The loop runs over ids.length, so both arrays must change together.
        int[] ids = {
                ResourceIds.injury_report_edt_incident_date,
                ResourceIds.injury_report_edt_incident_loc,
                ResourceIds.injury_report_edt_incident_activity,
                ResourceIds.injury_report_edt_incident_cause,
                ResourceIds.injury_report_edt_incident_surrounding,
                ResourceIds.injury_report_edt_incident_missing,
                ResourceIds.injury_report_edt_incident_removed,
                ResourceIds.injury_report_edt_action_detail,
                ResourceIds.injury_report_edt_action_medical_details,
                ResourceIds.injury_report_edt_action_medical_step,
                ResourceIds.injury_report_edt_noti_parent,
                ResourceIds.injury_report_edt_noti_parent_date,
                ResourceIds.injury_report_edt_noti_director,
                ResourceIds.injury_report_edt_noti_director_date,
                ResourceIds.injury_report_edt_noti_other,
                ResourceIds.injury_report_edt_noti_other_date,
                ResourceIds.injury_report_edt_noti_regulatory,
                ResourceIds.injury_report_edt_noti_regulatory_date,
                ResourceIds.injury_report_edt_additional_note,
                ResourceIds.injury_report_edt_witness_name,
                ResourceIds.injury_report_edt_rp};
        String[] values = {
                injury.getIncidentDate(),
                injury.getLocation(),
                injury.getGeneralActivity(),
                injury.getInjuryTrauma(),
                injury.getIllness(),
                injury.getMissing(),
                injury.getTakenOrRemoved(),
                injury.getActionTaken(),
                injury.getActionTakenDetails(),
                injury.getStepsTaken(),
                injury.getParentNotified(),
                injury.getParentNotifiedDateTime(),
                injury.getDirectorNotified(),
                injury.getDirectorNotifiedDateTime(),
                injury.getOtherAgency(),
                injury.getOtherAgencyDateTime(),
                injury.getRegulatoryAuthority(),
                injury.getRegulatoryAuthorityDateTime(),
                injury.getAdditionalNotes(),
                injury.getWitnessName(),
                injury.getRpName()};
        for (int i = 0; i < ids.length; i++) ((CustomEditText) findView(ids[i])).setText(values[i]);
        ((CheckBox) findView(ResourceIds.injury_report_cb_action_medical)).setChecked(injury.isMedicalAttention());
        ((CheckBox) findView(ResourceIds.injury_report_cb_action_service)).setChecked(injury.isEmergencyServicesAttend());
        // A null affected list unchecks every box.
        List<String> affected = injury.getAffected() != null ? injury.getAffected() : new ArrayList<>();
        // Matching uses the exact box text, so a stored value that differs from the array string
        // leaves its box unchecked.
        for (CheckBox box : natureCheckBoxes) box.setChecked(affected.contains(box.getText().toString()));
    }

    @Override
    public void showSaveResult(boolean success, boolean isRx, String message) {
        // Progress is hidden on both outcomes.
        hideProgress();
        if (!success) {
            // A null or empty server message falls back to the generic save error.
            showMessage(message == null || message.isEmpty() ? getString(R.string.err_injury_report_save) : message);
            return;
        }
        // On success, isSaving is set, the saved message is shown and the screen closes.
        isSaving = true;
        showMessage(R.string.injury_report_saved);
        finish();
    }

    @Override
    public void showError() {
        showMessage(R.string.err_injury_report_save);
    }
}
