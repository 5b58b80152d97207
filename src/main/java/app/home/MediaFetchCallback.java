/*
 * Retrofit callback for the media request: a reply body goes through ApiHelper.handleResponse with
 * a MediaListCallback that parses and shows it, while a transport failure shows a null list. The
 * refresh flag reaches the view unchanged in both paths.
 */
package app.home;

import android.app.Activity;

import java.util.Objects;

import app.util.ApiHelper;
import app.api.ApiCallback;

import okhttp3.ResponseBody;

import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

public final class MediaFetchCallback extends ApiCallback<ResponseBody> {
	public final HomePresenter presenter;
	public final boolean refresh;
	public final Activity activity;

	@Override
	public void onResponse(Call<ResponseBody> apiCall, Response<ResponseBody> response) {
		Intrinsics.checkNotNullParameter(apiCall, "call");
		Intrinsics.checkNotNullParameter(response, "response");
		// Throws NullPointerException if no presenter was given, before the body is handed on.
		Objects.requireNonNull(presenter);
		ApiHelper.Companion.handleResponse(this.activity, response.body(), new MediaListCallback(presenter, refresh));
	}

	@Override
	public void onFailure(Call<ResponseBody> apiCall, Throwable th) {
		Intrinsics.checkNotNullParameter(apiCall, "call");
		Intrinsics.checkNotNullParameter(th, "t");
		// With no attached view the failure is dropped.
		final HomeView homeView = presenter.view;
		if (homeView != null) {
			homeView.showMedia(null, refresh);
		}
	}

	public MediaFetchCallback(HomePresenter presenter2, Activity activity2, boolean refresh2) {
		presenter = presenter2;
		activity = activity2;
		refresh = refresh2;
	}
}
