package app.casual;

import java.util.List;
import io.reactivex.functions.Consumer;

/**
 * kadDis picks the role. 0 delivers the merged list and hides loading. 1 only hides loading. Any
 * other value hides loading and reports a false result with an empty message.
 */
public final class NorroTiaCallback implements Consumer {

    public final int kadDis;
    public final NorroTiaPresenter mPresenter;

    public NorroTiaCallback(NorroTiaPresenter norroTiaPresenter, int i) {
        this.kadDis = i;
        this.mPresenter = norroTiaPresenter;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kadDis;
        NorroTiaPresenter norroTiaPresenter;
        switch (i) {
            case 0:
                norroTiaPresenter = this.mPresenter;
                // The view is null while detached. Each call checks it first and is skipped if
                // null.
                NorroTiaView norroTiaView = (NorroTiaView) norroTiaPresenter.view;

                if (norroTiaView != null) {
                    norroTiaView.showCasualBookings((List) obj);
                }

                // The view is read again after showCasualBookings, so hideLoading still runs if
                // the view stays attached.
                NorroTiaView view = (NorroTiaView) norroTiaPresenter.view;
                if (view != null) {
                    view.hideLoading();
                    return;
                }
                return;
            case 1:
                norroTiaPresenter = this.mPresenter;
                NorroTiaView norroTiaView2 = (NorroTiaView) norroTiaPresenter.view;
                if (norroTiaView2 != null) {
                    norroTiaView2.hideLoading();
                    return;
                }
                return;
            default:
                norroTiaPresenter = this.mPresenter;
                NorroTiaView norroTiaView3 = (NorroTiaView) norroTiaPresenter.view;
                if (norroTiaView3 != null) {
                    norroTiaView3.hideLoading();
                }

                NorroTiaView view2 = (NorroTiaView) norroTiaPresenter.view;
                if (view2 != null) {
                    view2.showResult(false, "");
                    return;
                }
                return;
        }
    }
}
