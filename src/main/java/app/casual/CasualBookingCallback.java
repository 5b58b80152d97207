/*
 * One RxJava consumer handles three outcomes of the casual booking requests, chosen by the kind
 * given at construction. Kind 0 takes the loaded booking list, shows it and then hides the loading
 * indicator. Kind 1 only hides the indicator. Any other kind hides the indicator and shows a
 * failed result with empty text. Each step reads presenter.view afresh and skips the screen while
 * it is detached.
 */
package app.casual;

import java.util.List;
import io.reactivex.functions.Consumer;

public final class CasualBookingCallback implements Consumer {

    /**
     * kadDis picks the branch of accept; any value other than 0 or 1 falls to the default.
     */
    public final int kadDis;
    public final CasualBookingPresenter mPresenter;

    public CasualBookingCallback(CasualBookingPresenter casualBookingPresenter, int i) {
        this.kadDis = i;
        this.mPresenter = casualBookingPresenter;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kadDis;
        CasualBookingPresenter casualBookingPresenter;
        switch (i) {
            case 0:
                casualBookingPresenter = this.mPresenter;
                CasualBookingView casualBookingView = casualBookingPresenter.view;

                if (casualBookingView != null) {
                    // The emitted object is cast to a raw List, so a value of another type throws
                    // ClassCastException here.
                    casualBookingView.showCasualBookings((List) obj);
                }

                CasualBookingView view = casualBookingPresenter.view;
                if (view != null) {
                    view.hideLoading();
                    return;
                }
                return;
            case 1:
                casualBookingPresenter = this.mPresenter;
                CasualBookingView casualBookingView2 = casualBookingPresenter.view;
                if (casualBookingView2 != null) {
                    casualBookingView2.hideLoading();
                    return;
                }
                return;
            default:
                casualBookingPresenter = this.mPresenter;
                CasualBookingView casualBookingView3 = casualBookingPresenter.view;
                if (casualBookingView3 != null) {
                    casualBookingView3.hideLoading();
                }

                CasualBookingView view2 = casualBookingPresenter.view;
                if (view2 != null) {
                    view2.showResult(false, "");
                    return;
                }
                return;
        }
    }
}
