/*
 * Binds casual booking entities into list rows, showing room, child, date and upper-cased status,
 * and marks a row selected when it is waitlisted or falls inside the cancellation window. The
 * window length is read once from shared preferences in the constructor, in hours, and kept in
 * milliseconds. Each row's holder sends front-view clicks to a shared listener and delete taps to
 * an ItemClickListener built with this adapter.
 */
package app.casual;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.attendance.ItemClickListener;
import app.attendance.ViewInflater;
import app.listener.BoardItemListener;
import app.service.ResourceIds;
import app.util.PrefsHolder;

import au.com.dortelio.entity.CasualEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class CasualBookingAdapter extends BaseAdapter2 {

    /**
     * Cancellation window in milliseconds; with the default of 24 hours this is 24 × 3,600,000 =
     * 86,400,000.
     */
    public final int _timeOfCancellationWindow;
    /**
     * Pattern used to parse each booking's attendance date string; a date in any other format
     * fails to parse and falls to the zero case below.
     */
    public final SimpleDateFormat dateFormat;

    public CasualBookingAdapter(List<CasualEntity> items, BoardItemListener callback) {
        super();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        SharedPreferences preferences = PrefsHolder.prefs;
        // Falls back to 24 hours when no preferences are held; the stored value is taken as hours
        // and scaled to milliseconds.
        _timeOfCancellationWindow = (preferences != null
                ? preferences.getInt("PREF_CONFIG_CASUAL_BOOKING_CANCELLATION", 24) : 24) * 60 * 60 * 1000;
        setItems(items);
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CasualViewHolder viewHolder = (CasualViewHolder) holder;
        CasualEntity entity = (CasualEntity) adapterItems.get(position);
        viewHolder.roomText.setText(entity.getRoomName());
        viewHolder.nameText.setText(entity.getChild());
        viewHolder.timeText.setText(entity.getAttendanceDate());
        viewHolder.statusText.setText(entity.getStatus().toUpperCase(Locale.getDefault()));

        // If the date cannot be parsed, millis stays 0, so the difference below is far negative
        // and the row counts as cancellable.
        long millis = 0;
        try {
            millis = this.dateFormat.parse(entity.getAttendanceDate()).getTime();
        } catch (Exception ignored) {}

        // The waitlist match ignores case, so a status set from the same string resource by
        // CasualListMerger always matches. Example: a booking 10 hours away gives about 36,000,000
        // ms, under the 86,400,000 default, so the row is selected.
        boolean toCancel = kotlin.text.StringsKt.equals(entity.getStatus(),
                viewHolder.frontLayout.getContext().getString(R.string.waitlist), true) ||
                (millis - System.currentTimeMillis()) < _timeOfCancellationWindow;
        viewHolder.frontLayout.setSelected(toCancel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = ViewInflater.inflate(parent, "parent", R.layout.item_casual_detail, parent, false);
        return new CasualViewHolder(itemView);
    }


    public final class CasualViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VIEW_TYPE = 0;

        public final TextView roomText;
        public final TextView timeText;
        public final TextView nameText;
        public final TextView statusText;
        public final View frontLayout;

        public CasualViewHolder(View view) {
            super(view);
            roomText = (CustomClickTextView)view.findViewById(ResourceIds.item_casual_detail_tv_room);
            timeText = (CustomClickTextView) view.findViewById(ResourceIds.item_casual_detail_tv_time);
            nameText = (CustomClickTextView) view.findViewById(ResourceIds.item_casual_detail_tv_name);
            statusText = (CustomTextView) view.findViewById(ResourceIds.item_casual_tv_status);
            frontLayout = (RelativeLayout) view.findViewById(ResourceIds.item_casual_view_front);

            frontLayout.setOnClickListener(CasualItemClickListener.INSTANCE);

            CustomClickTextView deleteButton =
                    (CustomClickTextView) view.findViewById(ResourceIds.item_home_btn_delete);
            // The delete listener is built with both this adapter and this holder.
            deleteButton.setOnClickListener(new ItemClickListener(CasualBookingAdapter.this, this));
        }
    }
}
