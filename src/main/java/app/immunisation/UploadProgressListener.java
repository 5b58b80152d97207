/*
 * Handles upload service results for the immunisation record screen. Progress results move the
 * activity's upload dialog. A successful completion collects the media URL, the child id and name
 * from the activity's intent, the selected spinner value and session fields into a JSON payload.
 * It sends this through ApiRequestFactory's belvelix request, and UploadCallback gets the response
 * together with the screen's presenter.
 */
package app.immunisation;

import app.attendance.ApiRequestFactory;

import android.os.Bundle;
import android.widget.Spinner;

import app.service.ResourceIds;

import app.upload.UploadResultReceiver;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.immunisationrecord.BelvelixRecordActivity;

import com.google.gson.JsonObject;

import app.util.UserSession;

import kotlin.jvm.internal.Intrinsics;

/**
 * Code 200 updates progress, 201 marks completion, and other codes are ignored. Only a successful,
 * uncancelled completion posts the belvelix record.
 */
public final class UploadProgressListener implements UploadResultReceiver.ResultListener {
    public final BelvelixRecordActivity activity;

    public UploadProgressListener(final BelvelixRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int i, final Bundle bundle) {
        // A missing bundle counts as a failure whatever the result code.
        if (bundle == null) {
            this.activity.showMessage(R.string.injury_report_media_fails);
            this.activity.hideLoading();
            return;
        }
        if (i == 200) {
            // getInt yields 0 when the progress key is absent.
            this.activity.uploadDialog.updateProgress(bundle.getInt("intent_upload_service_progress"));
            return;
        }
        if (i != 201) {
            return;
        }
        // getBoolean defaults to false, so a completion without the success flag is reported as a
        // failure.
        if (!bundle.getBoolean("intent_upload_service_success")) {
            this.activity.showMessage(R.string.injury_report_media_fails);
            this.activity.hideLoading();
            return;
        }
        // After a cancel, the finished upload is not recorded and only the loading indicator is
        // hidden.
        if (this.activity.uploadCancelled) {
            this.activity.hideLoading();
            return;
        }
        String mediaUrl;
        // Missing values become empty strings, so the JSON holds no nulls for these fields.
        if ((mediaUrl = bundle.getString("intent_upload_service_media_url")) == null) {
            mediaUrl = "";
        }
        final BelvelixRecordActivity activity = this.activity;
        String childId;
        if ((childId = activity.getIntent().getStringExtra("intent_injury_child")) == null) {
            childId = "";
        }
        String childName;
        if ((childName = activity.getIntent().getStringExtra("intent_injury_child_name")) == null) {
            childName = "";
        }
        // Needs a selected spinner item: getSelectedItem returns null when there is none, and
        // toString would then throw.
        final String vaccinationType = ((Spinner) activity.findCachedViewById(ResourceIds.belvelix_spn_time)).getSelectedItem().toString();
        final ImmunisationPresenter presenter = activity.getPresenter();
        // Order matters, because positions 0 to 3 map to Id, Name, VaccinationType and MediaUrl
        // below.
        final String[] array = { childId, childName, vaccinationType, mediaUrl };
        Intrinsics.checkNotNullParameter(array, "params");
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Token", UserSession.getToken());
        jsonObject.addProperty("UserId", UserSession.getUserId());
        jsonObject.addProperty("Id", array[0]);
        jsonObject.addProperty("Name", array[1]);
        jsonObject.addProperty("VaccinationType", array[2]);
        jsonObject.addProperty("MediaUrl", array[3]);
        jsonObject.addProperty("CentreId", UserSession.getCentreId());
        jsonObject.addProperty("Centre", UserSession.getCentre());
        final JsonObject jsonObject2 = new JsonObject();
        ApiRequestFactory.create(jsonObject2, "belvelix", jsonObject).service.addBelvelix(jsonObject2).enqueue(new UploadCallback(presenter));
    }
}
