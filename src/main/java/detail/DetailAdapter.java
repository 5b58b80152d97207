package detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher routes; only the members it uses. */
public abstract class DetailAdapter extends BaseAdapter2<Object, DetailAdapter.DetailViewHolder> {

    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public DetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
