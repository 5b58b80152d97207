/*
 * Handles the reply to a single-checklist request. Failure runs the base failure handling and
 * hides the view's progress. Success hides progress and shows the first entity of the response
 * list through showChecklistItem.
 */
package app.checklist;

import app.api.ApiCallback;
import app.base.BaseView;

import au.com.dortelio.entity.ChecklistEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class SingleChecklistCallback extends ApiCallback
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
        // The body is read up front. A null or empty list still hides progress, but nothing is
        // shown.
        final List list = (List) response.body();
        final BaseView view = this.presenter.view;
        if (view != null) {
            view.hideProgress();
        }
        // Returning here leaves the view with progress hidden and no item shown.
        if (list == null || list.isEmpty()) {
            return;
        }
        final ChecklistView checklistView = this.presenter.view;
        if (checklistView != null) {
            checklistView.showChecklistItem((ChecklistEntity) list.get(0));
        }
    }

    public SingleChecklistCallback(final ChecklistPresenter presenter) {
        this.presenter = presenter;
    }
}
