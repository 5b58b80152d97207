/*
 * Shows a confirmation when the server reports a sytalio change as recorded, through the view
 * currently held by the shared presenter. Failures use the inherited ApiCallback handling, and an
 * unsuccessful reply, whose Retrofit body is null, shows nothing.
 */
package app.nappy;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

public final class SytalioResultCallback extends ApiCallback<BaseEntity> {
    public final SytalioChangePresenter presenter;

    public SytalioResultCallback(SytalioChangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        BaseEntity base = (BaseEntity) response.body();
        // Only a result of "recorded" shows the confirmation. Any other result, or a null entity,
        // shows nothing.
        if (base != null && "recorded".equals(base.getResult())) {
            // The view is read at reply time and may be null; the message is then dropped.
            SytalioView view = presenter.view;
            if (view != null) {
                view.showMessage(R.string.msg_sytalio_changes_recorded);
            }
        }
    }
}
