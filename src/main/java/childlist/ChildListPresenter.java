package childlist;

import app.base.BasePresenter;

/** Presents the staff side menu's rooms with their children to its ChildListView. */
public final class ChildListPresenter extends BasePresenter<ChildListView> {
}
