/*
 * Receives upload results for the post detail activity. A successful upload with code 201 posts a
 * comment carrying the uploaded media URL. A null bundle, or code 201 without success, hides
 * loading and shows the upload failure message. Any other code is ignored.
 */
package app.postdetails;

import android.os.Bundle;

import app.upload.UploadResultReceiver;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.FileUploadService;
import au.com.dortelio.ui.postdetails.PostDetailActivity;

public final class UploadCallback implements UploadResultReceiver.ResultListener {
    @Override
    public void onResult(final int n, final Bundle bundle) {
        if (bundle == null) {
            this.activity.hideLoading();
            this.activity.showMessage(R.string.upload_fails);
            return;
        }
        // Example: code 201 with success true and no cancellation posts the comment. Code 201 with
        // success false shows the failure message. Any other code does nothing.
        if (n == 201) {
            if (bundle.getBoolean("intent_upload_service_success")) {
                // When the upload service is flagged as cancelled, this returns without posting
                // and without hiding loading.
                if (FileUploadService.isCancelled) {
                    return;
                }
                String s;
                // A missing URL becomes an empty string, so postComment still runs with no media.
                if (bundle.getString("intent_upload_service_media_url") == null) {
                    s = "";
                }
                else {
                    s = bundle.getString("intent_upload_service_media_url");
                }
                this.activity.postComment(s);
            }
            else {
                this.activity.hideLoading();
                this.activity.showMessage(R.string.upload_fails);
            }
        }
    }

    public final PostDetailActivity activity;

    public UploadCallback(final PostDetailActivity activity) {
        this.activity = activity;
    }
}
