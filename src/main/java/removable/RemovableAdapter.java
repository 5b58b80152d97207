package removable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher routes; only the members it uses. */
public abstract class RemovableAdapter extends BaseAdapter2<Object, RemovableAdapter.RemovableViewHolder> {

    public static class RemovableViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public RemovableViewHolder(View itemView) {
            super(itemView);
        }
    }
}
