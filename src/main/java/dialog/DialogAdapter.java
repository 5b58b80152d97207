package dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher routes; only the members it uses. */
public abstract class DialogAdapter extends BaseAdapter2<Object, DialogAdapter.DialogViewHolder> {

    public static class DialogViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public DialogViewHolder(View itemView) {
            super(itemView);
        }
    }
}
