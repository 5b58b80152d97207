/*
 * Shows incident reports as two-line text rows, with the child on the first line and the incident
 * date and location on the second. Items are stored as Object and cast to InjuryEntity when bound,
 * so the list must hold only InjuryEntity instances. Each bound row gets a new ClickAction
 * carrying this adapter, the report and its position.
 */
package app.injury;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.listener.BoardItemListener;
import app.ui.ClickAction;
import au.com.dortelio.entity.InjuryEntity;
import au.com.dortelio.littletikes.R;

/** Incident report rows (the child, the date and the place); a row's tap goes through app.ui.ClickAction (type 3) to the callback. */
public class InjuryAdapter extends BaseAdapter2<Object, InjuryAdapter.InjuryViewHolder> {

    public InjuryAdapter(Context context, BoardItemListener callback) {
        setContext(context);
        // Stored in the callback field inherited from the base adapter.
        this.callback = callback;
    }

    @Override
    public InjuryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The binding cast relies on the root view of item_incident being a TextView.
        return new InjuryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_incident, parent, false));
    }

    @Override
    public void onBindViewHolder(InjuryViewHolder holder, int position) {
        InjuryEntity report = (InjuryEntity) adapterItems.get(position);
        ((TextView) holder.itemView).setText(report.getChild() + "\n" + report.getIncidentDate() + " " + report.getLocation());
        // The listener is replaced on each bind because holders are recycled for other positions;
        // it keeps the position as it was at bind time.
        holder.itemView.setOnClickListener(new ClickAction(this, report, position));
    }

    public static class InjuryViewHolder extends RecyclerView.ViewHolder {

        public InjuryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
