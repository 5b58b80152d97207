/*
 * Handles the report-media upload and, once it finishes, fills the activity's InjuryEntity from
 * the user session, the form fields and the stored signature URLs, then submits it. A null bundle
 * is an error; code 200 carries progress; code 201 with the success flag set starts the save
 * unless the activity is already saving; any other code is ignored. The useRx flag picks the
 * submission path: an Rx call handled by ResultConsumer, or a Retrofit call handled by
 * InjurySaveCallback. It runs after MediaUploadCallback has put the signature URLs on the
 * activity.
 */
package app.injury;

import android.os.Bundle;
import android.widget.CheckBox;

import app.api.ApiClientFactory;
import app.service.ResourceIds;
import app.upload.UploadResultReceiver;
import app.util.UserSession;
import au.com.dortelio.entity.InjuryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.galneza.GalneZaActivity;
import au.com.dortelio.ui.view.CustomCheckbox;
import au.com.dortelio.ui.view.CustomEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class UploadResultCallback implements UploadResultReceiver.ResultListener {
    /**
     * All state it reads or writes lives on this activity: mInjury, the form views, the signature
     * URLs and the flags.
     */
    public final GalneZaActivity activity;

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // A null bundle counts as failure, whatever the result code.
        if (resultData == null) {
            this.activity.showError(R.string.injury_report_media_fails);
            this.activity.hideProgress();
        } else if (resultCode != 200) {
            // 201 reports the finished upload, 200 reports progress
            if (resultCode == 201) {
                // A 201 whose success flag is false is a failed upload, so an error is shown and
                // nothing is submitted.
                if (!resultData.getBoolean("intent_upload_service_success")) {
                    this.activity.showError(R.string.injury_report_media_fails);
                    this.activity.hideProgress();
                } else if (!this.activity.isSaving) {
                    // Reached only for a successful 201 while isSaving is false; this URL of the
                    // uploaded media is put on the entity further down.
                    String mediaUrl = resultData.getString("intent_upload_service_media_url");
                    // Session values for centre, staff and token are copied onto the entity so the
                    // request carries them.
                    activity.mInjury.setCentre(UserSession.getCentre());
                    activity.mInjury.setCentreId(UserSession.getCentreId());
                    activity.mInjury.setStaffId(UserSession.getStaffId());
                    activity.mInjury.setToken(UserSession.getToken());
                    // The report is filed for the first child only, and get(0) throws if children
                    // is empty.
                    activity.mInjury.setChildId(activity.children.get(0).getId());
                    activity.mInjury.setChild(activity.children.get(0).getName());
                    // The variable location is reused for every text field. String.valueOf turns a
                    // null getText result into the text "null" rather than throwing.
                    String location = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_incident_date)).getText());
                    activity.mInjury.setIncidentDate(location);
                    location = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_incident_loc)).getText());
                    activity.mInjury.setLocation(location);
                    location = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_incident_activity)).getText());
                    activity.mInjury.setGeneralActivity(location);
                    location = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_incident_cause)).getText());
                    activity.mInjury.setInjuryTrauma(location);
                    location = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_incident_surrounding)).getText());
                    activity.mInjury.setIllness(location);
                    location = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_incident_missing)).getText());
                    activity.mInjury.setMissing(location);
                    location = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_incident_removed)).getText());
                    activity.mInjury.setTakenOrRemoved(location);
                    String cb;
                    // Collects the label of each checked nature box, in checkbox order; a box
                    // whose label equals the injury_other string is replaced by the free text.
                    List<String> affected = new ArrayList<>();
                    for (CheckBox checkBox2 : activity.natureCheckBoxes) {
                        if (checkBox2.isChecked()) {
                            cb = checkBox2.getText().toString();
                            if (cb.equals(activity.getString(R.string.injury_other))) {
                                // With useRx the free text is sent alone; otherwise it is
                                // prefixed, e.g. text Burn becomes "Other - Burn".
                                if (activity.useRx) {
                                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_nature_other)).getText());
                                } else {
                                    cb = "Other - " + ((CustomEditText) activity.findView(ResourceIds.injury_report_edt_nature_other)).getText();
                                }
                            }
                            affected.add(cb);
                        }
                    }
                    activity.mInjury.setAffected(affected);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_action_detail)).getText());
                    activity.mInjury.setActionTaken(cb);
                    // Both checkboxes give plain booleans, so an unticked box is sent as false.
                    boolean checked = ((CustomCheckbox) activity.findView(ResourceIds.injury_report_cb_action_service)).isChecked();
                    activity.mInjury.setEmergencyServicesAttend(checked);
                    checked = ((CustomCheckbox) activity.findView(ResourceIds.injury_report_cb_action_medical)).isChecked();
                    activity.mInjury.setMedicalAttention(checked);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_action_medical_details)).getText());
                    activity.mInjury.setActionTakenDetails(cb);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_action_medical_step)).getText());
                    activity.mInjury.setStepsTaken(cb);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_noti_parent)).getText());
                    activity.mInjury.setParentNotified(cb);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_noti_parent_date)).getText());
                    activity.mInjury.setParentNotifiedDateTime(cb);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_noti_director)).getText());
                    activity.mInjury.setDirectorNotified(cb);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_noti_director_date)).getText());
                    activity.mInjury.setDirectorNotifiedDateTime(cb);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_noti_other)).getText());
                    activity.mInjury.setOtherAgency(cb);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_noti_other_date)).getText());
                    activity.mInjury.setOtherAgencyDateTime(cb);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_noti_regulatory)).getText());
                    activity.mInjury.setRegulatoryAuthority(cb);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_noti_regulatory_date)).getText());
                    activity.mInjury.setRegulatoryAuthorityDateTime(cb);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_additional_note)).getText());
                    activity.mInjury.setAdditionalNotes(cb);
                    cb = String.valueOf(((CustomEditText) activity.findView(ResourceIds.injury_report_edt_witness_name)).getText());
                    activity.mInjury.setWitnessName(cb);
                    // These signature URLs were set on the activity by MediaUploadCallback before
                    // this media upload started.
                    activity.mInjury.setWitnessSignature(activity.witnessSignature);
                    activity.mInjury.setPersonCompletingSignature(activity.personSignature);
                    activity.mInjury.setMediaUrl(mediaUrl);
                    InjuryEntity injuryEntity = activity.mInjury;
                    cb = String.valueOf(((CustomEditText) this.activity.findView(ResourceIds.injury_report_edt_rp)).getText());
                    injuryEntity.setRpName(cb);
                    // The rp signature is set only when non-empty; otherwise the entity keeps
                    // whatever rp signature it already had.
                    if (this.activity.rpSignature != null && this.activity.rpSignature.length() != 0) {
                        injuryEntity = activity.mInjury;
                        cb = this.activity.rpSignature;
                        injuryEntity.setRpSignature(cb);
                    }
                    boolean isChecked = ((CustomCheckbox) this.activity.findView(ResourceIds.injury_cb_draft)).isChecked();
                    // Draft is "yes" when ticked and null otherwise, never "no".
                    String str3 = isChecked ? "yes" : null;
                    activity.mInjury.setDraft(str3);

                    // The Rx request is built with buildJson(true, ...), runs on the io scheduler
                    // and delivers on the main thread; the first ResultConsumer gets the emitted
                    // result and the second any error.
                    if (activity.useRx) {
                        InjuryJsonBuilder presenter = this.activity.getPresenter();
                        InjuryEntity injury = this.activity.mInjury;
                        new ApiClientFactory().rxService.submitInjury(presenter.buildJson(true, injury))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultConsumer(presenter, 3), new ResultConsumer(presenter, 4));
                        // The return keeps the Retrofit path from also sending the report.
                        return;
                    }
                    // The Retrofit request is built with buildJson(false, ...) and enqueued
                    // asynchronously; InjurySaveCallback reports the outcome to the presenter's
                    // view.
                    InjuryJsonBuilder presenter = this.activity.getPresenter();
                    InjuryEntity injury = this.activity.mInjury;
                    (new ApiClientFactory()).service.saveInjury(presenter.buildJson(false, injury)).enqueue(new InjurySaveCallback(presenter));
                    return;
                }
            }
        } else {
            // Code 200 is progress; the value goes straight to progressView and is 0 if the key is
            // absent.
            int progress = resultData.getInt("intent_upload_service_progress");
            activity.progressView.setProgress(progress);
        }

    }

    public UploadResultCallback(GalneZaActivity activity) {
        this.activity = activity;
    }
}
