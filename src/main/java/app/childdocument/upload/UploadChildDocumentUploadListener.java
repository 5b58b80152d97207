/*
 * Reacts to messages from the upload service for a child document. Code 200 carries progress for
 * the activity's progress dialog, and 201 carries the final outcome. On success the media URL is
 * combined with the form fields, the child from the launching intent and the session into an
 * addChildDocument request. That request's response and error go to two DocumentAddConsumer
 * instances bound to the activity's presenter. A missing bundle or a failed upload shows a fail
 * message and dismisses the dialog.
 */
package app.childdocument.upload;

import app.attendance.JsonNestedBuilder;

import android.os.Bundle;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.childdocument.add.UploadChildDocumentActivity;
import au.com.dortelio.ui.view.CustomEditText;

import com.google.gson.JsonObject;

import app.util.UserSession;
import app.service.ResourceIds;
import app.api.ApiClientFactory;
import app.upload.UploadResultReceiver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class UploadChildDocumentUploadListener implements UploadResultReceiver.ResultListener {
    public final UploadChildDocumentActivity activity;

    public UploadChildDocumentUploadListener(UploadChildDocumentActivity uploadChildDocumentActivity) {
        this.activity = uploadChildDocumentActivity;
    }

    @Override
    public void onResult(int resultCode, Bundle bundle) {
        // A null bundle counts as a failed upload, whatever the result code.
        if (bundle == null) {
            activity.showMessage(R.string.injury_report_media_fails);
            // Any exception from dismissing the dialog is ignored so the callback still returns
            // normally.
            try {
                activity.progressDialog.dismissInternal(false, false);
            } catch (Exception e) {
            }
            return;
        }
        // Codes other than 200 and 201 fall through with no effect.
        if (resultCode != 200) {
            if (resultCode == 201) {
                if (bundle.getBoolean("intent_upload_service_success")) {
                    String mediaUrl = bundle.getString("intent_upload_service_media_url");
                    UploadChildDocumentActivity activity = this.activity;
                    // A null URL or intent extra becomes an empty string, so every JSON property
                    // gets a string value.
                    String url = mediaUrl == null ? "" : mediaUrl;
                    String title = String.valueOf(
                            ((CustomEditText) activity.findCachedViewById(ResourceIds.upload_child_document_tv_title)).getText());
                    String expiryDate = String.valueOf(
                            ((CustomEditText) activity.findCachedViewById(ResourceIds.upload_child_document_tv_time)).getText());
                    String note = String.valueOf(
                            ((CustomEditText) activity.findCachedViewById(ResourceIds.upload_child_document_tv_note)).getText());
                    String childIdExtra = activity.getIntent().getStringExtra("intent_injury_child");
                    String childId = childIdExtra == null ? "" : childIdExtra;
                    String childNameExtra = activity.getIntent().getStringExtra("intent_injury_child_name");
                    String childName = childNameExtra != null ? childNameExtra : "";
                    UploadChildDocumentPresenter presenter = activity.getPresenter();
                    // The array fixes the order used below: 0 child id, 1 child name, 2 title, 3
                    // url, 4 expiry date, 5 note.
                    String[] values = {childId, childName, title, url, expiryDate, note};
                    JsonObject object = new JsonObject();
                    object.addProperty("UserId", UserSession.getUserId());
                    object.addProperty("Token", UserSession.getToken());
                    object.addProperty("CentreId", UserSession.getCentreId());
                    object.addProperty("Centre", UserSession.getCentreName());
                    object.addProperty("Child", values[1]);
                    object.addProperty("ChildId", values[0]);
                    object.addProperty("Title", values[2]);
                    object.addProperty("MediaUrl", values[3]);
                    object.addProperty("ExpiryDate", values[4]);
                    // The note goes in as "Comments" through JsonNestedBuilder.nestJson with the
                    // "document" label, and its returned object is the request body.
                    JsonObject request = JsonNestedBuilder.nestJson(object, "Comments", values[5], "document", object);
                    // The call runs on the io scheduler and results arrive on the main thread; the
                    // action 0 consumer gets the response and the action 1 consumer gets the
                    // error.
                    new ApiClientFactory().service.addChildDocument(request).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new DocumentAddConsumer(presenter, 0), new DocumentAddConsumer(presenter, 1));
                    return;
                }
                activity.showMessage(R.string.injury_report_media_fails);
                try {
                    activity.progressDialog.dismissInternal(false, false);
                } catch (Exception e) {
                }
            }
        } else {
            // Bundle.getInt gives 0 when the progress key is absent.
            int progress = bundle.getInt("intent_upload_service_progress");
            activity.progressDialog.setProgress(progress);
        }
    }
}
