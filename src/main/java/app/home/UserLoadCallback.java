/*
 * Fetches the current user: the Retrofit reply body goes through ApiHelper.handleResponse, and the
 * nested UserListCallback parses the delivered JSON and shows the first user on the presenter's
 * view. No failure path here calls the view, so a failed fetch leaves it unchanged.
 */
package app.home;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import au.com.dortelio.entity.UserEntity;

import app.util.ApiHelper;
import app.api.ApiCallback;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

public final class UserLoadCallback extends ApiCallback<ResponseBody>
{
    public final Activity activity;
    public final HomePresenter presenter;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        ApiHelper.Companion.handleResponse(activity, response.body(), (ApiHelper.ApiCallback) new UserListCallback(presenter));
    }

    /**
     * Parses the JSON text ApiHelper delivers into a UserEntity list through the token below.
     */
    private static final class UserListCallback implements ApiHelper.ApiCallback
    {
        public final HomePresenter presenter;

        @Override
        public final void onResult(boolean success, String data)
        {
            // An unsuccessful result is ignored.
            if (success) {
                try {
                    final List fromJson = new Gson().fromJson(data, new UserListTypeToken().getType());
                    // A null or empty list shows nothing; with several users only the first
                    // reaches showUser.
                    if (!(fromJson == null || fromJson.isEmpty())) {
                        HomeView homeView = (HomeView) this.presenter.view;
                        if (homeView != null) {
                            homeView.showUser((UserEntity) fromJson.get(0));
                        }
                    }
                } catch (Exception ex) {}
            }
        }

        /**
         * Keeps the element type at runtime so Gson builds UserEntity objects.
         */
        private static final class UserListTypeToken extends TypeToken<List<? extends UserEntity>> {
        }

        public UserListCallback(HomePresenter presenter)
        {
            this.presenter = presenter;
        }
    }

    public UserLoadCallback(Activity activity, HomePresenter homePresenter)
    {
        this.activity = activity;
        presenter = homePresenter;
    }
}
