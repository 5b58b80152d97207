/*
 * Presenter whose inherited view field the library consumers call back into.
 */
package app.library;

import app.base.BasePresenter;

public final class LibraryPresenter extends BasePresenter<LibraryView> {
}
