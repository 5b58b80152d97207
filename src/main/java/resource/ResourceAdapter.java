package resource;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher routes; only the members it uses. */
public abstract class ResourceAdapter extends BaseAdapter2<Object, ResourceAdapter.ResourceViewHolder> {

    public static class ResourceViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public ResourceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
