/*
 * Binds a list of ReportEntity rows to recycler rows that show the child's name and a tick box,
 * where the tick reflects membership in selectedChildren. Each row's holder looks up its views
 * once. It hands taps on the row layout to a ClickDispatcher2 built from the adapter and that
 * holder, so the adapter itself never changes the selection.
 */
package app.attendance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.service.ResourceIds;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of children to sign in or out: a name and a tick. selectedChildren holds the ticked ones;
 * the screen (the adapter's callback) toggles them.
 */
public final class AttendanceModeAdapter extends BaseAdapter2 {

    public final List<ReportEntity> selectedChildren = new ArrayList<>();

    public AttendanceModeAdapter(Context context, List<ReportEntity> items) {
        this.context = context;
        setItems(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttendanceViewHolder(ViewInflater.inflate(parent, "parent", R.layout.item_attendance_visitor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttendanceViewHolder viewHolder = (AttendanceViewHolder) holder;
        ReportEntity entity = (ReportEntity) adapterItems.get(position);
        viewHolder.nameView.setText(entity.getChild());
        // The tick is set from the selection on every bind, so a recycled row never keeps the
        // previous child's state.
        viewHolder.checkBox.setChecked(selectedChildren.contains(entity));
    }

    public final class AttendanceViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final CheckBox checkBox;

        public AttendanceViewHolder(View view) {
            super(view);
            nameView = view.findViewById(ResourceIds.item_attendance_mode_name);
            checkBox = view.findViewById(ResourceIds.item_attendance_mode_cb);
            // The parent-name view of this shared row layout is hidden for every row.
            view.findViewById(ResourceIds.item_attendance_mode_parent).setVisibility(View.GONE);
            view.findViewById(ResourceIds.item_attendance_ll).setOnClickListener(new ClickDispatcher2(AttendanceModeAdapter.this, this));
        }
    }
}
