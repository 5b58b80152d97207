package app.injury;

import au.com.dortelio.entity.BaseEntity;

import api.ApiCallback;
import network.ApiCall;
import network.ApiResponse;
import runtime.Intrinsics;

/**
 * Any successful response grants edit rights, whatever the body holds. Delete rights follow
 * showAll.
 */
public final class StaffResultCallback extends ApiCallback<BaseEntity> {
    public final StaffPresenter presenter;
    public final boolean showAll;

    @Override
    public void onFailure(ApiCall<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        super.onFailure(call, t);
        StaffView view = presenter.view;
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onResponse(ApiCall<BaseEntity> call, ApiResponse<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        StaffView staffView = presenter.view;
        if (staffView != null) {
            staffView.setPermissions(true, showAll);
        }
    }

    public StaffResultCallback(StaffPresenter staffPresenter, boolean showAll) {
        super();
        this.presenter = staffPresenter;
        this.showAll = showAll;
    }
}
