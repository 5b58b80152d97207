/*
 * Shows each cup as an item_phoenix_cup row whose check box takes its text and checked state from
 * the OutcomeEntity at that position. Items are typed Object, so any other item fails the cast
 * when it is bound.
 */
package app.outcome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.attendance.ClickDispatcher2;
import app.service.ResourceIds;
import au.com.dortelio.entity.OutcomeEntity;

/** The cups to pick, each with its check box; a row's tap (ClickDispatcher2 kind 14) ticks or unticks it. */
public class OutcomeCheckAdapter extends BaseAdapter2<Object, OutcomeCheckAdapter.OutcomeCheckViewHolder> {

    public static class OutcomeCheckViewHolder extends RecyclerView.ViewHolder {

        public OutcomeCheckViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public OutcomeCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OutcomeCheckViewHolder holder = new OutcomeCheckViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(au.com.dortelio.littletikes.R.layout.item_phoenix_cup, parent, false));
        // The listener goes on the whole row, not just the check box, and is set once for each
        // created holder.
        holder.itemView.setOnClickListener(new ClickDispatcher2(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(OutcomeCheckViewHolder holder, int position) {
        OutcomeEntity cup = (OutcomeEntity) adapterItems.get(position);
        CheckBox box = holder.itemView.findViewById(ResourceIds.item_phoenix_cup_cb);
        box.setText(cup.getOutcome());
        // The checked state is set again on every bind, so a recycled row shows the new item's
        // tick and not the old one's.
        box.setChecked(cup.isSelected());
    }
}
