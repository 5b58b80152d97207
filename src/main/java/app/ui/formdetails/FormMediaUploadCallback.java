/*
 * Takes the result of one media upload on the form details screen and passes it back to the
 * activity. The lists and arrays being built for the submission go back with it. The uploaded
 * bitmap is freed first, so it must not be drawn or reused once the result arrives.
 */
package app.ui.formdetails;

import android.graphics.Bitmap;
import android.os.Bundle;

import app.upload.UploadResultReceiver;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.ui.forms.details.FormDetailsActivity;

import com.google.gson.JsonArray;

import java.util.List;

public final class FormMediaUploadCallback implements UploadResultReceiver.ResultListener {
    public final Bitmap bitmap;
    public final FormDetailsActivity activity;
    public final List<MediaEntity> mediaList;
    public final JsonArray fieldsArray;
    public final JsonArray valuesArray;

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Recycled on success and failure alike, before the key is read.
        bitmap.recycle();

        // The key is null on a failed upload. onMediaUploaded receives it, together with the lists
        // to fill.
        String key = resultData == null || !resultData.getBoolean("intent_upload_service_success") ? null : resultData.getString("intent_upload_service_media_url");

        // The key is null on failure; the activity decides how that affects the lists, which are
        // passed on unchanged.
        activity.onMediaUploaded(key, mediaList, this.fieldsArray, this.valuesArray);
    }

    public FormMediaUploadCallback(Bitmap bitmap, FormDetailsActivity activity, List<MediaEntity> mediaList, JsonArray fieldsArray, JsonArray valuesArray) {
        this.bitmap = bitmap;
        this.activity = activity;
        this.mediaList = mediaList;
        this.fieldsArray = fieldsArray;
        this.valuesArray = valuesArray;
    }
}
