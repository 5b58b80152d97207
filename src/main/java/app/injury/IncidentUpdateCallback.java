package app.injury;

import app.api.ApiCallback;
import app.signature.ParentSignatureListener;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to the parent's acknowledgement: updated when the result is "updated". parentIsSigned
 * tells whether the report was already signed (its stored signature was sent again).
 */
public final class IncidentUpdateCallback extends ApiCallback<BaseEntity> {
    public final StaffPresenter presenter;
    public final boolean parentIsSigned;

    public IncidentUpdateCallback(StaffPresenter presenter, boolean parentIsSigned) {
        this.presenter = presenter;
        this.parentIsSigned = parentIsSigned;
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        super.onFailure(call, t);
        if (presenter.view != null) ((ParentSignatureListener) presenter.view).onReportUpdated(false, parentIsSigned);
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        boolean updated = response.body() != null && "updated".equals(response.body().getResult());
        if (presenter.view != null) ((ParentSignatureListener) presenter.view).onReportUpdated(updated, parentIsSigned);
    }
}
