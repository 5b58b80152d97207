/*
 * Shows visitor users as RecyclerView rows, each with a name, an optional organisation, a checkbox
 * and an avatar. onCreateViewHolder inflates the row layout, and the holder looks up its four
 * views once. onBindViewHolder then fills them from the item at the given position, casting it to
 * UserEntity. A click on a row goes to a ClickDispatcher that is given both this adapter and the
 * holder.
 */
package app.attendance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.util.DialogHelper;
import app.service.ResourceIds;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;

import java.util.ArrayList;
import java.util.List;

public final class AttendanceVisitorAdapter extends BaseAdapter2 {

    /**
     * Starts as a new empty list in the constructor and is separate from the list passed to
     * setItems. Rows are drawn from adapterItems, not from this list.
     */
    public final List<UserEntity> users;

    public AttendanceVisitorAdapter(Context context, List<UserEntity> items) {
        this.context = context;
        setItems(items);
        users = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttendanceVisitorViewHolder viewHolder = (AttendanceVisitorViewHolder) holder;
        Object obj = this.adapterItems.get(position);
        UserEntity entity = (UserEntity) obj;
        String organisation = entity.getOrganisation();
        // Null and empty organisations both hide the line. Null picks the true branch, "" has
        // length 0, and "North Hall" is shown. Both branches set the visibility because a recycled
        // holder keeps the state of the row it showed before.
        if (organisation != null
            ? organisation.length() == 0
            : true) {
            viewHolder.organisationView.setVisibility(View.GONE);
        } else {
            viewHolder.organisationView.setVisibility(View.VISIBLE);
            viewHolder.organisationView.setText(entity.getOrganisation());
        }
        viewHolder.nameView.setText(entity.getName());
        // Set on every bind so a recycled checkbox shows this item's state, not the earlier row's.
        viewHolder.checkBox.setChecked(entity.isChecked());
        DialogHelper h2 = DialogHelper.INSTANCE;
        Context context = this.getContext();
        ImageView imgView = viewHolder.avatarView;
        String str = entity.getVisitorPicture();
        // A null picture path is replaced with an empty string before it is passed to loadImage.
        h2.loadImage(context, imgView, str != null ? str : "", 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View view = ViewInflater.inflate(parent, "parent", R.layout.item_attendance_visitor, parent, false);
        return new AttendanceVisitorViewHolder(view);
    }

    public final class AttendanceVisitorViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public TextView organisationView;

        public CheckBox checkBox;

        public ImageView avatarView;

        /**
         * Views are found once per holder. The row's click listener is also attached here rather
         * than on each bind.
         */
        public AttendanceVisitorViewHolder(View view) {
            super(view);
            CustomClickTextView textView = view.findViewById(ResourceIds.item_attendance_mode_name);
            nameView = textView;
            organisationView = (CustomClickTextView) view.findViewById(ResourceIds.item_attendance_mode_parent);
            CheckBox checkBox = view.findViewById(ResourceIds.item_attendance_mode_cb);
            this.checkBox = checkBox;
            CircularImageView imageView = view.findViewById(ResourceIds.item_attendance_imv_avatar);
            avatarView = imageView;
            ((RelativeLayout) view.findViewById(ResourceIds.item_attendance_ll)).setOnClickListener(new ClickDispatcher(AttendanceVisitorAdapter.this, this));
        }
    }
}
