/*
 * Shows checklist entities under expandable headers using the expandablerecyclerview library.
 * Parents are BaseEntity groups with a title and an expand arrow, and children are ChecklistEntity
 * rows. A child row shows a check icon and sign-off text when signed off, a due label, and a
 * warning when an unsigned item's due time on the given date has passed. Each child row gets a
 * ClickDispatcher2 built with this adapter and its entity at bind time. Header arrows switch
 * between the expand-less and expand-more icons as groups open and close.
 */
package app.checklist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attendance.ClickDispatcher2;
import app.attendance.TextFormatUtils;
import app.listener.BoardItemListener;
import app.runnable.StringFormatter;
import app.service.ResourceIds;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ChecklistEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ChecklistTypeAdapter extends com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
{
    /**
     * Prefixed to each due time before parsing. It must match the yyyy-MM-dd part of dateFormat,
     * or no warning can show.
     */
    public final String date;
    /**
     * Stores the BoardItemListener passed to the constructor.
     */
    public final BoardItemListener clickListener;
    /**
     * Fixed to Locale.US so parsing does not depend on the device locale.
     */
    public final SimpleDateFormat dateFormat;

    @Override
    public void onBindChildViewHolder(final com.bignerdranch.expandablerecyclerview.ChildViewHolder childViewHolder, final int groupPosition, final int childPosition, final Object child) {
        // Both casts rely on onCreateChildViewHolder returning TypeItemViewHolder and on children
        // being ChecklistEntity; any other type throws ClassCastException.
        final TypeItemViewHolder typeItemViewHolder = (TypeItemViewHolder) childViewHolder;
        final ChecklistEntity checklistEntity = (ChecklistEntity) child;
        typeItemViewHolder.typeView.setText(checklistEntity.getListType());
        final String status = checklistEntity.getStatus();
        // Stays empty unless a sign-off entry exists, so timeView then shows no text.
        String format = "";
        boolean signedOff;
        if (status != null && Intrinsics.areEqual(checklistEntity.getStatus(), "SignedOff")) {
            typeItemViewHolder.checkIcon.setVisibility(View.VISIBLE);
            final List<ChecklistEntity> signOff = checklistEntity.getSignOff();
            if (signOff != null && !signOff.isEmpty()) {
                final Locale locale = Locale.US;
                final Object[] args = new Object[2];
                args[0] = signOff.get(0).getStaffName();
                final BaseEntity.DateEntity dateAdded = signOff.get(0).getDateAdded();
                Intrinsics.checkNotNull(dateAdded);
                args[1] = dateAdded.getDateString("hh:mma");
                // The line break puts the sign-off time on its own line under the staff name:
                // "<staff>\n(<time>)".
                format = StringFormatter.format(args, 2, locale, "%s\n(%s)", "format(locale, format, *args)");
            }
            signedOff = true;
        }
        else {
            typeItemViewHolder.checkIcon.setVisibility(View.GONE);
            signedOff = false;
        }
        // Hidden first so a recycled row never keeps an old warning.
        typeItemViewHolder.warningIcon.setVisibility(View.GONE);
        final String due = checklistEntity.getDue();
        // A null or empty due hides the due label, and the warning stays hidden.
        if (due == null || due.length() == 0) {
            typeItemViewHolder.dueView.setVisibility(View.GONE);
        }
        else {
            typeItemViewHolder.dueView.setVisibility(View.VISIBLE);
            final TextView dueView = typeItemViewHolder.dueView;
            TextFormatUtils.setFormattedText(new Object[] { checklistEntity.getDue() }, 1, "Due by %s", "format(format, *args)", dueView);
            if (!signedOff) {
                // Warn when the due time on the selected date has already passed
                boolean overdue;
                try {
                    final SimpleDateFormat dateFormat = this.dateFormat;
                    // Joins date and due with a space, for example "D 17:00" for date D and due
                    // "17:00", in the form dateFormat expects.
                    final String dueDateTime = String.format("%s %s", Arrays.copyOf(new Object[] { this.date, checklistEntity.getDue() }, 2));
                    // The comparison is strict, so a due time equal to the current millisecond is
                    // not yet overdue.
                    overdue = dateFormat.parse(dueDateTime).getTime() < System.currentTimeMillis();
                }
                catch (Exception ex) {
                    // Any failure, such as a due value not in HH:mm form, just means no warning.
                    overdue = false;
                }
                typeItemViewHolder.warningIcon.setVisibility(overdue ? View.VISIBLE : View.GONE);
            }
        }
        // timeView stays visible here; an empty format simply shows no text.
        typeItemViewHolder.timeView.setText(format);
        // A new ClickDispatcher2 is attached on each bind so the click carries the entity bound
        // right now, not one from an earlier use of the holder.
        typeItemViewHolder.layout.setOnClickListener(new ClickDispatcher2(this, checklistEntity));
    }

    @Override
    public void onBindParentViewHolder(final com.bignerdranch.expandablerecyclerview.ParentViewHolder groupViewHolder, final int position, final com.bignerdranch.expandablerecyclerview.model.Parent group) {
        final TypeHeaderViewHolder typeHeaderViewHolder = (TypeHeaderViewHolder) groupViewHolder;
        // Each group must be a BaseEntity; its getGroupTitle supplies the header text.
        final BaseEntity entity = (BaseEntity) group;
        typeHeaderViewHolder.headerView.setText(entity.getGroupTitle());
        // Set on bind so a recycled header matches its own group's expanded state: expand_less
        // when open, expand_more when closed.
        typeHeaderViewHolder.headerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, typeHeaderViewHolder.isExpanded() ? R.drawable.ic_expand_less : R.drawable.ic_expand_more, 0);
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ChildViewHolder onCreateChildViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_checklist_type, viewGroup, false);
        return new TypeItemViewHolder(inflate);
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ParentViewHolder onCreateParentViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_checklist_type, viewGroup, false);
        return new TypeHeaderViewHolder(inflate);
    }

    public ChecklistTypeAdapter(final BoardItemListener clickListener, final List<? extends BaseEntity> list, final String date) {
        // The library builds both header rows and child rows from this list of groups.
        super(list);
        this.date = date;
        this.clickListener = clickListener;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    }

    /**
     * Header row for one group; its arrow is kept in step on bind and on toggle.
     */
    public final class TypeHeaderViewHolder extends com.bignerdranch.expandablerecyclerview.ParentViewHolder<BaseEntity, BaseEntity>
    {
        public TextView headerView;

        public TypeHeaderViewHolder(final View view) {
            super(view);
            final CustomTextView headerView = view.findViewById(ResourceIds.item_checklist_tv_header);
            this.headerView = headerView;
        }

        @Override
        public void onExpansionToggled(final boolean expanded) {
            // Redraws the arrow from isExpanded() each time the user opens or closes the group.
            this.headerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded() ? R.drawable.ic_expand_less : R.drawable.ic_expand_more, 0);
        }
    }

    /**
     * Child row views. The layout's click listener is set per bind rather than here.
     */
    public final class TypeItemViewHolder extends com.bignerdranch.expandablerecyclerview.ChildViewHolder<BaseEntity>
    {
        public View layout;
        public TextView typeView;
        public ImageView checkIcon;
        public TextView timeView;
        public TextView dueView;
        public ImageView warningIcon;

        public TypeItemViewHolder(final View view) {
            super(view);
            final LinearLayout layout = view.findViewById(ResourceIds.item_checklist_ll);
            this.layout = layout;
            final CustomClickTextView typeView = view.findViewById(ResourceIds.item_checklist_tv_type);
            this.typeView = typeView;
            final ImageView checkIcon = view.findViewById(ResourceIds.item_checklist_imv_check);
            this.checkIcon = checkIcon;
            final CustomClickTextView timeView = view.findViewById(ResourceIds.item_checklist_tv_time);
            this.timeView = timeView;
            final CustomTextView dueView = view.findViewById(ResourceIds.item_checklist_tv_due);
            this.dueView = dueView;
            final ImageView warningIcon = view.findViewById(ResourceIds.item_checklist_imv_warming);
            this.warningIcon = warningIcon;
        }
    }
}
