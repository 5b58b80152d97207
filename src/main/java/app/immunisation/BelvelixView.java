package app.immunisation;

import app.base.BaseView;

/**
 * Receives false whenever the upload request fails.
 */
public interface BelvelixView extends BaseView {
    void showUploadStatus(final boolean uploaded);
}
