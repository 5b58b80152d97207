/*
 * The screen is told whether a hazard log was added, and failures arrive as false.
 */
package app.hazardlogs.add;

import app.base.BaseView;

public interface HazardLogAddView extends BaseView {
    void onAdded(boolean added);
}
