package au.com.dortelio.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.ArrayMap;

import app.upload.MediaUploadCallback;
import app.upload.ProgressCallback;

import au.com.dortelio.entity.MediaEntity;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uploads the picked media to the storage. The receiver gets progress (200) and, when every file is
 * stored, the result (201) with their URLs and types.
 */
public class FileUploadService extends IntentService {
    private static final List<String> MEDIA_TYPES = Arrays.asList("image", "video", "audio", "pdf");

    /** Set when the user dismisses the upload; a result that arrives after it is not used. */
    public static boolean isCancelled;

    public int remainingUploads;
    public long totalBytes;
    public ResultReceiver mResultReceiver;
    public String storageUrl;

    public FileUploadService() {
        super("FileUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        mResultReceiver = intent.getParcelableExtra("intent_upload_service_receiver");
        String ids = intent.getStringExtra("intent_upload_service_ids");
        String subFolder = intent.getStringExtra("intent_upload_service_sub_folder");
        boolean needAlias = intent.getBooleanExtra("intent_upload_service_need_alias", false);
        List<MediaEntity> medias = (List<MediaEntity>) intent.getSerializableExtra("intent_upload_service_medias");
        List<MediaEntity> files = medias == null ? new ArrayList<>() : medias;
        boolean[] mediaTypes = new boolean[MEDIA_TYPES.size()];
        if (files.isEmpty()) {
            finishUpload(mediaTypes, files);
            return;
        }
        String baseUrl = UploadSettings.baseUrl(this);
        storageUrl = baseUrl + "media/";
        StorageReference root = FirebaseStorage.getInstance(baseUrl).getReference();
        String folder = (subFolder == null || subFolder.isEmpty() ? "" : subFolder + "/")
                + (ids == null || ids.isEmpty() ? "" : ids + "/");
        List<byte[]> contents = new ArrayList<>();
        for (MediaEntity media : files) {
            try {
                contents.add(Files.readAllBytes(new File(media.getData()).toPath()));
            } catch (IOException e) {
                sendFailure();
                return;
            }
            totalBytes += contents.get(contents.size() - 1).length;
            int type = MEDIA_TYPES.indexOf(media.getMediaType());
            if (type >= 0) {
                mediaTypes[type] = true;
            }
        }
        remainingUploads = files.size();
        ArrayMap uploadedBytes = new ArrayMap();
        for (int i = 0; i < files.size(); i++) {
            MediaEntity media = files.get(i);
            String name = new File(media.getData()).getName();
            // An alias keeps files of the same name apart on the server.
            String filePath = needAlias ? System.currentTimeMillis() + "_" + i + name.substring(Math.max(0, name.lastIndexOf('.'))) : name;
            root.child(folder + filePath).putBytes(contents.get(i))
                    .addOnProgressListener(new ProgressCallback(uploadedBytes, filePath, this))
                    .addOnSuccessListener(new MediaUploadCallback(media, folder, filePath, this, mediaTypes, files))
                    .addOnFailureListener(e -> {
                        // Only the first failure is reported; the counter then never reaches zero.
                        if (remainingUploads > 0) {
                            remainingUploads = -1;
                            sendFailure();
                        }
                    });
        }
    }

    /**
     * Sends the result once every file is stored: their URLs and the types among them, each joined
     * by commas.
     */
    public final void finishUpload(boolean[] mediaTypes, List files) {
        List<String> urls = new ArrayList<>();
        for (Object media : files) {
            urls.add(((MediaEntity) media).getUploadedUrl());
        }
        List<String> types = new ArrayList<>();
        for (int i = 0; i < mediaTypes.length; i++) {
            if (mediaTypes[i]) {
                types.add(MEDIA_TYPES.get(i));
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_upload_service_success", true);
        bundle.putString("intent_upload_service_media_url", String.join(",", urls));
        bundle.putString("intent_upload_service_media_type", String.join(",", types));
        mResultReceiver.send(201, bundle);
    }

    private void sendFailure() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_upload_service_success", false);
        mResultReceiver.send(201, bundle);
    }
}
