/*
 * Screen contract for the message board: a message list with a flag, an unread indicator, and
 * action completion.
 */
package app.messageboard;

import app.base.BaseView;

import au.com.dortelio.entity.MediaEntity;

import java.util.List;

public interface MessageBoardView extends BaseView {

    void showMessages(List<MediaEntity> list, boolean z);

    void showUnreadIndicator(boolean z);

    void onActionCompleted();
}
