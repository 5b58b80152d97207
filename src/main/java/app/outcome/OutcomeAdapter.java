/*
 * Shows each outcome as a checked text row, taking its text and its tick from the OutcomeEntity at
 * that position. Items are typed Object, so an item that is not an OutcomeEntity fails the cast
 * when it is bound.
 */
package app.outcome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.attendance.ClickDispatcher2;
import au.com.dortelio.entity.OutcomeEntity;

/** The outcomes to pick, each ticked while selected; a row's tap (ClickDispatcher2 kind 13) selects or unselects it. */
public class OutcomeAdapter extends BaseAdapter2<Object, OutcomeAdapter.OutcomeViewHolder> {

    public static class OutcomeViewHolder extends RecyclerView.ViewHolder {

        public OutcomeViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public OutcomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's multiple-choice row layout is itself a CheckedTextView, which is why
        // binding casts itemView directly.
        OutcomeViewHolder holder = new OutcomeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        // The listener is set once for each created holder, so a recycled row keeps it and only
        // its bound data changes.
        holder.itemView.setOnClickListener(new ClickDispatcher2(holder, this));
        return holder;
    }

    @Override
    public void onBindViewHolder(OutcomeViewHolder holder, int position) {
        OutcomeEntity outcome = (OutcomeEntity) adapterItems.get(position);
        ((CheckedTextView) holder.itemView).setText(outcome.getOutcome());
        ((CheckedTextView) holder.itemView).setChecked(outcome.isSelected());
    }
}
