package app.diary2;

import java.util.List;

import kn.b_2;
import kn.z_2;

import api.ApiCallback;

/**
 * Forwards results to whichever view is attached. presenter.view is read again each time because
 * it may be null.
 */
public final class DiaryCallback extends ApiCallback {
    public final DiaryPresenter presenter;

    public DiaryCallback(DiaryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(b_2 call, Throwable t) {
        super.a(call, t);
        DiaryView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void b(b_2 call, z_2 response) {
        DiaryView view = presenter.view;
        if (view != null) {
            view.showDiaryEntries((List) response.b);
        }
        // Loading is hidden only after the entries have been handed over.
        DiaryView view2 = presenter.view;
        if (view2 != null) {
            view2.hideLoading();
        }
    }
}
