/*
 * Turns the outcome of adding a hazard log into a boolean for the presenter's screen. Action 0
 * reads a result entity, and any other action reports failure. Both branches skip the call once
 * the presenter no longer holds a view.
 */
package app.hazardlogs.add;

import au.com.dortelio.entity.BaseEntity;

import java.util.Objects;

import app.base.BaseView;

import io.reactivex.functions.Consumer;

public final class HazardLogAddConsumer implements Consumer {
    public final int action;
    public final HazardLogAddPresenter presenter;

    public HazardLogAddConsumer(HazardLogAddPresenter hazardLogAddPresenter, int action) {
        this.action = action;
        this.presenter = hazardLogAddPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            // Only a result equal to "added" counts as success, and Objects.equals keeps a null
            // result false instead of throwing.
            case 0: {
                BaseEntity entity = (BaseEntity) obj;
                BaseView view = this.presenter.view;
                if (view != null) {
                    ((HazardLogAddView) view).onAdded(Objects.equals(entity.getResult(), "added"));
                }
                return;
            }
            default: {
                HazardLogAddView view = (HazardLogAddView) this.presenter.view;
                if (view != null) {
                    view.onAdded(false);
                }
                return;
            }
        }
    }
}
