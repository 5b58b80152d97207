/*
 * Presenter that turns the server's reply to an acknowledgement request into a yes/no for its
 * view. Its callback hides loading on both failure and response. On a response it shows true only
 * when the body exists and its result is exactly "acknowledged". The view may be detached (null),
 * so every view call is guarded.
 */
package app.acknowledge;

import app.api.ApiCallback;
import app.base.BasePresenter;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class AcknowledgePresenter extends BasePresenter<AcknowledgeView> {

    /**
     * Public so callers can pass this same instance to a Retrofit enqueue. It is created with the
     * presenter and reads the presenter's current view at callback time.
     */
    public final AcknowledgeCallback callback = new AcknowledgeCallback();

    final class AcknowledgeCallback extends ApiCallback<BaseEntity> {

        @Override
        public void onFailure(Call<BaseEntity> call, Throwable t) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            // The base class handles the failure first; only then is the loading indicator hidden.
            super.onFailure(call, t);
            final var view = (AcknowledgeView) AcknowledgePresenter.this.view;
            if (view != null) {
                view.hideLoading();
            }
        }

        @Override
        public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            final var view = (AcknowledgeView) AcknowledgePresenter.this.view;
            if (view != null) {
                view.hideLoading();
            }
            final var acknowledgeView = (AcknowledgeView) AcknowledgePresenter.this.view;
            if (acknowledgeView != null) {
                var flag = false;
                final var body = response.body();
                // A missing body or any other result, such as "pending", shows false, not an
                // error.
                if (body != null && Intrinsics.areEqual(body.getResult(), "acknowledged")) {
                    flag = true;
                }
                acknowledgeView.showAcknowledgement(flag);
            }
        }
    }
}
