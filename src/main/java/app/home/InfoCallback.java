/*
 * Handles the info request by showing the first item of a non-empty response list on the
 * presenter's view, if one is attached.
 */
package app.home;

import au.com.dortelio.entity.InfoEntity;

import java.util.Collection;
import java.util.List;

import app.api.ApiCallback;

import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

public final class InfoCallback extends ApiCallback<List<InfoEntity>> {
	public final HomePresenter presenter;

	@Override
	public void onResponse(Call apiCall, Response response) {
		Intrinsics.checkNotNullParameter(apiCall, "call");
		Intrinsics.checkNotNullParameter(response, "response");
		final Collection body = (Collection) response.body();
		boolean z = false;
		// A null or empty body returns silently, so the view is never told; only element 0 of a
		// longer list reaches showInfo.
		if (body == null || body.isEmpty()) {
			z = true;
		}
		if (z) {
			return;
		}
		final HomeView homeView = presenter.view;
		if (homeView != null) {
			Object obj = response.body();
			Intrinsics.checkNotNull(obj);
			homeView.showInfo((InfoEntity) ((List) obj).get(0));
		}
	}

	public InfoCallback(HomePresenter presenter2) {
		presenter = presenter2;
	}
}
