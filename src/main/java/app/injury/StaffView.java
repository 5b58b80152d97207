/*
 * Screen contract for receiving edit and delete permissions, plus base view calls.
 */
package app.injury;

import app.base.BaseView;

public interface StaffView extends BaseView {
    void setPermissions(boolean canEdit, boolean canDelete);
}
