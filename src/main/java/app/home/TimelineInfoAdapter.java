/*
 * Expandable list adapter for a timeline item's details, built on the expandablerecyclerview
 * library: each parent is a titled group and each child is one HomePopupEntity. Groups and
 * children inflate the same item_timeline_info layout, and binding turns sections on and off to
 * make it a header, a user row or an outcome row. The child form depends on the parent's title
 * compared with the localized likes and viewed-by strings, so group titles must come from those
 * same resources.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.HomePopupEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;

import app.util.DialogHelper;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;
import app.service.ResourceIds;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TimelineInfoAdapter extends ExpandableRecyclerAdapter {
	/**
	 * Used to read the localized strings that decide each child's form and to load avatars.
	 */
	public final Context context;

	@Override
	public ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int i) {
		// Children and parents share one layout, so each bind must set the visibility of every
		// section it relies on.
		return new InfoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_timeline_info, viewGroup, false));
	}

	@Override
	public void onBindChildViewHolder(ChildViewHolder childViewHolder, int i, int i2, Object obj) {
		// Here i is the parent position and obj the child; the child is cast to HomePopupEntity,
		// so every child must be one.
		BaseEntity baseEntity = (BaseEntity) obj;
		boolean z = true;
		BaseEntity group = (BaseEntity) getParentList().get(i);

		HomePopupEntity homePopupEntity = (HomePopupEntity) baseEntity;
		InfoViewHolder infoViewHolder = (InfoViewHolder) childViewHolder;
		// Child rows never show the group title, which lives in the same layout.
		infoViewHolder.headerView.setVisibility(View.GONE);
		// Likes and viewed-by groups list users; other groups show an outcome with an optional cup icon
		if (!Intrinsics.areEqual(group.getGroupTitle(), context.getString(R.string.title_likes))) {
			if (!Intrinsics.areEqual(group.getGroupTitle(), context.getString(R.string.viewed_by))) {
				z = false;
			}
		}
		// User row: cup and outcome are hidden in case the holder last showed an outcome, and the
		// avatar is loaded by the entry's id with its user type.
		if (z) {
			infoViewHolder.cupImage.setVisibility(View.GONE);
			infoViewHolder.outcomeView.setVisibility(View.GONE);
			infoViewHolder.layout.setVisibility(View.VISIBLE);
			infoViewHolder.typeView.setVisibility(View.VISIBLE);
			infoViewHolder.avatar.setVisibility(View.VISIBLE);
			infoViewHolder.nameView.setText(homePopupEntity.getUsername());
			infoViewHolder.typeView.setText(homePopupEntity.getUserType());
			DialogHelper.Companion.loadAvatar(context, infoViewHolder.avatar, homePopupEntity.getId(), homePopupEntity.getUserType(), false);
			return;
		}
		// Outcome row: info is matched against the five localized cup names to pick an icon, so
		// the cup_fun text gives the ic_cup_fun drawable and any other text hides the icon.
		String info = homePopupEntity.getInfo();
		if (Intrinsics.areEqual(info, context.getString(R.string.cup_mastery))) {
			infoViewHolder.cupImage.setVisibility(View.VISIBLE);
			infoViewHolder.cupImage.setImageResource(R.drawable.ic_cup_mastery);
		} else if (Intrinsics.areEqual(info, context.getString(R.string.cup_connection))) {
			infoViewHolder.cupImage.setVisibility(View.VISIBLE);
			infoViewHolder.cupImage.setImageResource(R.drawable.ic_cup_connection);
		} else if (Intrinsics.areEqual(info, context.getString(R.string.cup_safety))) {
			infoViewHolder.cupImage.setVisibility(View.VISIBLE);
			infoViewHolder.cupImage.setImageResource(R.drawable.ic_cup_safety);
		} else if (Intrinsics.areEqual(info, context.getString(R.string.cup_fun))) {
			infoViewHolder.cupImage.setVisibility(View.VISIBLE);
			infoViewHolder.cupImage.setImageResource(R.drawable.ic_cup_fun);
		} else {
			if (Intrinsics.areEqual(info, context.getString(R.string.cup_freedom))) {
				infoViewHolder.cupImage.setVisibility(View.VISIBLE);
				infoViewHolder.cupImage.setImageResource(R.drawable.ic_cup_freedom);
			} else {
				infoViewHolder.cupImage.setVisibility(View.GONE);
			}
		}
		// Hiding the user section here also hides any avatar or type left visible by an earlier
		// user-row bind.
		infoViewHolder.outcomeView.setText(homePopupEntity.getInfo());
		infoViewHolder.layout.setVisibility(View.GONE);
		infoViewHolder.outcomeView.setVisibility(View.VISIBLE);
	}

	@Override
	public ParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup, int i) {
		// Headers inflate the same layout and use only its header text.
		return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_timeline_info, viewGroup, false));
	}

	@Override
	public void onBindParentViewHolder(ParentViewHolder groupViewHolder, int i, Parent expandableGroup) {
		HeaderViewHolder headerViewHolder = (HeaderViewHolder) groupViewHolder;
		BaseEntity baseEntity = (BaseEntity) expandableGroup;
		headerViewHolder.layout.setVisibility(View.GONE);
		headerViewHolder.headerView.setVisibility(View.VISIBLE);
		headerViewHolder.headerView.setText(baseEntity.getGroupTitle());
		// The arrow shows ic_expand_less when the group is expanded and ic_expand_more when
		// collapsed, matching the state at bind time.
		headerViewHolder.headerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, headerViewHolder.isExpanded() ? R.drawable.ic_expand_less : R.drawable.ic_expand_more, 0);
	}

	/**
	 * The list goes to the library as parents; onBindChildViewHolder casts parents to BaseEntity
	 * and reads getGroupTitle from them.
	 */
	public TimelineInfoAdapter(Context context2, List<? extends BaseEntity> list) {
		super(list);
		context = context2;
	}

	public final class HeaderViewHolder extends ParentViewHolder<BaseEntity, BaseEntity> {
		public LinearLayout layout;
		public TextView headerView;

		@Override
		public void onExpansionToggled(boolean z) {
			headerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded() ? R.drawable.ic_expand_less : R.drawable.ic_expand_more, 0);
		}

		public HeaderViewHolder(View view) {
			super(view);
			// Only the detail layout and header text are looked up; a layout missing either id
			// throws on creation.
			LinearLayout linearLayout = (LinearLayout) view.findViewById(ResourceIds.item_timeline_info_ll);
			Intrinsics.checkNotNullExpressionValue(linearLayout, "itemView.item_timeline_info_ll");
			layout = linearLayout;
			CustomTextView customTextView = (CustomTextView) view.findViewById(ResourceIds.item_timeline_info_tv_header);
			Intrinsics.checkNotNullExpressionValue(customTextView, "itemView.item_timeline_info_tv_header");
			headerView = customTextView;
		}
	}

	/**
	 * Holds every section a child row can show; binding picks which are visible.
	 */
	public final class InfoViewHolder extends ChildViewHolder<BaseEntity> {
		public final ImageView avatar;
		public final TextView nameView;
		public final TextView typeView;
		public final LinearLayout layout;
		public final TextView headerView;
		public final TextView outcomeView;
		public final ImageView cupImage;

		public InfoViewHolder(View view) {
			super(view);
			// Lookups run once per holder and check for null, so a missing id fails at creation
			// rather than during binding.
			CircularImageView circularImageView = (CircularImageView) view.findViewById(ResourceIds.item_timeline_info_imv_avatar);
			Intrinsics.checkNotNullExpressionValue(circularImageView, "itemView.item_timeline_info_imv_avatar");
			avatar = circularImageView;
			CustomClickTextView customClickTextView = (CustomClickTextView) view.findViewById(ResourceIds.item_timeline_info_tv_name);
			Intrinsics.checkNotNullExpressionValue(customClickTextView, "itemView.item_timeline_info_tv_name");
			nameView = customClickTextView;
			CustomClickTextView customClickTextView2 = (CustomClickTextView) view.findViewById(ResourceIds.item_timeline_info_tv_type);
			Intrinsics.checkNotNullExpressionValue(customClickTextView2, "itemView.item_timeline_info_tv_type");
			typeView = customClickTextView2;
			LinearLayout linearLayout = (LinearLayout) view.findViewById(ResourceIds.item_timeline_info_ll);
			Intrinsics.checkNotNullExpressionValue(linearLayout, "itemView.item_timeline_info_ll");
			layout = linearLayout;
			CustomTextView customTextView = (CustomTextView) view.findViewById(ResourceIds.item_timeline_info_tv_header);
			Intrinsics.checkNotNullExpressionValue(customTextView, "itemView.item_timeline_info_tv_header");
			headerView = customTextView;
			CustomClickTextView customClickTextView3 = (CustomClickTextView) view.findViewById(ResourceIds.item_timeline_info_tv_outcome);
			Intrinsics.checkNotNullExpressionValue(customClickTextView3, "itemView.item_timeline_info_tv_outcome");
			outcomeView = customClickTextView3;
			ImageView imageView = (ImageView) view.findViewById(ResourceIds.item_timeline_info_imv_cup);
			Intrinsics.checkNotNullExpressionValue(imageView, "itemView.item_timeline_info_imv_cup");
			cupImage = imageView;
		}
	}
}
