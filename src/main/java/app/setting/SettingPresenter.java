package app.setting;

import app.api.ApiCallback;
import app.api.UserApiClientFactory;
import app.base.BasePresenter;

import au.com.dortelio.entity.UserEntity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Signs in with a saved or typed account. The screen gets the user, with the password it was signed
 * in with, to add it to the saved accounts (add) or to switch to it.
 */
public final class SettingPresenter extends BasePresenter<SettingsView> {

    public final void login(String email, String password, boolean add) {
        if (view != null) view.showLoading();
        JsonObject user = new JsonObject();
        user.addProperty("Email", email);
        user.addProperty("Password", password);
        JsonObject body = new JsonObject();
        body.add("user", user);
        new UserApiClientFactory().service.signIn(body).enqueue(new ApiCallback<UserEntity>() {
            @Override
            public void onFailure(Call<UserEntity> call, Throwable t) {
                super.onFailure(call, t);
                if (view != null) view.onAccountResult(false, t.getMessage(), "");
            }

            @Override
            public void onResponse(Call<UserEntity> call, Response<UserEntity> response) {
                UserEntity signedIn = response.body();
                if (signedIn != null) signedIn.setPassword(password);
                if (view != null) {
                    view.hideLoading();
                    view.showAccount(signedIn, add);
                }
            }
        });
    }
}
