package app.home;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import au.com.dortelio.entity.UserEntity;

import app.helper.ApiHelper;
import app.network.ApiCallback;

import hm.h0_2;

import java.util.List;

import kn.z_2;

import yc.Intrinsics;

/**
 * The response is handed to processResponse with the activity. The outcome is parsed by
 * UserListCallback.
 */
public final class UserLoadCallback extends ApiCallback<h0_2>
{
    public final Activity activity;
    public final HomePresenter presenter;

    @Override
    public void onResponse(kn.b_2<h0_2> call, z_2<h0_2> response)
    {
        Intrinsics.f(call, "call");
        Intrinsics.f(response, "response");
        // Unlike the media callbacks, a failure here never tells the view anything.
        ApiHelper.Companion.processResponse(activity, response.b, (ApiHelper.ApiCallback) new UserListCallback(presenter));
    }

    private static final class UserListCallback implements ApiHelper.ApiCallback
    {
        public final HomePresenter presenter;

        @Override
        public final void onResult(boolean success, String data)
        {
            if (success) {
                try {
                    final List fromJson = new Gson().fromJson(data, new UserListTypeToken().getType());
                    // Only the first user is shown. A null or empty list, a failed result or a
                    // parse exception leaves the view untouched, because the exception is
                    // swallowed.
                    if (!(fromJson == null || fromJson.isEmpty())) {
                        HomeView homeView = (HomeView) this.presenter.view;
                        if (homeView != null) {
                            homeView.showUser((UserEntity) fromJson.get(0));
                        }
                    }
                } catch (Exception ex) {}
            }
        }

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
