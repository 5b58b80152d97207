package au.com.dortelio.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.upload.SignatureUploadErrorCallback;
import app.upload.UploadCallback;

import com.google.firebase.storage.FirebaseStorage;

/**
 * Uploads a signature (JPEG bytes) to the storage and sends its URL to the receiver.
 */
public class SignatureUploadService extends IntentService {
    public String storageUrl;

    public SignatureUploadService() {
        super("SignatureUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra("intent_upload_service_receiver");
        String mediaUrl = intent.getStringExtra("intent_upload_service_media_url");
        // A signature that was uploaded before is not sent again.
        if (mediaUrl != null && !mediaUrl.isEmpty()) {
            sendResult(receiver, mediaUrl);
            return;
        }
        byte[] sign = intent.getByteArrayExtra("intent_upload_service_sign");
        String baseUrl = UploadSettings.baseUrl(this);
        storageUrl = baseUrl + "media/";
        String filePath = "signature_" + System.currentTimeMillis() + ".jpg";
        FirebaseStorage.getInstance(baseUrl).getReference().child("image/" + filePath).putBytes(sign)
                .addOnSuccessListener(new UploadCallback(filePath, this, receiver))
                .addOnFailureListener(new SignatureUploadErrorCallback(this, receiver));
    }

    /**
     * Sends the uploaded signature's URL; an empty URL means the upload failed.
     */
    public final void sendResult(ResultReceiver receiver, String url) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_upload_service_success", !url.isEmpty());
        bundle.putString("intent_upload_service_media_url", url);
        receiver.send(201, bundle);
    }
}
