// Stand-in for bignerdranch's expandablerecyclerview (com.bignerdranch.expandablerecyclerview): the
// registry serves it only built against the old support library's RecyclerView, which no registry
// serves; written from the app's callers (the side menu). A group of an expandable list.
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
