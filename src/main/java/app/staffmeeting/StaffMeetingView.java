/*
 * The staff meeting screen, told whether saving a meeting succeeded.
 */
package app.staffmeeting;

import app.base.BaseView;

public interface StaffMeetingView extends BaseView {
    void onSaveResult(boolean isSuccess);
}
