/*
 * Handles the response of a program load request made with Retrofit. The body is read as a list of
 * programs, and only its first element is passed to the view. An empty or missing body passes null
 * instead.
 */
package app.clicks;

import au.com.dortelio.entity.ProgramEntity;

import java.util.Collection;
import java.util.List;

import app.base.BaseView;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProgramLoadCallback implements Callback {
    public final EvaluationPresenter presenter;

    public ProgramLoadCallback(EvaluationPresenter evaluationPresenter) {
        this.presenter = evaluationPresenter;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        BaseView baseView = presenter.view;
        if (baseView != null) {
            // On a transport failure the loading indicator is hidden, and showProgram is not
            // called.
            baseView.hideLoading();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        Collection body = (Collection) response.body();
        // A null or empty body first calls showProgram(null) and then hides the loading indicator.
        if (body == null || body.isEmpty()) {
            ProgramDetailView detailView = presenter.view;
            if (detailView != null) {
                detailView.showProgram(null);
            }
            BaseView baseView = presenter.view;
            if (baseView != null) {
                baseView.hideLoading();
            }
            return;
        }
        ProgramDetailView detailView = presenter.view;
        if (detailView != null) {
            Object result = response.body();
            Intrinsics.checkNotNull(result);
            // Only index 0 is shown, so a body with three programs displays the first one.
            detailView.showProgram((ProgramEntity) ((List) result).get(0));
        }
    }
}
