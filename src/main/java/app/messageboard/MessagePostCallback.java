/*
 * Reports the outcome of posting a message to the add-message view. Both a network failure and a
 * response hide loading. A response also reports success only when the body's result is
 * "message_posted", with an empty message string.
 */
package app.messageboard;

import au.com.dortelio.entity.BaseEntity;

import app.api.ApiCallback;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class MessagePostCallback extends ApiCallback<BaseEntity> {

    public final MessagePresenter presenter;

    public MessagePostCallback(MessagePresenter messagePresenter) {
        this.presenter = messagePresenter;
    }

    @Override
    public void onFailure(Call<BaseEntity> apiCall, Throwable th) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        // The base class handles the failure first, and the loading indicator is hidden
        // afterwards.
        super.onFailure(apiCall, th);
        AddMessageView view = this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> apiCall, Response<BaseEntity> apiResponse) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        AddMessageView view = this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        AddMessageView view2 = this.presenter.view;
        if (view2 != null) {
            BaseEntity body = apiResponse.body();
            // A missing body yields null, which never equals "message_posted", so an error status
            // is reported as a failed post.
            view2.showPostResult(Intrinsics.areEqual(body == null ? null : body.getResult(), "message_posted"), "");
        }
    }
}
