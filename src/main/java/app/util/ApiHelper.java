package app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.api.ApiClientFactory;
import app.upload.UploadResultReceiver;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.mvvm.base.BaseActivity;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/** Helpers around the API: room lists, the signature upload and sign-in, and reading raw answers. */
public final class ApiHelper {
    public static final ApiHelper INSTANCE = new ApiHelper();
    public static final ApiHelper Companion = INSTANCE;

    /** Receives a raw answer: success and the body's text. */
    public interface ApiCallback {
        void onResult(boolean success, String body);
    }

    /** The same listener under the name that some callers use. */
    public interface ResultListener extends ApiCallback {
    }

    /** The rooms as the room list shows them: sorted by name. */
    public List<RoomEntity> prepareRooms(BaseActivity activity, List<RoomEntity> rooms) {
        ArrayList<RoomEntity> sorted = new ArrayList<>(rooms);
        sorted.sort((a, b) -> String.valueOf(a.getRoomName()).compareToIgnoreCase(String.valueOf(b.getRoomName())));
        return sorted;
    }

    /** The same upload for the callers that hold a Context. */
    public void uploadBitmap(android.content.Context context, Bitmap bitmap, UploadResultReceiver.ResultListener listener) {
        uploadImage((BaseActivity) context, bitmap, listener);
    }

    /** Uploads a signature: JPEG bytes to the upload service, whose result reaches the listener. */
    public void uploadImage(BaseActivity activity, Bitmap bitmap, UploadResultReceiver.ResultListener listener) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        UploadResultReceiver receiver = new UploadResultReceiver(new Handler(Looper.getMainLooper()));
        receiver.listener = listener;
        Intent intent = new Intent().setClassName(activity, "au.com.dortelio.services.SignatureUploadService")
                .putExtra("intent_upload_service_sign", bytes.toByteArray())
                .putExtra("intent_upload_service_media_url", (String) null)
                .putExtra("intent_upload_service_receiver", receiver);
        activity.startService(intent);
    }

    /** Puts the signed-in staff member on duty as responsible person, with the uploaded signature. */
    public void signInResponsiblePerson(String userId, String token, String mediaUrl, Callback<BaseEntity> callback) {
        JsonObject staff = new JsonObject();
        staff.addProperty("Id", userId);
        staff.addProperty("Token", token);
        staff.addProperty("Signature", mediaUrl);
        staff.addProperty("CentreId", PrefsHolder.prefs != null ? PrefsHolder.prefs.getString("pref_centre_id", "") : "");
        JsonObject body = new JsonObject();
        body.add("staff", staff);
        new ApiClientFactory().service.signInResponsiblePerson(body).enqueue(callback);
    }

    /** Marks the post as seen by the signed-in user, unless its viewers (tracks, ids joined by ",") hold them already. */
    public static void updateTracks(String id, String tracks) {
        String userId = PrefsHolder.prefs != null ? PrefsHolder.prefs.getString("pref_user_id", "") : "";
        if (id == null || userId.isEmpty() || java.util.Arrays.asList(String.valueOf(tracks).split(",")).contains(userId)) {
            return;
        }
        JsonObject post = new JsonObject();
        post.addProperty("Id", id);
        post.addProperty("UserId", userId);
        post.addProperty("Token", PrefsHolder.prefs.getString("pref_user_tkn", ""));
        post.addProperty("CentreId", PrefsHolder.prefs.getString("pref_centre_id", ""));
        JsonObject body = new JsonObject();
        body.add("posts", post);
        new ApiClientFactory().service.updateTracks(body).enqueue(new app.api.ApiCallback<BaseEntity>() {
            @Override
            public void onResponse(retrofit2.Call<BaseEntity> call, retrofit2.Response<BaseEntity> response) {
            }
        });
    }

    /** Reads a raw answer's text; a missing body or an unreadable one is a failure. */
    public void handleResponse(Activity activity, ResponseBody body, ApiCallback callback) {
        if (body == null) {
            callback.onResult(false, null);
            return;
        }
        try {
            callback.onResult(true, body.string());
        } catch (IOException e) {
            Log.e("ApiHelper", "Could not read the answer", e);
            callback.onResult(false, null);
        }
    }
}
