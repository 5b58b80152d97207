/*
 * Shows one row per staff leave entry in a RecyclerView, using the UserEntity list given to the
 * constructor. onCreateViewHolder inflates the leave row layout and wraps it in a LeaveViewHolder,
 * which looks up the four child views once. onBindViewHolder then fills those views from the entry
 * at the given position, turns the numeric day into a weekday name and requests the staff avatar.
 * The context and item list come from the BaseAdapter2 base class: the constructor passes the
 * entries to setItems, and binding reads them from adapterItems.
 */
package app.roster;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.attendance.ViewInflater;
import kotlin.jvm.internal.Intrinsics;
import app.service.ResourceIds;
import app.util.DialogHelper;

import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;

import java.util.List;

public final class LeaveAdapter extends BaseAdapter2 {

    /**
     * Caches the row's name, avatar, leave type and day views, so binding does not search the view
     * tree on every rebind.
     */
    public final class LeaveViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView dayView;
        public final TextView leaveTypeView;
        public final TextView nameView;

        /**
         * Each lookup is null-checked at once, so a row layout missing any of the four ids fails
         * when the holder is created rather than later during binding.
         */
        public LeaveViewHolder(View view) {
            super(view);

            final CustomClickTextView customClickTextView = view.findViewById(ResourceIds.item_roster_leave_name);
            Intrinsics.checkNotNullExpressionValue(customClickTextView, "view.item_roster_leave_name");
            this.nameView = customClickTextView;

            final CircularImageView circularImageView = view.findViewById(ResourceIds.item_roster_leave_avatar);
            Intrinsics.checkNotNullExpressionValue(circularImageView, "view.item_roster_leave_avatar");
            this.avatarView = circularImageView;

            final CustomClickTextView customClickTextView2 = view.findViewById(ResourceIds.item_roster_leave_type);
            Intrinsics.checkNotNullExpressionValue(customClickTextView2, "view.item_roster_leave_type");
            this.leaveTypeView = customClickTextView2;

            final CustomClickTextView customClickTextView3 = view.findViewById(ResourceIds.item_roster_leave_day);
            Intrinsics.checkNotNullExpressionValue(customClickTextView3, "view.item_roster_leave_day");
            this.dayView = customClickTextView3;
        }
    }

    public LeaveAdapter(Context context, List<UserEntity> list) {
        this.context = context;
        setItems(list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast assumes every holder came from onCreateViewHolder below, which only builds
        // LeaveViewHolder instances.
        final LeaveViewHolder leaveViewHolder = (LeaveViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(leaveViewHolder, "holder");
        // Position i indexes adapterItems directly, because this list has no header rows; a null
        // entry fails the check on the next line.
        final Object obj = this.adapterItems.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "adapterItems[position]");
        final UserEntity userEntity = (UserEntity) obj;
        leaveViewHolder.nameView.setText(userEntity.getStaff());
        leaveViewHolder.leaveTypeView.setText(userEntity.getLeaveType());
        // Day codes 1 to 6 map to Monday through Saturday, and any other value, such as 0, 7 or a
        // negative number, falls through every test to Sunday. For example, a day of 3 passes the
        // first two inequality tests and picks the Wednesday string.
        leaveViewHolder.dayView.setText((userEntity.getDay() != 1 ? userEntity.getDay() != 2 ? userEntity.getDay() != 3 ? userEntity.getDay() != 4 ? userEntity.getDay() != 5 ? userEntity.getDay() != 6 ? getContext().getString(R.string.sunday) : getContext().getString(R.string.saturday) : getContext().getString(R.string.friday) : getContext().getString(R.string.thursday) : getContext().getString(R.string.wednesday) : getContext().getString(R.string.tuesday) : getContext().getString(R.string.monday)));
        DialogHelper instance = DialogHelper.INSTANCE;
        Context context = getContext();
        ImageView imageView = leaveViewHolder.avatarView;
        final String staffId = userEntity.getStaffId();
        // The avatar is requested by staff id on every bind, because the holder may be recycled
        // from another entry.
        instance.loadAvatar(context, imageView, staffId, "staff", false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates item_roster_leave without attaching it to the parent, since RecyclerView
        // attaches rows itself.
        final View inflate = ViewInflater.inflate(viewGroup, "parent", R.layout.item_roster_leave, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new LeaveViewHolder(inflate);
    }
}
