package app.childdocument.upload;

import v2.BasePresenter;

/**
 * Holds the attached view that receives the add-document outcome; it adds no behaviour.
 */
public final class UploadChildDocumentPresenter extends BasePresenter<UploadChildDocumentView> {}
