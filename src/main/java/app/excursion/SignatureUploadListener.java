package app.excursion;

import android.graphics.Bitmap;
import android.os.Bundle;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.excursion.ExcursionActivity;

import app.upload.UploadResultReceiver;

import kotlin.jvm.internal.Ref;

/**
 * Receives the uploaded parent signature: its URL goes with the consent request; a failed upload
 * shows a message. The signature bitmap is held until then and released after.
 */
public final class SignatureUploadListener implements UploadResultReceiver.ResultListener {

    public final Ref.ObjectRef<Bitmap> bitmap;
    public final ExcursionActivity activity;

    public SignatureUploadListener(Ref.ObjectRef<Bitmap> bitmap, ExcursionActivity activity) {
        this.bitmap = bitmap;
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        bitmap.element = null;
        if (resultData == null || !resultData.getBoolean("intent_upload_service_success")) {
            activity.hideLoading();
            activity.showMessage(R.string.injury_report_media_fails);
            return;
        }
        activity.signExcursion(resultData.getString("intent_upload_service_media_url", ""));
    }
}
