/*
 * The screen is told through showUploadStatus whether an immunisation upload succeeded.
 */
package app.immunisation;

import app.base.BaseView;

public interface ImmunisationView extends BaseView {
    void showUploadStatus(final boolean uploaded);
}
