/*
 * Screen contract for a child's detail page: info, child details, alerts, notes, progress and
 * messages, plus a string slot for the request that answered last.
 */
package app.childdetail;

import app.base.BaseView;

import au.com.dortelio.entity.ChildDetailEntity;
import au.com.dortelio.entity.InfoEntity;

public interface ChildDetailView
    extends BaseView {
    void showInfo(InfoEntity infoEntity);

    void showChildDetail(ChildDetailEntity childDetailEntity);

    void showAlert(boolean success, String infoMessage, String infoName);

    void hideProgress();

    void onNoteAdded();

    void showMessageText(String message);

    /** The request whose answer came last. */
    String getNetObject();

    void setNetObject(String netObject);
}
