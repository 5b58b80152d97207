package boardcard;

import app.base.BasePresenter;

/** Presenter of the add/edit-card screen; the card request is sent by its click dispatcher. */
public class AddBoardCardPresenter extends BasePresenter<AddBoardCardView> {
}
