package app.messageboard;

import au.com.dortelio.entity.BaseEntity;

import app.service.ApiCallback;

import kn.b_2;
import kn.z_2;

import yc.w_2;

/**
 * Callback for posting a message. It hides loading on both success and failure.
 */
public final class MessagePostCallback extends ApiCallback<BaseEntity> {

    public final MessagePresenter presenter;

    public MessagePostCallback(MessagePresenter messagePresenter) {
        this.presenter = messagePresenter;
    }

    @Override
    public void a(b_2<BaseEntity> apiCall, Throwable th) {
        w_2.f(apiCall, "call");
        w_2.f(th, "t");
        // The base class handles the failure first, and then loading is hidden.
        super.a(apiCall, th);
        MessageView2 view = (MessageView2) this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void b(b_2<BaseEntity> apiCall, z_2<BaseEntity> apiResponse) {
        w_2.f(apiCall, "call");
        w_2.f(apiResponse, "response");
        MessageView2 view = (MessageView2) this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        MessageView2 view2 = (MessageView2) this.presenter.view;
        if (view2 != null) {
            BaseEntity body = apiResponse.b;
            // A missing body supplies null as the result instead of failing on getResult.
            view2.showPostResult(w_2.a(body == null ? null : body.getResult(), "message_posted"), "");
        }
    }
}
