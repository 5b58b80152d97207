/*
 * Acts on an upload result. Only result code 201 is handled, and a failed or URL-less upload is
 * reported at once. A good URL is stored in ids[0] and then sent, with the session's id, token and
 * centre, as the user's new image. Each reported outcome goes through onAccountResult and is
 * dropped when no view is attached.
 */
package app.setting;

import android.os.Bundle;

import app.api.ApiCallback;
import app.api.ApiClientFactory;
import app.upload.UploadResultReceiver;
import app.util.UserSession;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The profile photo's upload result: the uploaded photo's URL is saved as the user's picture, and
 * the screen is told the outcome. ids receives the URL.
 */
public final class UploadListener implements UploadResultReceiver.ResultListener {
    public final SettingPresenter presenter;
    public final String[] ids;
    public final BaseActivity activity;

    public UploadListener(SettingPresenter presenter, String[] ids, BaseActivity activity) {
        this.presenter = presenter;
        this.ids = ids;
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Any other result code is ignored and sends no message to the view.
        if (resultCode != 201) return;
        String url = resultData.getString("intent_upload_service_media_url", "");
        // An upload flagged as unsuccessful, or one with no URL (the default is empty), stops here
        // with the photo-failure message, and no update request is sent.
        if (!resultData.getBoolean("intent_upload_service_success") || url.isEmpty()) {
            if (presenter.view != null) presenter.view.onAccountResult(false, activity.getString(R.string.profile_photo_fails), "");
            return;
        }
        // The URL is written before the update request, so it stays in ids even if the update
        // fails.
        ids[0] = url;
        JsonObject user = new JsonObject();
        user.addProperty("Id", UserSession.getUserId());
        user.addProperty("Token", UserSession.getToken());
        user.addProperty("CentreId", UserSession.getCentreId());
        user.addProperty("Image", url);
        JsonObject body = new JsonObject();
        body.add("user", user);
        new ApiClientFactory().service.updateProfilePicture(body).enqueue(new ApiCallback<BaseEntity>() {
            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                super.onFailure(call, t);
                if (presenter.view != null) presenter.view.onAccountResult(false, t.getMessage(), "");
            }

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity result = response.body();
                // Success needs a body whose result is "updated". The message comes from the body,
                // or else from the HTTP status message, and the session token goes with it.
                boolean updated = result != null && "updated".equals(result.getResult());
                if (presenter.view != null) {
                    presenter.view.onAccountResult(updated, result != null ? result.getMessage() : response.message(), UserSession.getToken());
                }
            }
        });
    }
}
