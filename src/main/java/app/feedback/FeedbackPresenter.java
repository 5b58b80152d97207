/*
 * Holds a Retrofit callback for the feedback request that hides the loading state on every outcome
 * and, on a response, tells the view whether the server accepted the feedback. The view is looked
 * up and null-checked at each use, so nothing is shown once no view is attached.
 */
package app.feedback;

import app.base.BasePresenter;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

public final class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public final Callback<BaseEntity> callback = new Callback<BaseEntity>() {
        @Override
        public void onFailure(Call<BaseEntity> call, Throwable t) {
            FeedbackView view = (FeedbackView) FeedbackPresenter.this.view;
            if (view != null) {
                view.hideLoading();
            }
        }

        @Override
        public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
            FeedbackView view = (FeedbackView) FeedbackPresenter.this.view;
            if (view != null) {
                view.hideLoading();
            }

            // True only for a non-null body whose result is "updated" or "feedback_recorded"; an
            // error status with no body gives false.
            boolean result = false;
            Object body = response.body();
            if (body != null && ("updated".equals(((BaseEntity) body).getResult()) ||
                    "feedback_recorded".equals(((BaseEntity) body).getResult()))) {
                result = true;
            }

            FeedbackView view2 = (FeedbackView) FeedbackPresenter.this.view;
            if (view2 != null) {
                view2.showFeedbackResult(result);
            }
        }
    };
}
