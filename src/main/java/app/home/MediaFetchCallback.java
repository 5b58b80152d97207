package app.home;

import android.app.Activity;

import java.util.Objects;

import app.helper.ApiHelper;
import app.network.ApiCallback;

import hm.h0_2;

import kn.z_2;

import yc.Intrinsics;

public final class MediaFetchCallback extends ApiCallback<h0_2> {
	public final HomePresenter presenter;
	public final boolean refresh;
	public final Activity activity;

	@Override
	public void onResponse(kn.b_2<h0_2> apiCall, z_2<h0_2> response) {
		Intrinsics.f(apiCall, "call");
		Intrinsics.f(response, "response");
		// Fails fast before the response is processed if no presenter was supplied.
		Objects.requireNonNull(presenter);
		ApiHelper.Companion.processResponse(this.activity, response.b, new MediaListCallback(presenter, refresh));
	}

	@Override
	public void onFailure(kn.b_2<h0_2> apiCall, Throwable th) {
		Intrinsics.f(apiCall, "call");
		Intrinsics.f(th, "t");
		// A transport failure is reported the same way as a failed or unparsable result: showMedia
		// with null and the original refresh flag.
		final HomeView homeView = presenter.view;
		if (homeView != null) {
			homeView.showMedia(null, refresh);
		}
	}

	/**
	 * The argument order is presenter, activity, refresh.
	 */
	public MediaFetchCallback(HomePresenter presenter2, Activity activity2, boolean refresh2) {
		presenter = presenter2;
		activity = activity2;
		refresh = refresh2;
	}
}
