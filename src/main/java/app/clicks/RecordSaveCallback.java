/*
 * Handles the response of a save request made with Retrofit. Every outcome hides the loading
 * indicator, and only a successful response also shows a confirmation message.
 */
package app.clicks;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import app.base.BaseView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only successful server responses are reported as recorded. Error status codes and transport
 * failures skip the message.
 */
public final class RecordSaveCallback implements Callback<BaseEntity> {
    public final EvaluationPresenter presenter;

    public RecordSaveCallback(EvaluationPresenter evaluationPresenter) {
        presenter = evaluationPresenter;
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable th) {
        BaseView baseView = presenter.view;
        if (baseView != null) {
            baseView.hideLoading();
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        // The loading indicator is hidden before the status is checked, so error codes hide it
        // too.
        BaseView baseView = presenter.view;
        if (baseView != null) {
            baseView.hideLoading();
        }
        BaseView messageView = presenter.view;
        // isSuccessful means a status code from 200 to 299. A 404 therefore hides the loading
        // indicator with no message, and the body is never read.
        if (messageView != null && response.isSuccessful()) {
            messageView.showMessage(R.string.recorded);
        }
    }
}
