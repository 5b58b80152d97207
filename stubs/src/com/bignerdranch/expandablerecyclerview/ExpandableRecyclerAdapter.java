// Stand-in for bignerdranch's expandablerecyclerview (see model/Parent.java): a RecyclerView adapter
// over groups (Parent) whose children show while the group is expanded.
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<P> parents;
    private final Set<P> expanded = new HashSet<>();
    /** The shown rows: {parent index, child index or -1}. */
    private final List<int[]> rows = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<P> parents) {
        this.parents = parents;
        for (P parent : parents) {
            if (parent.isInitiallyExpanded()) {
                expanded.add(parent);
            }
        }
        flatten();
    }

    public List<P> getParentList() {
        return parents;
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindParentViewHolder(PVH holder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH holder, int parentPosition, int childPosition, C child);

    private void flatten() {
        rows.clear();
        for (int i = 0; i < parents.size(); i++) {
            rows.add(new int[] {i, -1});
            if (expanded.contains(parents.get(i))) {
                for (int j = 0; j < parents.get(i).getChildList().size(); j++) {
                    rows.add(new int[] {i, j});
                }
            }
        }
    }

    void toggle(int position, boolean expand) {
        P parent = parents.get(rows.get(position)[0]);
        if (expand) {
            expanded.add(parent);
        } else {
            expanded.remove(parent);
        }
        flatten();
        // Each expand or collapse redraws every row here, whereas the library reports only the
        // inserted or removed range of child rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(parent, viewType);
            holder.adapter = this;
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        P parent = parents.get(row[0]);
        if (row[1] < 0) {
            ((ParentViewHolder) holder).setExpanded(expanded.contains(parent));
            onBindParentViewHolder((PVH) holder, row[0], parent);
        } else {
            onBindChildViewHolder((CVH) holder, row[0], row[1], parent.getChildList().get(row[1]));
        }
    }
}
