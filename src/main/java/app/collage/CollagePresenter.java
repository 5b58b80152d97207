package app.collage;

import v2.BasePresenter;

/**
 * Adds nothing beyond BasePresenter; CollageCallback reads its view to deliver results.
 */
public final class CollagePresenter extends BasePresenter<CollageView> {
}
