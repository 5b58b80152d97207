package app.signature;

import android.view.View;

import app.injury.StaffView;
import app.listener.BoardItemListener;

import au.com.dortelio.ui.view.MediaView;

/**
 * The incident report as a parent sees it: bound from its report, the media opened in the preview,
 * the parent's acknowledgement signed and sent with the progress dialog up, and the answer shown.
 * A parent has no staff permissions to set.
 */
public interface ParentSignatureListener extends StaffView, MediaView.MediaListener, BoardItemListener {

    void bindInjury();

    void submitSignature();

    void onReportUpdated(boolean isSuccess, boolean isParent);

    void showProgressDialog();

    void dismissConfirmDialog();

    @Override
    void openMediaPreview(Object data, View view, int position);

    @Override
    default void setPermissions(boolean canEdit, boolean canDelete) {
    }
}
