/*
 * Contract for the upload screen; onDocumentAdded gets true only on server confirmation.
 */
package app.childdocument.upload;

import app.base.BaseView;

public interface UploadChildDocumentView extends BaseView {
    void onDocumentAdded(boolean added);
}
