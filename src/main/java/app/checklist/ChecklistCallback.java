package app.checklist;

import app.api.ApiCallback;
import app.base.BaseView;

import java.util.List;

import kn.b_2;
import kn.z_2;

/**
 * Passes the response list to showChecklist as it is, null included, after hiding progress.
 */
public final class ChecklistCallback extends ApiCallback
{
    public final ChecklistPresenter presenter;

    @Override
    public void a(final b_2 call, final Throwable t) {
        super.a(call, t);
        final BaseView view = this.presenter.view;
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void b(final b_2 call, final z_2 response) {
        final BaseView view = this.presenter.view;
        if (view != null) {
            view.hideProgress();
        }
        final ChecklistView checklistView = this.presenter.view;
        if (checklistView != null) {
            checklistView.showChecklist((List) response.b);
        }
    }

    public ChecklistCallback(final ChecklistPresenter presenter) {
        this.presenter = presenter;
    }
}
