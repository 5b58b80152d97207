package app.checklist;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

/**
 * refresh is passed unchanged to showSaveResult.
 */
public final class ActionCallback extends ApiCallback<BaseEntity>
{
    public final boolean refresh;
    public final ChecklistPresenter presenter;

    @Override
    public void a(final b_2<BaseEntity> call, final Throwable t) {
        super.a(call, t);
        final ChecklistView view = this.presenter.view;
        if (view != null) {
            view.onActionCompleted();
        }
    }

    @Override
    public void b(final b_2<BaseEntity> call, final z_2<BaseEntity> response) {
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
