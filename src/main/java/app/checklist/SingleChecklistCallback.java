package app.checklist;

import app.api.ApiCallback;
import app.base.BaseView;

import au.com.dortelio.entity.ChecklistEntity;

import java.util.List;

import kn.b_2;
import kn.z_2;

/**
 * Shows only the first checklist of the response. Progress is hidden in both overridden methods.
 */
public final class SingleChecklistCallback extends ApiCallback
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
        final List list = (List) response.b;
        final BaseView view = this.presenter.view;
        if (view != null) {
            view.hideProgress();
        }
        // A null or empty list stops here with progress already hidden and nothing shown.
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
