package childlist;

import java.util.List;

import app.base.BaseView;

/** The staff side menu: the rooms, each with its children. */
public interface ChildListView extends BaseView {
    void showChildren(List<?> rooms);
}
