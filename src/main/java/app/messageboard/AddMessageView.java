/*
 * Screen contract through which the message callbacks report a post or update outcome.
 */
package app.messageboard;

import app.base.BaseView;

public interface AddMessageView extends BaseView {
    void showPostResult(boolean z, String str);
}
