package app.entrylist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher2 routes; only the members it uses. */
public abstract class EntryListAdapter extends BaseAdapter2<Object, EntryListAdapter.EntryViewHolder> {

    public static class EntryViewHolder extends RecyclerView.ViewHolder {

        public EntryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
