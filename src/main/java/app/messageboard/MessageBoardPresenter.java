/*
 * Presenter typed to MessageBoardView; it declares nothing beyond BasePresenter.
 */
package app.messageboard;

import app.base.BasePresenter;

public final class MessageBoardPresenter extends BasePresenter<MessageBoardView> {
}
