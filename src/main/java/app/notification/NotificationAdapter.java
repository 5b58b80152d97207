package app.notification;

import app.attendance.ClickDispatcher;
import app.attendance.ClickDispatcher2;
import app.attendance.ItemClickListener;
import app.attendance.ViewInflater;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.NotificationEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CustomClickTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.PrefsHolder;

import app.service.ResourceIds;

import app.adapter.BaseAdapter2;

import app.listener.BoardItemListener;

/**
 * Lists notifications. Each row shows the centre name, the schedule time and the message, which is
 * bold while unread.
 */
public final class NotificationAdapter extends BaseAdapter2 {

    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public TextView nameView;
        public TextView timeView;
        public TextView messageView;
        public View notificationView;
        public ImageView readIcon;

        public NotificationViewHolder(View view) {
            super(view);
            CustomClickTextView textView = (CustomClickTextView) view.findViewById(ResourceIds.item_notification_tv_name);
            this.nameView = textView;
            CustomClickTextView textView2 = (CustomClickTextView) view.findViewById(ResourceIds.item_notification_tv_time);
            this.timeView = textView2;
            CustomClickTextView textView3 = (CustomClickTextView) view.findViewById(ResourceIds.item_notification_tv_msg);
            this.messageView = textView3;
            View findViewById = view.findViewById(ResourceIds.item_notification_view);
            this.notificationView = findViewById;
            ImageView imageView = (ImageView) view.findViewById(ResourceIds.item_notification_imv_read);
            this.readIcon = imageView;

            // Row clicks are routed back through the adapter. The read icon, delete button and
            // card each get their own dispatcher.
            imageView.setOnClickListener(new ClickDispatcher(this, NotificationAdapter.this));
            ((CustomClickTextView) view.findViewById(ResourceIds.item_notification_btn_delete))
                    .setOnClickListener(new ClickDispatcher2(this, NotificationAdapter.this));
            ((CardView) view.findViewById(ResourceIds.item_notification_cv))
                    .setOnClickListener(new ItemClickListener(this, NotificationAdapter.this));
        }
    }

    public NotificationAdapter(Context context, BoardItemListener boardItemListener, List<NotificationEntity> list) {
        super();
        this.context = context;
        this.callback = boardItemListener;
        setItems(list);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
        Object obj = this.adapterItems.get(position);
        NotificationEntity notificationEntity = (NotificationEntity) obj;
        notificationViewHolder.messageView.setText(notificationEntity.getNotification());
        TextView nameView = notificationViewHolder.nameView;
        String userType = "";
        // The name line shows the centre name from preferences, not a sender; missing prefs or a
        // missing value give an empty name.
        SharedPreferences prefs = PrefsHolder.prefs;
        String centreName;
        if (prefs == null || (centreName = prefs.getString("pref_centre_name", "")) == null) {
            centreName = "";
        }
        nameView.setText(centreName);
        TextView timeView = notificationViewHolder.timeView;
        BaseEntity.DateEntity scheduleDate = notificationEntity.getScheduleDate();
        long date = scheduleDate.getDate();
        // The US locale keeps month names in English whatever the device language. The pattern
        // gives month name, day, year and 12-hour time with AM/PM.
        String format = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US).format(new Date(date));
        timeView.setText(format);
        // the divider is hidden above the first item
        notificationViewHolder.notificationView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // Read items hide the icon (GONE) and use normal style; unread items show it and use bold.
        // Both branches set every field because holders are recycled.
        if (notificationEntity.isRead()) {
            notificationViewHolder.readIcon.setVisibility(View.GONE);
            TextView messageView = notificationViewHolder.messageView;
            messageView.setTypeface(messageView.getTypeface(), 0);
            // The time view takes the message view's typeface with the same style, so both lines
            // match.
            notificationViewHolder.timeView.setTypeface(notificationViewHolder.messageView.getTypeface(), 0);
        } else {
            notificationViewHolder.readIcon.setVisibility(View.VISIBLE);
            TextView messageView = notificationViewHolder.messageView;
            messageView.setTypeface(messageView.getTypeface(), 1);
            notificationViewHolder.timeView.setTypeface(notificationViewHolder.messageView.getTypeface(), 1);
        }
        View itemView = notificationViewHolder.itemView;
        // A missing preference or empty user type counts as a parent.
        SharedPreferences userPrefs = PrefsHolder.prefs;
        if (userPrefs != null) {
            String storedType = userPrefs.getString("pref_user_type", "");
            if (storedType != null) {
                userType = storedType;
            }
        }
        // Selected state is on for parents and off for any other user type.
        itemView.setSelected(userType.length() == 0 || userType.equalsIgnoreCase("parent"));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = ViewInflater.inflate(viewGroup, "parent", R.layout.item_notification, viewGroup, false);
        return new NotificationViewHolder(view);
    }
}
