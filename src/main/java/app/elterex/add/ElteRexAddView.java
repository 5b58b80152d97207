package app.elterex.add;

import v2.BaseView;

public interface ElteRexAddView extends BaseView {
    /**
     * Receives true only for an "added" response; errors pass false.
     */
    void onAdded(boolean added);
}
