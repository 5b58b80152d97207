package app.grid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher2 routes; only the members it uses. */
public abstract class GridAdapter extends BaseAdapter2<Object, GridAdapter.GridViewHolder> {

    public static class GridViewHolder extends RecyclerView.ViewHolder {

        public GridViewHolder(View itemView) {
            super(itemView);
        }
    }
}
