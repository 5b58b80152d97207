/*
 * View contract that receives the acknowledged flag, plus the BaseView loading calls.
 */
package app.acknowledge;

import app.base.BaseView;

public interface AcknowledgeView extends BaseView {
    void showAcknowledgement(boolean acknowledged);
}
