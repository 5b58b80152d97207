package content;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher routes; only the members it uses. */
public abstract class ContentAdapter extends BaseAdapter2<Object, ContentAdapter.ContentViewHolder> {

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public ContentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
