/*
 * Handles the reply to a checklist list request. Failure runs the base failure handling and hides
 * the view's progress. Success hides progress and passes the response body, cast to a List, to
 * showChecklist. Each step is skipped when the presenter's view is null.
 */
package app.checklist;

import app.api.ApiCallback;
import app.base.BaseView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class ChecklistCallback extends ApiCallback
{
    public final ChecklistPresenter presenter;

    @Override
    public void onFailure(final Call call, final Throwable t) {
        super.onFailure(call, t);
        final BaseView view = this.presenter.view;
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        final BaseView view = this.presenter.view;
        if (view != null) {
            view.hideProgress();
        }
        final ChecklistView checklistView = this.presenter.view;
        if (checklistView != null) {
            checklistView.showChecklist((List) response.body());
        }
    }

    public ChecklistCallback(final ChecklistPresenter presenter) {
        this.presenter = presenter;
    }
}
