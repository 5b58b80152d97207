package app.dialog;

import app.base.BasePresenter;
import app.base.BaseView;
import app.nappy.SytalioCallback;

/**
 * The answer to deleting a bottle feed, whose row the list has already dropped: answered as a nappy
 * change's delete is (SytalioCallback).
 */
public final class BottleCallback extends SytalioCallback {

    public BottleCallback(BasePresenter<BaseView> presenter) {
        super(presenter);
    }
}
