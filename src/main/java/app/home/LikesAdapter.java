/*
 * Recycler adapter for a likes list that mixes three row kinds chosen by UserEntity flags: room
 * headers, checked entries showing a room name, and children with avatars. Each row has a header
 * text and a detail layout, and every bind branch shows one and hides the other, so a recycled
 * holder ends up in the right mode.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;

import app.adapter.BaseAdapter2;
import app.attendance.ViewInflater;
import app.util.DialogHelper;
import app.service.ResourceIds;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LikesAdapter extends BaseAdapter2 {

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Every row uses the same item_likes layout whatever its kind, so one view holder type
		// serves all positions.
		return new LikesViewHolder(ViewInflater.inflate(viewGroup, "parent", R.layout.item_likes, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		TextView textView;
		LikesViewHolder likesViewHolder = (LikesViewHolder) viewHolder;
		Intrinsics.checkNotNullParameter(likesViewHolder, "holder");
		// Position indexes adapterItems directly, so it must be below the size of the list given
		// to setItems.
		Object obj = adapterItems.get(i);
		Intrinsics.checkNotNullExpressionValue(obj, "adapterItems[position]");
		final UserEntity userEntity = (UserEntity) obj;
		// Room entries show only a header; checked users show the room name, others the child with avatar
		if (userEntity.isRoomObject()) {
			likesViewHolder.layout.setVisibility(View.GONE);
			likesViewHolder.headerView.setVisibility(View.VISIBLE);
			textView = likesViewHolder.headerView;
		} else {
			likesViewHolder.headerView.setVisibility(View.GONE);
			likesViewHolder.layout.setVisibility(View.VISIBLE);
			// Checked users show the room name in nameView. typeView is shown again and the avatar
			// is cleared, so a recycled holder keeps nothing from a previous bind.
			if (userEntity.isChecked()) {
				likesViewHolder.typeView.setVisibility(View.VISIBLE);
				likesViewHolder.avatar.setImageDrawable(null);
				textView = likesViewHolder.nameView;
			} else {
				likesViewHolder.typeView.setVisibility(View.GONE);
				// Plain child rows show the child's name and load the avatar with the child id and
				// "children"; the early return skips the room-name line below, leaving typeView
				// hidden.
				likesViewHolder.nameView.setText(userEntity.getChild());
				DialogHelper.Companion.loadAvatar(getContext(), likesViewHolder.avatar, userEntity.getChildId(), "children", false);
				return;
			}
		}
		// Shared tail for the other two kinds: textView is headerView for a room row and nameView
		// for a checked row, and both receive the room name.
		textView.setText(userEntity.getRoomName());
	}

	public final class LikesViewHolder extends RecyclerView.ViewHolder {
		public ImageView avatar;
		public TextView nameView;
		public TextView typeView;
		public LinearLayout layout;
		public TextView headerView;

		/**
		 * Each lookup casts to the custom view type used in item_likes and checks for null, so a
		 * layout missing one of these ids fails when the holder is created rather than during
		 * binding.
		 */
		public LikesViewHolder(View view) {
			super(view);
			CircularImageView circularImageView = (CircularImageView) view.findViewById(ResourceIds.item_likes_imv_avatar);
			Intrinsics.checkNotNullExpressionValue(circularImageView, "itemView.item_likes_imv_avatar");
			avatar = circularImageView;
			CustomClickTextView customClickTextView = (CustomClickTextView) view.findViewById(ResourceIds.item_likes_tv_name);
			Intrinsics.checkNotNullExpressionValue(customClickTextView, "itemView.item_likes_tv_name");
			nameView = customClickTextView;
			CustomClickTextView customClickTextView2 = (CustomClickTextView) view.findViewById(ResourceIds.item_likes_tv_type);
			Intrinsics.checkNotNullExpressionValue(customClickTextView2, "itemView.item_likes_tv_type");
			typeView = customClickTextView2;
			LinearLayout linearLayout = (LinearLayout) view.findViewById(ResourceIds.item_likes_ll);
			Intrinsics.checkNotNullExpressionValue(linearLayout, "itemView.item_likes_ll");
			layout = linearLayout;
			CustomTextView customTextView = (CustomTextView) view.findViewById(ResourceIds.item_likes_tv_header);
			Intrinsics.checkNotNullExpressionValue(customTextView, "itemView.item_likes_tv_header");
			headerView = customTextView;
		}
	}

	/**
	 * The context is kept for avatar loading in onBindViewHolder; the list goes to setItems as
	 * given.
	 */
	public LikesAdapter(Context context, List<UserEntity> list) {
		this.context = context;
		setItems(list);
	}
}
