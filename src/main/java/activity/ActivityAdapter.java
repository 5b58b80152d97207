package activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher routes; only the members it uses. */
public abstract class ActivityAdapter extends BaseAdapter2<Object, ActivityAdapter.ActivityViewHolder> {

    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public ActivityViewHolder(View itemView) {
            super(itemView);
        }
    }
}
