package app.waitlist;

import app.base.BaseView;

/**
 * The wait-list screen: told whether the enquiry put the family on the wait list.
 */
public interface WaitListView extends BaseView {

    void setAddedToWaitList(boolean added);
}
