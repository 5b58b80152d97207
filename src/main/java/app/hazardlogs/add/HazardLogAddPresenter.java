/*
 * Holds the HazardLogAddView that HazardLogAddConsumer reads and checks for null.
 */
package app.hazardlogs.add;

import app.base.BasePresenter;

public final class HazardLogAddPresenter extends BasePresenter<HazardLogAddView> {}
