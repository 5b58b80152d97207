/*
 * Presenter for the upload screen; DocumentAddConsumer reads its view field.
 */
package app.childdocument.upload;

import app.base.BasePresenter;

public final class UploadChildDocumentPresenter extends BasePresenter<UploadChildDocumentView> {}
