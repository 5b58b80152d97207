package app.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.listener.BoardItemListener;

/** Row adapter whose clicks app.attendance.ClickDispatcher2 routes; only the members it uses. */
public abstract class ItemAdapter extends BaseAdapter2<Object, ItemAdapter.ItemViewHolder> {

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /** Told of a click on the row (app.clicks.ActionClickListener). */
        public BoardItemListener itemClickListener;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
