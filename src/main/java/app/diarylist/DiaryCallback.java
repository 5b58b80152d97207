/*
 * Turns the diary request result into view updates. A non-2xx response is sent to onFailure, which
 * runs the base failure handling and then hides loading. A success passes the body to
 * showDiaryEntries and then hides loading. Each step reads presenter.view again and skips the step
 * when that field is null.
 */
package app.diarylist;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

public final class DiaryCallback extends ApiCallback {
    public final DiaryPresenter presenter;

    public DiaryCallback(DiaryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        DiaryView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            // For example, a 404 becomes an exception whose message is "HTTP 404".
            onFailure(call, new Exception("HTTP " + response.code()));
            return;
        }
        DiaryView view = presenter.view;
        if (view != null) {
            // The body is passed through an unchecked raw List cast, so its elements are assumed
            // to be DiaryEntity.
            view.showDiaryEntries((List) response.body());
        }
        DiaryView view2 = presenter.view;
        if (view2 != null) {
            view2.hideLoading();
        }
    }
}
