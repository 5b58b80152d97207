/*
 * One Consumer class serves as both the success and the error handler of a menu load, with the
 * constructor's type choosing which. Either way it reports to the presenter's MenuView if one is
 * attached, then disposes the shared CompositeDisposable, so the load's subscriptions end after
 * the first delivery.
 */
package app.childlist;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

public final class MenuLoadConsumer implements Consumer {
    public final int type;
    public final MenuPresenter presenter;
    public final CompositeDisposable compositeDisposable;

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0: {
                List list = (List) o;
                MenuView menuView = (MenuView) presenter.view;
                if (menuView != null) {
                    menuView.showMenuItems(list, false);
                }
                compositeDisposable.dispose();
                return;
            }
            default: {
                // Any type other than 0 treats the value as a Throwable that goes otherwise
                // unused, and the view is given a null list.
                Throwable throwableItem = (Throwable) o;
                MenuView menuView2 = (MenuView) presenter.view;
                if (menuView2 != null) {
                    menuView2.showItems(null);
                }
                compositeDisposable.dispose();
                return;
            }
        }
    }

    public MenuLoadConsumer(MenuPresenter presenter, CompositeDisposable compositeDisposable, int type) {
        this.type = type;
        this.presenter = presenter;
        this.compositeDisposable = compositeDisposable;
    }
}
