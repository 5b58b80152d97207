package app.childdocument.upload;

import v2.BaseView;

public interface UploadChildDocumentView extends BaseView {
    /**
     * Called with true only when the add response's result is exactly "document_added"; errors
     * pass false.
     */
    void onDocumentAdded(boolean added);
}
