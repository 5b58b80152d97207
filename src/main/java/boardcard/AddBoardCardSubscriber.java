/*
 * Relays one outcome of the card request to the presenter's current view, hiding loading first:
 * kind 0 casts the value to BaseEntity for onCardSaved, any other kind shows an error.
 */
package boardcard;

import au.com.dortelio.entity.BaseEntity;

import io.reactivex.functions.Consumer;

/** Kind 0 receives the server's answer to the card request; any other kind its error. */
public final class AddBoardCardSubscriber implements Consumer<Object> {
    private final AddBoardCardPresenter presenter;
    private final int kind;

    public AddBoardCardSubscriber(AddBoardCardPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        AddBoardCardView view = presenter.view;
        // With no attached view the outcome is dropped.
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (kind == 0) {
            view.onCardSaved((BaseEntity) obj);
        } else {
            view.showError();
        }
    }
}
