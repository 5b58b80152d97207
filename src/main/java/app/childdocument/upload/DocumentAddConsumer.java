/*
 * Handles the outcome of the add-document request for UploadChildDocumentPresenter. Action 0
 * receives the server's BaseEntity and tells the view whether the document was added. Any other
 * action receives the error and reports failure. The presenter's view is read when the callback
 * runs, so nothing is shown once it is null.
 */
package app.childdocument.upload;

import au.com.dortelio.entity.BaseEntity;

import java.util.Objects;

import io.reactivex.functions.Consumer;

public final class DocumentAddConsumer implements Consumer {
    public final int action;
    public final UploadChildDocumentPresenter presenter;

    public DocumentAddConsumer(UploadChildDocumentPresenter uploadChildDocumentPresenter, int action) {
        this.action = action;
        this.presenter = uploadChildDocumentPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0: {
                BaseEntity entity = (BaseEntity) obj;
                UploadChildDocumentView view = (UploadChildDocumentView) this.presenter.view;
                if (view != null) {
                    // Added only when getResult() equals "document_added"; Objects.equals gives
                    // false for a null result instead of throwing.
                    view.onDocumentAdded(Objects.equals(entity.getResult(), "document_added"));
                }
                return;
            }
            default: {
                UploadChildDocumentView view = (UploadChildDocumentView) this.presenter.view;
                if (view != null) {
                    view.onDocumentAdded(false);
                }
                return;
            }
        }
    }
}
