/*
 * Every row inflates the same layout. onBindViewHolder switches between header and user appearance
 * by toggling visibility, so each branch resets the views the other branch changed, and recycled
 * holders still show correctly. Users get an avatar, a name, a checkbox and, for staff, a status.
 * The holder wires its checkbox and row clicks back through this adapter.
 */
package app.evacuation;

import app.adapter.BaseAdapter2;
import app.listener.BoardItemListener;
import app.attendance.ClickDispatcher;
import app.attendance.ViewInflater;
import app.attendance.ItemClickListener;
import app.util.DialogHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;

/**
 * Adapter listing the users of an evacuation, with header rows between the groups.
 */

public final class EvacuationAdapter extends BaseAdapter2 {

	public EvacuationAdapter(Context context) {
		this.context = context;
		// The context must implement BoardItemListener, or construction fails with a
		// ClassCastException.
		callback = (BoardItemListener) context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = ViewInflater.inflate(parent, "parent", R.layout.item_evacuation, parent, false);
		return new UserViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		UserViewHolder userHolder = (UserViewHolder) holder;
		UserEntity userEntity = (UserEntity) adapterItems.get(position);

		// Header rows hide the user row and the avatar and show only the room object's name.
		if (userEntity.isRoomObject()) {
			userHolder.rootLayout.setVisibility(View.GONE);
			userHolder.avatarView.setVisibility(View.GONE);
			userHolder.headerView.setVisibility(View.VISIBLE);
			userHolder.headerView.setText(userEntity.getName());
		}
		else {
			String name = "";
			String userType = userEntity.getUserType();
			if (userType != null) {
				// Each type takes its name and avatar from different fields. Children use child
				// and childId, staff use staffName and staffId plus a visible status, and visitors
				// use name and a picture URL, with null passed as an empty string. Any other type,
				// or null, leaves the name empty and loads no avatar.
				switch (userType) {
					case "children":
						name = userEntity.getChild();
						userHolder.statusView.setVisibility(View.GONE);
						DialogHelper.INSTANCE.loadAvatar(getContext(), userHolder.avatarView, userEntity.getChildId(), userEntity.getUserType(), false);
						break;
					case "staff":
						name = userEntity.getStaffName();
						userHolder.statusView.setVisibility(View.VISIBLE);
						userHolder.statusView.setText(userEntity.getStatus());
						DialogHelper.INSTANCE.loadAvatar(getContext(), userHolder.avatarView, userEntity.getStaffId(), userEntity.getUserType(), false);
						break;
					case "visitor":
						name = userEntity.getName();
						userHolder.statusView.setVisibility(View.GONE);
						String visitorPicture = userEntity.getVisitorPicture();
						DialogHelper.INSTANCE.loadImage(getContext(), userHolder.avatarView, visitorPicture != null ? visitorPicture : "", 1);
						break;
				}
			}

			userHolder.nameView.setText(name);
			userHolder.headerView.setVisibility(View.GONE);
			userHolder.rootLayout.setVisibility(View.VISIBLE);
			userHolder.avatarView.setVisibility(View.VISIBLE);
			// The checkbox reflects the entity's checked flag, which EvacuationSubmitCallback
			// reads to pick the users to submit.
			userHolder.checkBox.setChecked(userEntity.isChecked());

		}
	}

	public final class UserViewHolder extends RecyclerView.ViewHolder {
		public static final int DEFAULT_TYPE = 0;

		public TextView nameView;

		public ImageView avatarView;

		public TextView headerView;

		public LinearLayout rootLayout;

		public CheckBox checkBox;

		public TextView statusView;

		public UserViewHolder(View itemView) {
			super(itemView);

			nameView = (CustomClickTextView) itemView.findViewById(R.id.item_evacuation_tv_name);
			avatarView = (CircularImageView) itemView.findViewById(R.id.item_evacuation_imv_avatar);
			headerView = (CustomTextView) itemView.findViewById(R.id.item_evacuation_tv_header);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.item_evacuation_ll);
			checkBox = (CheckBox) itemView.findViewById(R.id.item_evacuation_cb);
			statusView = (CustomClickTextView) itemView.findViewById(R.id.item_evacuation_tv_status);

			// Listeners are attached once, when the holder is created rather than on each bind,
			// and each one is given this adapter and this holder.
			checkBox.setOnClickListener(new ItemClickListener(EvacuationAdapter.this, this));
			rootLayout.setOnClickListener(new ClickDispatcher(EvacuationAdapter.this, this));

		}
	}
}
