package app.home;

import au.com.dortelio.entity.InfoEntity;

import java.util.Collection;
import java.util.List;

import app.network.ApiCallback;

import kn.z_2;

import yc.Intrinsics;

public final class InfoCallback extends ApiCallback {
	public final HomePresenter presenter;

	@Override
	public void onResponse(kn.b_2 apiCall, z_2 response) {
		Intrinsics.f(apiCall, "call");
		Intrinsics.f(response, "response");
		// A null or empty result returns without touching the view. Otherwise only the first
		// element is shown, and it must be an InfoEntity inside a List.
		final Collection body = (Collection) response.b;
		boolean z = false;
		if (body == null || body.isEmpty()) {
			z = true;
		}
		if (z) {
			return;
		}
		final HomeView homeView = presenter.view;
		if (homeView != null) {
			Object obj = response.b;
			Intrinsics.d(obj);
			homeView.showInfo((InfoEntity) ((List) obj).get(0));
		}
	}

	public InfoCallback(HomePresenter presenter2) {
		presenter = presenter2;
	}
}
