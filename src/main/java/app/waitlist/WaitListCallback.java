/*
 * Updates the wait-list presenter's view with the outcome of an API call. Both failure and
 * response hide the loading indicator. A response also reports whether the body's result equals
 * "added_to_waitlist". The view is read from the presenter at each use, so when it is null the
 * update is skipped.
 */
package app.waitlist;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Response;

public final class WaitListCallback extends ApiCallback<BaseEntity> {

    public final WaitListPresenter presenterRef;

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Runs the base failure handling first, then hides the indicator.
        super.onFailure(call, t);
        WaitListView view = this.presenterRef.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        WaitListView view = this.presenterRef.view;
        if (view != null) {
            view.hideLoading();
        }
        WaitListView view2 = this.presenterRef.view;
        if (view2 != null) {
            // A null body, or any other result value, gives false, so a failed HTTP response also
            // reports not added.
            boolean added = response.body() != null && (Intrinsics.areEqual(response.body().getResult(), "added_to_waitlist") ? true : false);
            view2.setAddedToWaitList(
                    added
            );
        }
    }

    public WaitListCallback(
            WaitListPresenter presenter
    ) {
        this.presenterRef = presenter;
    }
}
