package app.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher2 routes; only the members it uses. */
public abstract class SelectionAdapter extends BaseAdapter2<Object, SelectionAdapter.SelectionViewHolder> {

    public static class SelectionViewHolder extends RecyclerView.ViewHolder {

        public SelectionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
