/*
 * Shows one injury report, taken from the fragment arguments, as a read-only form, and lets a
 * parent add a drawn signature, a name, an incident type and comments. bindInjury copies the
 * report's fields into views found through findView, which caches each found view by id until the
 * view hierarchy is destroyed; refreshParentSection then switches the parent area between its
 * unsigned input state and its signed summary. submitSignature checks the parent input, uploads
 * the drawing as a bitmap, keeps the returned URL in parentSignatureUrl and calls
 * submitParentAcknowledgement, which builds a JSON body from stored credentials and the parent
 * fields and sends it asynchronously. The result comes back through onReportUpdated, which writes
 * the submitted values into the shared injury object, redraws the parent area and closes the
 * progress dialog. bindInjury must run first, because every later method reads injury.
 */
package app.injury;

import app.attendance.ApiRequestFactory;
import app.attendance.JsonFieldSetter;
import app.attendance.JsonPairFactory;
import app.adapter.BaseMvpFragment;
import app.attendance.report.TextFormatter;
import app.service.ResourceIds;
import app.signature.ParentSignatureListener;
import app.ui.boardcard.SignatureChangeListener;
import app.ui.click.ClickListener;
import app.upload.UploadResultReceiver;
import app.util.ApiHelper;
import app.util.DialogHelper;
import app.util.PrefsHolder;
import app.widget.ConfirmDialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.InjuryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.preview.PreviewActivity;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.MediaView;
import au.com.dortelio.ui.view.SignatureView;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * InjuryDetailFragment
 * Description: this fragment contains all details of Injury Form,
 */
public final class InjuryDetailFragment extends BaseMvpFragment<StaffView, StaffPresenter> implements StaffView, ParentSignatureListener {

    //region init
    public static final int DEFAULT_INDEX = 0;
    /**
     * A single dialog instance serves as the progress indicator during submission; bindInjury
     * attaches a SignatureChangeListener to it, and showProgressDialog and dismissConfirmDialog
     * show and close it.
     */
    public ConfirmDialog confirmDialog = new ConfirmDialog();
    /**
     * Holds the URL returned by the signature upload; submitParentAcknowledgement sends it when
     * the report has no stored signature, and onReportUpdated copies it into the report after a
     * successful update.
     */
    public String parentSignatureUrl;
    /**
     * Holds the report being shown, assigned in bindInjury from the arguments; the other methods
     * dereference it without a null check, so they rely on bindInjury having found a report.
     */
    public InjuryEntity injury;
    /**
     * When true, submitParentAcknowledgement returns without sending; submitSignature sets it to
     * false at the start of each attempt.
     */
    public boolean isSubmitting;
    //endregion

    public InjuryDetailFragment() { }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_injury_detail;
    }

    @Override
    public Class<StaffPresenter> getPresenterClass() {
        return StaffPresenter.class;
    }

    @Override
    public void clearViews() {
        // Dropping the cached views makes the next findView call search the current hierarchy
        // again.
        viewCache.clear();
    }

    /**
     * Keeps the views already found, keyed by resource id, so repeated findView calls for the same
     * id skip the tree search.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy being destroyed; clearing them stops findView
        // from handing them out after the view is recreated.
        viewCache.clear();
    }

    @Override
    public View findView(int id) {
        // A cache hit returns at once; on a miss the root view is searched and only a non-null
        // result is stored, so an id absent from the layout, or a call made while getView() is
        // null, returns null and is searched again next time.
        View cacheView = viewCache.get(id);
        if (cacheView == null){
            cacheView = getView();
            if (cacheView != null){
                cacheView = cacheView.findViewById(id);
                if (cacheView != null){
                    viewCache.put(id, cacheView);
                }
            } else {
                cacheView = null;
            }
        }
        return cacheView;
    }

    /**
     * Fills every section from the report stored under "INTENT_INJURY_REPORT"; requireArguments
     * throws when the fragment has no arguments, and a null report leaves all views untouched.
     * Optional sections are only switched to visible when their data is present, and the parent
     * area is finished by refreshParentSection.
     */
    @Override
    public void bindInjury() {

        //region init listeners
        goBackToParent(this);

        //<editor-fold desc="OnClickListener">
        findView(ResourceIds.injury_detail_edt_parent_date).setOnClickListener(new ClickListener(this));
        //</editor-fold>

        InjuryEntity report = (InjuryEntity)requireArguments().getSerializable("INTENT_INJURY_REPORT");
        if (report != null) {
            injury = report;

            //region init signature view
            SignatureView signatureView = (SignatureView) findView(ResourceIds.injury_detail_parental_sign);
            signatureView.setHint(R.string.signature);
            confirmDialog.listener = new SignatureChangeListener(this);
            //endregion

            //region instance data for affected layout
            if (injury.getAffected() != null) {
                LinearLayout layout = (LinearLayout) findView(ResourceIds.injury_detail_check_list_ll);
                // Clearing first keeps a second bind from listing the affected items twice.
                layout.removeAllViews();
                View child;
                CheckBox checkBox;
                LayoutInflater inflater = LayoutInflater.from(getBaseActivity());
                for (String affect : injury.getAffected()) {
                    child = inflater.inflate(R.layout.layout_injury_check_box,null,false);
                    checkBox = child.findViewById(R.id.injury_check_box);
                    // Each affected item becomes a checked but disabled checkbox, so the list can
                    // be read but not changed.
                    checkBox.setChecked(true);
                    checkBox.setEnabled(false);
                    checkBox.setText(affect);
                    LinearLayout group = (LinearLayout) findView(ResourceIds.injury_detail_check_list_ll);
                    group.addView(child);
                }
                LinearLayout linearLayout = (LinearLayout) findView(ResourceIds.injury_detail_checklist);
                linearLayout.setVisibility(View.VISIBLE);
            }
            //endregion

            //region instance data for media layout
            if (!TextUtils.isEmpty(injury.getMediaUrl())) {
                MediaView mediaView = (MediaView) findView(ResourceIds.injury_detail_media);
                mediaView.setMedia(getBaseActivity(), injury.getMediaUrl(), this);

                LinearLayout linearLayout = (LinearLayout) findView(ResourceIds.injury_detail_checklist);
                linearLayout.setVisibility(View.VISIBLE);
            }
            //endregion

            //region instance data for additional layout
            if (!TextUtils.isEmpty(injury.getAdditionalNotes())) {
                CustomTextView textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_additional_note);
                textView.setText(injury.getAdditionalNotes());
                LinearLayout linearLayout = (LinearLayout) findView(ResourceIds.injury_detail_ll_additional);
                linearLayout.setVisibility(View.VISIBLE);
            }
            //endregion

            String dateTime = null;
            BaseEntity.DateEntity entity;

            //region instance content for staff layout
            if ((entity = injury.getDateAdded()) != null) {
                // dateTime stays null when the report has no added date; the same value is reused
                // for the staff, witness and rp lines.
                dateTime = entity.getDateString("yyyy/MM/dd hh:mm aaa");
            }

            CustomTextView staffTextView = (CustomTextView) findView(ResourceIds.injury_detail_tv_staff_name);
            // Passing Locale.US makes the formatted text independent of the device locale.
            staffTextView.setText(String.format((Locale.US), getString(R.string.injure_name_date_holder),
                    injury.getStaffName(), dateTime));
            //endregion

            //region instance content for witness layout
            CustomTextView witnessTextView = (CustomTextView) findView(ResourceIds.injury_detail_tv_witness_name);
            witnessTextView.setText(String.format((Locale.US), getString(R.string.injure_name_date_holder),
                    injury.getWitnessName(), dateTime));
            //endregion

            //region instance content for notified director layout
            CustomTextView directorTextView = (CustomTextView) findView(ResourceIds.injury_detail_tv_noti_director);
            // The director line pairs the notified director with their own notified time instead
            // of dateTime, and is formatted through TextFormatter with the same placeholder
            // string.
            String string = getString(R.string.injure_name_date_holder);
            Object objects[] = new Object[]{injury.getDirectorNotified(), injury.getDirectorNotifiedDateTime()};
            TextFormatter.setFormattedText(objects, 2, string, "format(format, *args)", directorTextView);
            //endregion

            //region instance content for notified parent layout
            if (!TextUtils.isEmpty(injury.getParentNotified())) {
                // The parent, other agency and regulatory authority sections follow the same
                // pattern: each is shown only when a name is recorded, and it is then filled with
                // that name and its own time through TextFormatter.
                LinearLayout linearLayout = (LinearLayout) findView(ResourceIds.injury_detail_ll_noti_parent);
                linearLayout.setVisibility(View.VISIBLE);

                CustomTextView textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_noti_parent);
                string = getString(R.string.injure_name_date_holder);
                objects = new Object[]{injury.getParentNotified(), injury.getParentNotifiedDateTime()};
                TextFormatter.setFormattedText(objects, 2, string, "format(format, *args)", textView);
            }
            //endregion

            //region instance content for rp layout
            // hidden only when there is no rp name but an rp signature exists
            if (!TextUtils.isEmpty(injury.getRpName()) || TextUtils.isEmpty(injury.getRpSignature())) {
                LinearLayout linearLayout = (LinearLayout) findView(ResourceIds.injury_detail_ll_rp);
                linearLayout.setVisibility(View.VISIBLE);

                // The rp line reuses the staff dateTime, and the rp signature image is loaded into
                // its own ImageView within the same section.
                TextView textView = (TextView) findView(ResourceIds.injury_detail_tv_rp_name);
                String rpFormat = getString(R.string.injure_name_date_holder);
                String rpName = injury.getRpName();
                textView.setText(String.format((Locale.US), rpFormat, rpName, dateTime));

                //region  instance image for rp
                DialogHelper.INSTANCE.loadImage(getBaseActivity(),
                        (ImageView)findView(ResourceIds.injury_detail_imv_rp_sign),
                        injury.getRpSignature(),
                        0,
                        0);
                //endregion
            }
            //endregion

            //region instance content for agency layout
            if (!TextUtils.isEmpty(injury.getOtherAgency())) {
                LinearLayout linearLayout = (LinearLayout) findView(ResourceIds.injury_detail_ll_noti_other);
                linearLayout.setVisibility(View.VISIBLE);

                CustomTextView textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_noti_other);
                string = getString(R.string.injure_name_date_holder);
                objects = new Object[]{injury.getOtherAgency(), injury.getOtherAgencyDateTime()};
                TextFormatter.setFormattedText(objects, 2, string, "format(format, *args)", textView);
            }
            //endregion

            //region instance content for regulatory authority layout
            if (!TextUtils.isEmpty(injury.getRegulatoryAuthority())) {
                LinearLayout linearLayout = (LinearLayout) findView(ResourceIds.injury_detail_ll_noti_regulatory);
                linearLayout.setVisibility(View.VISIBLE);

                CustomTextView textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_noti_regulatory);
                string = getString(R.string.injure_name_date_holder);
                objects = new Object[]{injury.getRegulatoryAuthority(), injury.getRegulatoryAuthorityDateTime()};
                TextFormatter.setFormattedText(objects, 2, string, "format(format, *args)", textView);
            }
            //endregion

            //region instance content for action layout
            CustomTextView actionTextView = (CustomTextView) findView(ResourceIds.injury_report_tv_action_medical);
            // Both flags are always shown as Yes or No; the details section below appears only
            // when at least one is true. For example, medical false and emergency true gives "No"
            // and "Yes" and makes the details visible.
            actionTextView.setText(injury.isMedicalAttention() ? "Yes" : "No");

            CustomTextView serviceTextView = (CustomTextView) findView(ResourceIds.injury_report_tv_action_service);
            serviceTextView.setText(injury.isEmergencyServicesAttend() ? "Yes" : "No");

            if (injury.isMedicalAttention() || injury.isEmergencyServicesAttend()) {
                LinearLayout linearLayout = (LinearLayout) findView(ResourceIds.injury_detail_ll_medical);
                linearLayout.setVisibility(View.VISIBLE);

                CustomTextView textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_action_medical);
                textView.setText(injury.getActionTakenDetails());
            }
            //endregion

            //region general content
            CustomTextView textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_action_medical_step);
            // These fields are set without checks; TextView shows null text as empty, so missing
            // values leave the view blank.
            textView.setText(injury.getStepsTaken());

            textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_action_detail);
            textView.setText(injury.getActionTaken());
            //endregion

            //region instance content for injury layout
            textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_incident_date);
            textView.setText(injury.getIncidentDate());

            textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_incident_loc);
            textView.setText(injury.getLocation());

            textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_incident_activity);
            textView.setText(injury.getGeneralActivity());

            textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_incident_cause);
            textView.setText(injury.getInjuryTrauma());

            textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_incident_surrounding);
            textView.setText(injury.getIllness());

            textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_incident_missing);
            textView.setText(injury.getMissing());

            textView = (CustomTextView) findView(ResourceIds.injury_detail_tv_incident_removed);
            textView.setText(injury.getTakenOrRemoved());
            //endregion

            //region init spinner - the incident type spinner.
            DialogHelper.INSTANCE.setupSpinner(getBaseActivity(), (Spinner) findView(ResourceIds.injury_detail_selector_parent_ack), R.layout.item_spn_injury, R.array.injuryType);
            //endregion

            //region parent section
            refreshParentSection();
            //endregion

            //region set image for witness signature
            DialogHelper.INSTANCE.loadImage(getBaseActivity(),
                    (ImageView)findView(ResourceIds.injury_detail_imv_witness_sign),
                    injury.getWitnessSignature(),
                    0,
                    0);
            //endregion

            //region set image for staff signatuure
            DialogHelper.INSTANCE.loadImage(getBaseActivity(),
                    (ImageView)findView(ResourceIds.injury_detail_imv_staff_sign),
                    injury.getPersonCompletingSignature(),
                    0,
                    0);
            //endregion
        }
    }

    /**
     * Starts PreviewActivity for the report's single media URL, marked as remote with is_local
     * false, and passes the clicked position; the data and view arguments are not read.
     */
    @Override
    public void openMediaPreview(Object data, View view, int position) {
        Context context = getBaseActivity();
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("intent_preview_media", injury.getMediaUrl());
        intent.putExtra("intent_preview_is_local", false);
        intent.putExtra("intent_preview_media_post", position);
        context.startActivity(intent);
    }

    /**
     * Runs when the parent confirms. With a stored signature, it shows progress and resends that
     * signature with the current comments. With no stored signature and an empty pad, it moves
     * focus to the pad and shows must_sign_signature. With the incident type spinner still at
     * position 0, which counts as no type chosen, it moves focus to the spinner without a message.
     * Otherwise it uploads the drawing and submits with the returned URL.
     */
    @Override
    public void submitSignature() {
        isSubmitting = false;
        if (!TextUtils.isEmpty(injury.getParentSignature())) {
            showProgressDialog();
            submitParentAcknowledgement(true);
        } else if (((SignatureView)findView(ResourceIds.injury_detail_parental_sign)).isEmpty()) {

            //region request focus - set signature empty
            ((SignatureView)findView(ResourceIds.injury_detail_parental_sign)).getParent().requestChildFocus(
                    ((SignatureView)findView(ResourceIds.injury_detail_parental_sign)),
                    ((SignatureView)findView(ResourceIds.injury_detail_parental_sign)));
            //endregion
            showMessage(R.string.must_sign_signature);
        } else if (((Spinner)findView(ResourceIds.injury_detail_selector_parent_ack)).getSelectedItemPosition() == 0) {

            //region request focus - set parent's incident type spinner empty
            ((Spinner)findView(ResourceIds.injury_detail_selector_parent_ack)).getParent()
                    .requestChildFocus((Spinner)findView(ResourceIds.injury_detail_selector_parent_ack),
                                       (Spinner)findView(ResourceIds.injury_detail_selector_parent_ack));
            //endregion
        } else {
            // Progress is shown before the upload so it covers both the upload and the update; an
            // upload failure or onReportUpdated closes it.
            showProgressDialog();
            //region create and upload signature
            Bitmap bitmap = ((SignatureView)findView(ResourceIds.injury_detail_parental_sign)).getSignaturePad().getSignatureBitmap();
            ApiHelper.INSTANCE.uploadBitmap(getBaseActivity(), bitmap, new UploadResultReceiver.ResultListener() {
                @Override
                public void onResult(int resultCode, Bundle resultData) {
                    // Only whether resultData is null decides the outcome; resultCode is not read.
                    if (resultData == null) {
                        showMessage(R.string.injury_report_media_fails);
                        dismissConfirmDialog();
                    } else {
                        // The URL must be stored before calling
                        // submitParentAcknowledgement(false), which reads parentSignatureUrl as
                        // the signature to send.
                        parentSignatureUrl = resultData.getString("intent_upload_service_media_url");
                        submitParentAcknowledgement(false);
                    }
                }
            });
            //endregion
        }
    }

    /**
     * Receives the update result. On any success the parent comments are copied from the note
     * field. When isParent is false, the uploaded URL, the typed name, the selected incident type
     * and the current time are also copied in, so refreshParentSection shows the signed summary
     * without reloading. The dialog is closed whether or not the update succeeded.
     */
    @Override
    public void onReportUpdated(boolean isSuccess, boolean isParent) {
        if (isSuccess) {
            showMessage(R.string.incident_report_updated);
            injury.setParentComments(String.valueOf(((CustomEditText)findView(ResourceIds.injury_detail_parental_note)).getText()));
            if (!isParent) {
                // The parent date comes from the device clock at the moment the success arrives,
                // not from the server.
                BaseEntity.DateEntity nowDate = new BaseEntity().new DateEntity(System.currentTimeMillis());
                injury.setParentSignature(parentSignatureUrl);
                injury.setParentName(String.valueOf(((CustomEditText)findView(ResourceIds.injury_detail_edt_parent)).getText()));
                injury.setIncidentType(((Spinner)findView(ResourceIds.injury_detail_selector_parent_ack)).getSelectedItem().toString());
                injury.setParentDate(nowDate);
            }

            refreshParentSection();
        }
        dismissConfirmDialog();
    }

    @Override
    public void onItemClick(Object data, View view, int position) {}

    @Override
    public void showProgressDialog() {
        // The isAdded check stops repeated calls from showing the same dialog instance a second
        // time.
        if (!confirmDialog.isAdded()) {
            confirmDialog.show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void dismissConfirmDialog() {
        // Any exception from dismiss is swallowed, so callers can close the dialog
        // unconditionally.
        try {
            confirmDialog.dismiss();
        } catch (Exception e) {}
    }

    /**
     * Builds and sends the update. When parentIsSigned is true, the name, type and signature come
     * from the stored report, with a null name or type sent as "". When it is false, they come
     * from the uploaded URL, the parent name field and the spinner's selected text. Comments
     * always come from the note field. The request is enqueued, so the method returns before the
     * server replies, and IncidentUpdateCallback receives the presenter and the flag.
     */
    public final void submitParentAcknowledgement(boolean parentIsSigned) {
        if (isSubmitting) return;
        String parentSignature = "";
        String parentName = "";
        String incidentType = "";
        if (parentIsSigned) {
            parentSignature = injury.getParentSignature();
            parentName = injury.getParentName() != null ? injury.getParentName() : "";
            incidentType = injury.getIncidentType() != null ? injury.getIncidentType() : "";
        } else {
            parentSignature = parentSignatureUrl;
            parentName = String.valueOf(((CustomEditText)findView(ResourceIds.injury_detail_edt_parent)).getText());
            incidentType = ((Spinner)findView(ResourceIds.injury_detail_selector_parent_ack)).getSelectedItem().toString();
        }

        StaffPresenter presenter = getPresenter();
        String reportId = injury.getId();
        String parentComments = String.valueOf(((CustomEditText)findView(ResourceIds.injury_detail_parental_note)).getText());

        //region build request body
        JsonObject incident = JsonPairFactory.buildRequestJson("pref_user_id", "preName", "", "defaultValue");
        // Each credential is read from PrefsHolder.prefs and falls back to "" when the preferences
        // are not set up or the key is absent, so no null UserId, Token or CentreId is passed on.
        SharedPreferences prefs = PrefsHolder.prefs;
        String userId;
        if (prefs == null || (userId = prefs.getString("pref_user_id", "")) == null) {
            userId = "";
        }
        JsonFieldSetter.addFieldAndValidate(incident, "UserId", userId, "pref_user_tkn", "preName", "", "defaultValue");
        prefs = PrefsHolder.prefs;
        String token;
        if (prefs == null || (token = prefs.getString("pref_user_tkn", "")) == null) {
            token = "";
        }
        JsonFieldSetter.addFieldAndValidate(incident, "Token", token, "pref_centre_id", "preName", "", "defaultValue");
        prefs = PrefsHolder.prefs;
        String centreId = "";
        if (prefs != null) {
            String savedCentreId = prefs.getString("pref_centre_id", "");
            if (savedCentreId != null) {
                centreId = savedCentreId;
            }
        }
        // CentreId, Id and the parent fields are added as plain properties; ParentSignature and
        // ParentComments go in through JsonFieldSetter.set, and the object it returns is what gets
        // sent.
        incident.addProperty("CentreId", centreId);
        incident.addProperty("Id", reportId);
        incident.addProperty("ParentName", parentName);
        incident.addProperty("IncidentType", incidentType);
        JsonObject body = JsonFieldSetter.set(incident, "ParentSignature", parentSignature, "ParentComments", parentComments);
        //endregion

        ApiRequestFactory.create(body, "incident", incident).service.updateIncident(body)
                .enqueue(new IncidentUpdateCallback(presenter, parentIsSigned));
    }

    /**
     * Switches the parent area on whether the report has a parent signature. Unsigned shows the
     * signature pad, the date input and the parent input fields, and hides the summary. Signed
     * hides the inputs and shows the sentence, the date and the signature image.
     */
    public final void refreshParentSection() {
        if (TextUtils.isEmpty(injury.getParentSignature())) {
            //region not signed
            findView(ResourceIds.injury_detail_parental_sign).setVisibility(View.VISIBLE);
            findView(ResourceIds.injury_detail_ll_parent_date).setVisibility(View.GONE);
            findView(ResourceIds.injury_detail_tv_parent_text).setVisibility(View.GONE);
            findView(ResourceIds.injury_detail_imv_parent_sign).setVisibility(View.GONE);
            findView(ResourceIds.injury_detail_edt_parent_date).setVisibility(View.VISIBLE);
            findView(ResourceIds.injury_detail_ll_parent_input).setVisibility(View.VISIBLE);
            //endregion
        } else {
            //region signed
            findView(ResourceIds.injury_detail_parental_sign).setVisibility(View.GONE);
            findView(ResourceIds.injury_detail_edt_parent_date).setVisibility(View.GONE);
            findView(ResourceIds.injury_detail_ll_parent_input).setVisibility(View.GONE);

            findView(ResourceIds.injury_detail_tv_parent_text).setVisibility(View.VISIBLE);
            findView(ResourceIds.injury_detail_ll_parent_date).setVisibility(View.VISIBLE);
            findView(ResourceIds.injury_detail_imv_parent_sign).setVisibility(View.VISIBLE);

            //region vary text
            StringBuilder sb = new StringBuilder();
            // The sentence is "I " + parent name + " " + the have_been_notified_of_my_child text +
            // " " + incident type; StringBuilder appends a null name or type as "null".
            sb.append("I ");
            sb.append(injury.getParentName());
            sb.append(' ');
            sb.append(getString(R.string.have_been_notified_of_my_child));
            sb.append(' ');
            sb.append(injury.getIncidentType());
            ((CustomTextView)findView(ResourceIds.injury_detail_tv_parent_text)).setText(sb.toString());
            //endregion

            //region vary date
            CustomTextView dateTextView = (CustomTextView) findView(ResourceIds.injury_detail_tv_parent_date);
            // getParentDate() is dereferenced here, so a signed report needs a parent date;
            // onReportUpdated sets one together with a new signature.
            dateTextView.setText(
                    injury.getParentDate().getDateString(
                            "yyyy/MM/dd hh:mm aaa"));
            //endregion

            //region vary image
            DialogHelper.INSTANCE.loadImage(getBaseActivity(),
                    (ImageView)findView(ResourceIds.injury_detail_imv_parent_sign),
                    injury.getParentSignature(),
                    0,
                    0);
            //endregion
            //endregion
        }

        // Comments are written only when present, so a null value keeps the field's current text;
        // the cursor is then placed after the last character.
        if (injury.getParentComments() != null){
            //region vary edt
            ((CustomEditText)findView(ResourceIds.injury_detail_parental_note)).setText(injury.getParentComments());

            ((CustomEditText)findView(ResourceIds.injury_detail_parental_note)).setSelection(
                    injury.getParentComments().length());
            //endregion
        }
    }
}
