/*
 * Listener for one signature image upload; each signature gets its own instance, and all of them
 * share the activity's completedUploads counter. A successful result stores the returned URL in
 * the signature field whose id matches index and adds one to the counter. When the counter reaches
 * totalUploads, it starts the upload of the report media, with UploadResultCallback handling that
 * result. Any failure shows an error, hides progress and resets the counter.
 */
package app.injury;

import android.os.Bundle;

import app.upload.UploadResultReceiver;
import app.util.FileHelper;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.galneza.GalneZaActivity;

public final class MediaUploadCallback implements UploadResultReceiver.ResultListener {
    /**
     * Compared with the activity's three signature ids to choose the field for the URL; an index
     * that matches none still counts toward totalUploads.
     */
    public final int index;
    public final GalneZaActivity activity;

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        if (resultData == null || !resultData.getBoolean("intent_upload_service_success")) {
            this.activity.showError(R.string.injury_report_media_fails);
            this.activity.hideProgress();
            // Resetting the shared counter makes a later round of uploads count from zero.
            this.activity.completedUploads = 0;
            return;
        }
        GalneZaActivity reportActivity = this.activity;
        reportActivity.completedUploads++;
        String url = resultData.getString("intent_upload_service_media_url");
        if (this.index == reportActivity.personSignatureId) {
            this.activity.personSignature = url;
        } else if (this.index == reportActivity.witnessSignatureId) {
            this.activity.witnessSignature = url;
        } else if (this.index == reportActivity.rpSignatureId) {
            this.activity.rpSignature = url;
        }
        GalneZaActivity activity = this.activity;
        // once every signature is uploaded, upload the report media
        if (activity.completedUploads == activity.totalUploads) {
            // The counter is cleared before the media upload starts, so the next round begins at
            // zero.
            activity.completedUploads = 0;
            // UploadResultCallback builds and submits the report once this media upload completes.
            UploadResultReceiver.ResultListener listener = new UploadResultCallback(this.activity);
            FileHelper uploadHelper = new FileHelper();
            // 48 is the mask of the default arguments left out
            FileHelper.uploadMedia(uploadHelper, this.activity, this.activity.mediaList, listener, this.activity.children.get(0).getChildId(), null, false, 48);
        }
    }

    public MediaUploadCallback(GalneZaActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
