package app.outcome;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher2 routes; only the members it uses. */
public abstract class OutcomeAdapter extends BaseAdapter2<Object, OutcomeAdapter.OutcomeViewHolder> {

    public static class OutcomeViewHolder extends RecyclerView.ViewHolder {

        public OutcomeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
