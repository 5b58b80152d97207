/*
 * Screen contract that receives whether submitted feedback was accepted.
 */
package app.feedback;

import app.base.BaseView;

public interface FeedbackView extends BaseView {

    void showFeedbackResult(boolean z);
}
