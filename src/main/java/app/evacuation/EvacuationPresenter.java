package app.evacuation;

import app.base.BasePresenter;

/**
 * Holds the EvacuationView that the list and save callbacks read and check for null.
 */
public final class EvacuationPresenter extends BasePresenter<EvacuationView> {
}
