package app.feedback;

import app.base.BasePresenter;

import au.com.dortelio.entity.BaseEntity;

import kn.d_2;
import kn.z_2;

public final class FeedbackPresenter extends BasePresenter<FeedbackView> {

    /**
     * Loading is hidden on both paths. Only the response path reports a result.
     */
    public final d_2<BaseEntity> callback = new d_2<BaseEntity>() {
        @Override
        public void a(kn.b_2<BaseEntity> call, Throwable t) {
            // The Throwable path never calls showFeedbackResult.
            FeedbackView view = (FeedbackView) FeedbackPresenter.this.view;
            if (view != null) {
                view.hideLoading();
            }
        }

        @Override
        public void b(kn.b_2<BaseEntity> call, z_2<BaseEntity> response) {
            FeedbackView view = (FeedbackView) FeedbackPresenter.this.view;
            if (view != null) {
                view.hideLoading();
            }

            // True only for the results "updated" or "feedback_recorded". A null body or any other
            // result gives false.
            boolean result = false;
            Object body = response.b;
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
