/*
 * Reacts to a staff request. On a successful HTTP response it grants edit permission and passes
 * showAll to the view as the delete flag. On a failed call it runs the base handling and then
 * hides progress. A non-success response changes nothing, not even the progress indicator.
 */
package app.injury;

import au.com.dortelio.entity.BaseEntity;

import app.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class StaffResultCallback extends ApiCallback<BaseEntity> {
    public final StaffPresenter presenter;
    /**
     * Forwarded as the canDelete argument of setPermissions.
     */
    public final boolean showAll;

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        super.onFailure(call, t);
        StaffView view = presenter.view;
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        StaffView staffView = presenter.view;
        // isSuccessful is true only for HTTP 2xx, so error codes leave permissions as they were.
        if (staffView != null && response.isSuccessful()) {
            staffView.setPermissions(true, showAll);
        }
    }

    public StaffResultCallback(StaffPresenter staffPresenter, boolean showAll) {
        super();
        this.presenter = staffPresenter;
        this.showAll = showAll;
    }
}
