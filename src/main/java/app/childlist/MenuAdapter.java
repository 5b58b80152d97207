/*
 * Binds a two-level expandable list whose headers are rooms or diaries and whose children are
 * children, forms or diary entries, with each row's runtime BaseEntity type choosing which views
 * are shown. Holders are recycled, so each bind path sets the visibility of the views it relies on
 * instead of trusting layout defaults. DialogHelper does the shared work of formatting ages,
 * loading avatars and laying out a title beside a row of staff avatars. setupScrollView sizes
 * those avatar rows and, on phone layouts, attaches NavigationTouchListener to them.
 */
package app.childlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.service.ResourceIds;
import app.ui.ActionClickListener;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.entity.FormBuilderEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomImageButton;
import au.com.dortelio.ui.view.CustomTextView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import app.listener.BoardItemListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import app.util.DialogHelper;

public final class MenuAdapter extends ExpandableRecyclerAdapter {
   public static final int DEFAULT_TYPE = 0;
   public final Context context;
   /**
    * Starts empty in the constructor and is separate from the list given to the library; when it
    * holds anything, onBindParentViewHolder takes the header entity from it by group position
    * instead of using the item the library passes.
    */
   public ArrayList<BaseEntity> items;
   public final BoardItemListener listener;
   public final LayoutInflater inflater;

   @SuppressLint("ClickableViewAccessibility")
   public final void setupScrollView(HorizontalScrollView scrollView, int w) {
      Resources resources = this.context.getResources();
      int itemWidth = (int)resources.getDimension(au.com.dortelio.littletikes.R.dimen.item_curriculum_avatar_all);
      if (w > 0) {
         scrollView.getLayoutParams().width = itemWidth * w;
      }

      Context ctx = this.context;
      // The tablet layout is inflated without a parent only to test whether it contains a view
      // with that id; the inflated view is then discarded.
      View tabletView = LayoutInflater.from(ctx).inflate(au.com.dortelio.littletikes.R.layout.layout_tablet, null);
      Object tabletMarker = tabletView.findViewById(au.com.dortelio.littletikes.R.id.layout_tablet);
      boolean isTablet = tabletMarker != null;
      // only the phone layout lets the scroll view hold touches against the navigation drawer
      if (!isTablet) {
         scrollView.setOnTouchListener(NavigationTouchListener.INSTANCE);
      }

   }

   @Override
   public void onBindChildViewHolder(com.bignerdranch.expandablerecyclerview.ChildViewHolder viewHolder, int groupPosition, int childPosition, Object item) {
      // The casts assume the holder came from onCreateChildViewHolder and the item is a
      // BaseEntity; anything else throws ClassCastException.
      ChildViewHolder holder = (ChildViewHolder)viewHolder;
      BaseEntity entity = (BaseEntity)item;
      holder.itemView.setOnClickListener(new ActionClickListener(this, entity, holder));
      // These two are reset first because a recycled holder may still show them from an earlier
      // row; only the form, diary and loyalty paths turn one back on. An entity of any other type
      // ends with just the click listener set and these two hidden.
      holder.royaltyLayout.setVisibility(View.GONE);
      holder.curriculumView.setVisibility(View.GONE);
      DialogHelper helper;
      if (entity instanceof UserEntity) {
         UserEntity user = (UserEntity)entity;
         holder.nameText.setText(user.getName());
         holder.newIcon.setVisibility(View.GONE);
         holder.ageText.setVisibility(View.VISIBLE);
         holder.infoLayout.setVisibility(View.VISIBLE);
         holder.avatarImage.setVisibility(View.VISIBLE);
         holder.allergiesIcon.setVisibility(user.isAllergies() ? View.VISIBLE : View.GONE);
         // INVISIBLE rather than GONE keeps the overlay's space in the row for attending children,
         // so the row does not reflow between the two states.
         holder.overlapView.setVisibility(!user.isAttending() ? View.VISIBLE : View.INVISIBLE);
         holder.medicationIcon.setVisibility(user.isMedication() ? View.VISIBLE : View.GONE);
         String severeMedicalCondition = user.getSevereMedicalCondition();
         // A null or empty condition string hides the icon; any other text, even whitespace, shows
         // it.
         holder.severeIcon.setVisibility(severeMedicalCondition != null && severeMedicalCondition.length() != 0 ? View.VISIBLE : View.GONE);
         helper = DialogHelper.INSTANCE;
         holder.ageText.setText(helper.formatAge((BaseEntity.DateEntity)user.getDob()));
         helper.loadAvatar(this.context, holder.avatarImage, entity.getId(), "children", false);
         // children who are not in the centre get their name struck through
         TextView nameText = holder.nameText;
         if (!user.isInCentre() && !helper.isStrikeThroughDisabled()) {
            // OR-ing and masking change only the strike-through bit and keep the other paint
            // flags; the else branch clears it so a recycled holder does not carry it over from a
            // child who was not in the centre.
            nameText.setPaintFlags(nameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
         } else {
            nameText.setPaintFlags(nameText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
         }
      } else if (entity instanceof FormBuilderEntity) {
         holder.ageText.setVisibility(View.GONE);
         holder.overlapView.setVisibility(View.GONE);
         holder.avatarImage.setVisibility(View.GONE);
         holder.infoLayout.setVisibility(View.GONE);
         // Forms show only the title area, with the form name and no staff ids passed.
         holder.curriculumView.setVisibility(View.VISIBLE);
         holder.newIcon.setVisibility(View.GONE);
         helper = DialogHelper.INSTANCE;
         helper.showTitleWithAvatars(this.context, this.inflater, holder.curriculumText, holder.avatarLayout,
                 ((FormBuilderEntity)entity).getFormName(), null);
      } else {
         if (!(entity instanceof DiaryEntity)) {
            return;
         }

         holder.ageText.setVisibility(View.GONE);
         holder.overlapView.setVisibility(View.GONE);
         holder.avatarImage.setVisibility(View.GONE);
         DiaryEntity diary = (DiaryEntity)entity;
         // Loyalty documents put their title in the loyalty row and stop there; infoLayout becomes
         // INVISIBLE rather than GONE, so its space stays in the row.
         if (diary.isDocument() && diary.isLoyalty()) {
            holder.newIcon.setVisibility(View.GONE);
            if (diary.isLoyalty()) {
               holder.loyaltyText.setText(diary.getTitle());
               holder.infoLayout.setVisibility(View.INVISIBLE);
               holder.royaltyLayout.setVisibility(View.VISIBLE);
            }

            return;
         }

         holder.infoLayout.setVisibility(View.GONE);
         holder.curriculumView.setVisibility(View.VISIBLE);
         // More than three staff ids cap the avatar strip at three avatar widths so the rest
         // scroll; with three or fewer, the width is not touched here.
         if (diary.getStaffId() != null && diary.getStaffId().size() > 3) {
            this.setupScrollView(holder.avatarScroll, 3);
         }

         // The new marker follows the entity's checked flag.
         holder.newIcon.setVisibility(entity.isChecked() ? View.VISIBLE : View.GONE);
         helper = DialogHelper.INSTANCE;
         helper.showTitleWithAvatars(this.context, this.inflater, holder.curriculumText, holder.avatarLayout,
                 diary.getTitle(), diary.getStaffId());
      }

   }

   @Override
   public void onBindParentViewHolder(ParentViewHolder viewHolder, int groupPosition, Parent item) {
      HeaderViewHolder holder = (HeaderViewHolder)viewHolder;
      BaseEntity parent = (BaseEntity)item;
      if (this.items.size() > 0) {
         parent = this.items.get(groupPosition);
      }

      if (parent instanceof RoomEntity) {
         holder.staffScrollView.setVisibility(View.VISIBLE);
         holder.ratioText.setVisibility(View.VISIBLE);
         RoomEntity room = (RoomEntity)parent;
         holder.headerText.setText(room.getRoomName());
         holder.headerText.setTextColor(ContextCompat.getColor(this.context, R.color.white));
         String staffRequirement = this.context.getString(R.string.reqd) + ": " + room.getStaffReqD();
         holder.staffRequirementText.setText(staffRequirement);
         holder.collapseButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.white)));
         // With no staff, avatars left in the layout by a recycled header are removed and the
         // ratio text shows only the children count.
         Collection<?> staffs = room.getStaffs();
         if (staffs == null || staffs.isEmpty()) {
            holder.staffLayout.removeAllViews();
            holder.ratioText.setText(String.valueOf(room.getChildrenInRoom()));
         } else {
            ArrayList<String> staffIds = new ArrayList<>();
            for (UserEntity staff : room.getStaffs()) {
               String staffId = staff.getStaffId();
               // A staff member without a staff id throws NullPointerException here and aborts the
               // bind.
               Objects.requireNonNull(staffId);
               staffIds.add(staffId);
            }

            // Passing 0 keeps the strip's current width, so this call only adds the phone touch
            // handling.
            this.setupScrollView(holder.staffScrollView, 0);
            DialogHelper helper = DialogHelper.INSTANCE;
            helper.showTitleWithAvatars(this.context, this.inflater, holder.ratioText, holder.staffLayout,
                    String.valueOf(room.getChildrenInRoom()), staffIds);
         }

         // a room with children that is out of ratio is shown in red
         int backgroundColor;
         // Zero children always counts as green even when isRatio() is false; e.g. 5 children out
         // of ratio give red, 0 children give green.
         if (!room.isRatio() && room.getChildrenInRoom() != 0) {
            holder.ratioText.setBackgroundResource(R.drawable.menu_ratio_bg_red);
            backgroundColor = R.color.ratio_red;
         } else {
            holder.ratioText.setBackgroundResource(R.drawable.menu_ratio_bg_green);
            backgroundColor = R.color.ratio_green;
         }

         holder.itemView.setBackgroundColor(ContextCompat.getColor(this.context, backgroundColor));
      } else if (parent instanceof DiaryEntity) {
         // Diary headers hide the staff strip and ratio, blank the requirement text, and use the
         // primary colour for both title and arrow on a white row.
         holder.staffScrollView.setVisibility(View.GONE);
         holder.ratioText.setVisibility(View.GONE);
         holder.headerText.setText(((DiaryEntity)parent).getTitle());
         int staffRequirementColor = ContextCompat.getColor(this.context, R.color.colorPrimary);
         holder.headerText.setTextColor(staffRequirementColor);
         holder.staffRequirementText.setText("");
         holder.itemView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
         holder.collapseButton.setImageTintList(ColorStateList.valueOf(staffRequirementColor));
      }

      // The arrow is set from the current expansion state on every bind; headers of any other
      // entity type get only this, and their other views keep what they showed before.
      holder.collapseButton.setImageResource(holder.isExpanded() ? R.drawable.ic_arrow_down : R.drawable.ic_menu_arrow_right);
   }

   @Override
   public com.bignerdranch.expandablerecyclerview.ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
      // Every child row, whatever its entity type, uses the same item_menu layout;
      // onBindChildViewHolder only switches visibility within it.
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
      return new ChildViewHolder(v);
   }

   @Override
   public ParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_header, parent, false);
      return new HeaderViewHolder(v);
   }

   /**
    * The list becomes the library's parent list, while the items field gets a new empty list.
    */
   public MenuAdapter(Context context, List<? extends BaseEntity> items, BoardItemListener listener) {
      super(items);
      this.context = context;
      this.items = new ArrayList<>();
      this.listener = listener;
      this.inflater = LayoutInflater.from(this.context);
   }

   /**
    * Holds every view that any child row type may need, looked up once per inflated row.
    */
   public final class ChildViewHolder extends com.bignerdranch.expandablerecyclerview.ChildViewHolder<BaseEntity> {
      public static final int DEFAULT_FLAG = 0;
      public final ConstraintLayout infoLayout;
      public final View overlapView;
      public final View curriculumView;
      public final LinearLayout royaltyLayout;
      public final LinearLayout avatarLayout;
      public final HorizontalScrollView avatarScroll;
      public final ImageView severeIcon;
      public final ImageView avatarImage;
      public final ImageView allergiesIcon;
      public final ImageView medicationIcon;
      public final TextView ageText;
      public final TextView nameText;
      public final TextView curriculumText;
      public final TextView loyaltyText;
      public final ImageView newIcon;

      /**
       * Several views are cast to custom view classes; if item_menu holds a different view type at
       * one of those ids, the cast throws when the row is created.
       */
      public ChildViewHolder(View view) {
         super(view);
         View v = view.findViewById(ResourceIds.item_menu_ll_info);
         this.infoLayout = (ConstraintLayout)v;
         View v2 = view.findViewById(ResourceIds.item_menu_view_overlap);
         this.overlapView = v2;
         v2 = view.findViewById(ResourceIds.item_menu_ll_curriculum);
         this.curriculumView = v2;
         v = view.findViewById(ResourceIds.item_menu_ll_royalty);
         this.royaltyLayout = (LinearLayout)v;
         v = view.findViewById(ResourceIds.item_curriculum_ll_avatar);
         this.avatarLayout = (LinearLayout)v;
         v = view.findViewById(ResourceIds.item_curriculum_hs_avatar);
         this.avatarScroll = (HorizontalScrollView)v;
         v = view.findViewById(ResourceIds.item_menu_imv_severe);
         this.severeIcon = (ImageView)v;
         v = view.findViewById(ResourceIds.item_menu_imv_avatar);
         this.avatarImage = (CircularImageView)v;
         v = view.findViewById(ResourceIds.item_menu_imv_allergies);
         this.allergiesIcon = (ImageView)v;
         v = view.findViewById(ResourceIds.item_menu_imv_medication);
         this.medicationIcon = (ImageView)v;
         v = view.findViewById(ResourceIds.item_menu_tv_age);
         this.ageText = (CustomTextView)v;
         v = view.findViewById(ResourceIds.item_menu_tv_name);
         this.nameText = (CustomClickTextView)v;
         v = view.findViewById(ResourceIds.item_curriculum_tv);
         this.curriculumText = (CustomClickTextView)v;
         v = view.findViewById(ResourceIds.item_menu_tv_loyalty);
         this.loyaltyText = (CustomClickTextView)v;
         v2 = view.findViewById(ResourceIds.item_menu_imv_new);
         this.newIcon = (ImageView)v2;
      }
   }

   /**
    * Header views shared by room and diary headers; the collapse arrow is also changed here when
    * the library toggles expansion.
    */
   public static final class HeaderViewHolder extends ParentViewHolder<BaseEntity, BaseEntity> {
      public final TextView headerText;
      public final TextView ratioText;
      public final TextView staffRequirementText;
      public final ImageView collapseButton;
      public final LinearLayout staffLayout;
      public final HorizontalScrollView staffScrollView;

      public HeaderViewHolder(View view) {
         super(view);
         CustomTextView v = (CustomTextView)view.findViewById(ResourceIds.item_menu_tv_header);
         this.headerText = v;
         v = (CustomTextView)view.findViewById(ResourceIds.item_menu_tv_ratio_child);
         this.ratioText = v;
         v = (CustomTextView)view.findViewById(ResourceIds.item_menu_tv_staff_req);
         this.staffRequirementText = v;
         CustomImageButton v2 = (CustomImageButton)view.findViewById(ResourceIds.item_menu_btn_collapse);
         this.collapseButton = v2;
         LinearLayout v3 = (LinearLayout)view.findViewById(ResourceIds.item_menu_header_ratio_hl_staff);
         this.staffLayout = v3;
         HorizontalScrollView v4 = (HorizontalScrollView)view.findViewById(ResourceIds.item_menu_header_ratio_hs_staff);
         this.staffScrollView = v4;
      }

      @Override
      public void onExpansionToggled(boolean expanded) {
         ImageView button = this.collapseButton;
         int resource;
         if (expanded) {
            resource = R.drawable.ic_menu_arrow_right;
         } else {
            resource = R.drawable.ic_arrow_down;
         }

         button.setImageResource(resource);
      }
   }
}
