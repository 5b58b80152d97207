package app.nappy;

import app.base.BasePresenter;
import app.base.BaseView;
import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to deleting a nappy change (or a bottle feed: BottleCallback), whose row the list has already dropped: a delete that the
 * server did not confirm ("deleted") is reported on the screen.
 */
public class SytalioCallback implements Callback<BaseEntity> {
    public final BasePresenter<BaseView> presenter;

    public SytalioCallback(BasePresenter<BaseView> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        if (response.body() == null || !"deleted".equals(response.body().getResult())) {
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        if (presenter.view != null) {
            presenter.view.showError();
        }
    }
}
