// Stand-in for bignerdranch's expandablerecyclerview (see model/Parent.java): a group row's holder;
// a tap on the row expands or collapses its group.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

public class ParentViewHolder<P extends Parent<C>, C> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private boolean expanded;
    ExpandableRecyclerAdapter<?, ?, ?, ?> adapter;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** After a tap: called with the state the group had before it. */
    public void onExpansionToggled(boolean wasExpanded) {
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position < 0 || adapter == null) {
            return;
        }
        boolean wasExpanded = expanded;
        expanded = !expanded;
        onExpansionToggled(wasExpanded);
        adapter.toggle(position, expanded);
    }
}
