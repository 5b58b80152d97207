package app.outcome;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher2 routes; only the members it uses. */
public abstract class OutcomeCheckAdapter extends BaseAdapter2<Object, OutcomeCheckAdapter.OutcomeCheckViewHolder> {

    public static class OutcomeCheckViewHolder extends RecyclerView.ViewHolder {

        public OutcomeCheckViewHolder(View itemView) {
            super(itemView);
        }
    }
}
