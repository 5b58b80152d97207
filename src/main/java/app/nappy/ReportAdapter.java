/*
 * Lists ReportEntity change records, with one item_child_detail row for each record. Each row
 * shows the time of the change, who made it and what type of change it was. The items are given
 * once at construction, and the rows have no click handling.
 */
package app.nappy;

import app.adapter.BaseAdapter2;
import app.attendance.ViewInflater;
import app.service.ResourceIds;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CustomTextView;

import java.util.List;
import java.util.Objects;

public final class ReportAdapter extends BaseAdapter2 {

    public ReportAdapter(List<ReportEntity> reports) {
        setItems(reports);
    }

    /**
     * Caches the row's three text views. The casts assume the layout uses CustomTextView for each
     * of them.
     */
    public final class ReportViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView staffView;
        public TextView actionView;

        public ReportViewHolder(View view) {
            super(view);
            timeView = (CustomTextView) view.findViewById(ResourceIds.item_child_detail_time);
            staffView = (CustomTextView) view.findViewById(ResourceIds.item_child_detail_staff);
            actionView = (CustomTextView) view.findViewById(ResourceIds.item_child_detail_action);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, "parent", R.layout.item_child_detail, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportViewHolder vh = (ReportViewHolder) holder;
        Object adapterItem = adapterItems.get(position);
        // Every item must be a ReportEntity, or the cast throws.
        ReportEntity report = (ReportEntity) adapterItem;
        TextView textView = vh.timeView;
        BaseEntity.DateEntity timestamp = report.getTimestamp();
        // A report without a timestamp fails the bind with NullPointerException instead of showing
        // an empty time.
        Objects.requireNonNull(timestamp);
        // "hh:mm a" gives a zero-padded 12-hour time with an AM/PM marker, so 14:05 shows as 02:05
        // PM.
        textView.setText(timestamp.getDateString("hh:mm a"));
        vh.staffView.setText(report.getChangeBy());
        vh.actionView.setText(report.getChangeType());
    }
}
