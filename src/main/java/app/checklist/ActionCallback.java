/*
 * Handles the reply to a checklist action request for a ChecklistPresenter. Failure runs the base
 * failure handling and then tells the view the action finished. Success tells the view the action
 * finished, then shows the save result. Each step reads presenter.view again and does nothing when
 * it is null.
 */
package app.checklist;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

public final class ActionCallback extends ApiCallback<BaseEntity>
{
    /**
     * Set at construction and handed unchanged to showSaveResult on success.
     */
    public final boolean refresh;
    public final ChecklistPresenter presenter;

    @Override
    public void onFailure(final Call<BaseEntity> call, final Throwable t) {
        super.onFailure(call, t);
        final ChecklistView view = this.presenter.view;
        if (view != null) {
            view.onActionCompleted();
        }
    }

    @Override
    public void onResponse(final Call<BaseEntity> call, final Response<BaseEntity> response) {
        final ChecklistView view = this.presenter.view;
        if (view != null) {
            view.onActionCompleted();
        }
        final ChecklistView resultView = this.presenter.view;
        if (resultView != null) {
            resultView.showSaveResult(this.refresh);
        }
    }

    public ActionCallback(final ChecklistPresenter presenter, final boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }
}
