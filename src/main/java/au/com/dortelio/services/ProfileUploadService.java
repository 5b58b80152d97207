package au.com.dortelio.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.upload.ProfileUploadErrorCallback;
import app.upload.UploadCallback;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Uploads a user's profile photo (a JPEG file) to the storage and sends its URL to the receiver.
 */
public class ProfileUploadService extends IntentService {
    public String storageUrl;

    public ProfileUploadService() {
        super("ProfileUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra("intent_upload_service_receiver");
        String userId = intent.getStringExtra("intent_upload_service_ids");
        String userType = intent.getStringExtra("intent_upload_service_media_type");
        String path = intent.getStringExtra("intent_upload_service_sign");
        byte[] photo;
        try {
            photo = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            sendResult(receiver, "");
            return;
        }
        String baseUrl = UploadSettings.baseUrl(this);
        storageUrl = baseUrl + "media/";
        String filePath = "profile_" + userType + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
        FirebaseStorage.getInstance(baseUrl).getReference().child("image/" + filePath).putBytes(photo)
                .addOnSuccessListener(new UploadCallback(filePath, this, receiver))
                .addOnFailureListener(new ProfileUploadErrorCallback(this, receiver));
    }

    /**
     * Sends the uploaded photo's URL; an empty URL means the upload failed.
     */
    public final void sendResult(ResultReceiver receiver, String url) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_upload_service_success", !url.isEmpty());
        bundle.putString("intent_upload_service_media_url", url);
        receiver.send(201, bundle);
    }
}
