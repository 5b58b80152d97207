/*
 * Routes an RxJava result to the MessageBoardView held by a presenter, with the action fixed by
 * kadDis at construction. MessageBoardClickListener subscribes kind 2 to a message post, so a
 * successful post calls onActionCompleted. Only kind 0 reads the emitted object.
 */
package app.messageboard;

import au.com.dortelio.entity.SettingEntity;
import io.reactivex.functions.Consumer;

/**
 * kadDis 0 shows the unread indicator when getUnreadMessage is above zero. 1 clears it. Any other
 * value calls onActionCompleted.
 */
public final class MessageBoardSettingsCallback implements Consumer {

    public final int kadDis;
    public final MessageBoardPresenter mPresenter;

    /**
     * Any int is accepted. Values other than 0 and 1, such as the 2 passed after posting, share
     * the default branch.
     */
    public MessageBoardSettingsCallback(MessageBoardPresenter mPresenter, int kadDis) {
        this.kadDis = kadDis;
        this.mPresenter = mPresenter;
    }

    @Override
    public final void accept(Object obj) {
        // The view is read from the presenter at each call, not at construction, so a view
        // detached between subscribing and emission is seen as null.
        int i = this.kadDis;
        switch (i) {
            case 0:
                MessageBoardPresenter messageBoardPresenter = this.mPresenter;
                // A null view means detached, and every branch then returns without effect.
                MessageBoardView messageBoardView = (MessageBoardView) messageBoardPresenter.view;
                if (messageBoardView != null) {
                    // The cast throws if the emission is not a SettingEntity. A count of 3 shows
                    // the indicator, while 0 or a negative count hides it.
                    messageBoardView.showUnreadIndicator(((SettingEntity) obj).getUnreadMessage() > 0);
                    return;
                }
                return;
            case 1:
                MessageBoardPresenter messageBoardPresenter2 = this.mPresenter;
                MessageBoardView messageBoardView2 = (MessageBoardView) messageBoardPresenter2.view;
                if (messageBoardView2 != null) {
                    messageBoardView2.showUnreadIndicator(false);
                    return;
                }
                return;
            default:
                MessageBoardPresenter messageBoardPresenter3 = this.mPresenter;
                MessageBoardView messageBoardView3 = (MessageBoardView) messageBoardPresenter3.view;
                if (messageBoardView3 != null) {
                    messageBoardView3.onActionCompleted();
                    return;
                }
                return;
        }
    }
}
