/*
 * Shows one summary row per ChecklistEntity with its list type. A signed-off item gets a check
 * icon and its first sign-off's staff name and time. The row also shows a due label and a warning
 * icon when an unsigned item's due time on the given date has already passed. Each row's layout is
 * clickable through an ItemClickListener attached once in the holder.
 */
package app.checklist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.attendance.ItemClickListener;
import app.attendance.TextFormatUtils;
import app.attendance.ViewInflater;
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

public final class ChecklistSummaryAdapter extends BaseAdapter2<ChecklistEntity, ChecklistSummaryAdapter.SummaryViewHolder>
{
    /**
     * Prefixed to each due time before parsing. It must match the yyyy-MM-dd part of dateFormat,
     * or parsing fails and no warning shows.
     */
    public final String date;
    /**
     * Fixed to Locale.US so parsing does not depend on the device locale.
     */
    public final SimpleDateFormat dateFormat;

    @Override
    public void onBindViewHolder(final SummaryViewHolder summaryViewHolder, final int position) {
        final Object value = this.adapterItems.get(position);
        final ChecklistEntity checklistEntity = (ChecklistEntity) value;
        summaryViewHolder.typeView.setText(checklistEntity.getListType());
        // Stays empty unless a sign-off entry exists, and an empty value hides timeView at the
        // end.
        String format = "";
        final String status = checklistEntity.getStatus();
        boolean signedOff;
        if (status != null && Intrinsics.areEqual(checklistEntity.getStatus(), "SignedOff")) {
            summaryViewHolder.checkIcon.setVisibility(View.VISIBLE);
            final List<ChecklistEntity> signOff = checklistEntity.getSignOff();
            // A signed-off item with no sign-off entries still shows the check icon but no time
            // text.
            if (signOff != null && !signOff.isEmpty()) {
                final Locale locale = Locale.US;
                final Object[] args = new Object[2];
                // Only the first sign-off entry is used.
                args[0] = signOff.get(0).getStaffName();
                final BaseEntity.DateEntity dateAdded = signOff.get(0).getDateAdded();
                Intrinsics.checkNotNull(dateAdded);
                args[1] = dateAdded.getDateString("hh:mma");
                format = StringFormatter.format(args, 2, locale, "%s (%s)", "format(locale, format, *args)");
            }
            signedOff = true;
        }
        else {
            summaryViewHolder.checkIcon.setVisibility(View.GONE);
            signedOff = false;
        }
        // Hidden first so a recycled row never keeps an old warning; only the overdue branch below
        // can show it again.
        summaryViewHolder.warningIcon.setVisibility(View.GONE);
        final String due = checklistEntity.getDue();
        // A null or empty due hides the due label, and the warning stays hidden.
        if (due == null || due.length() == 0) {
            summaryViewHolder.dueView.setVisibility(View.GONE);
        }
        else {
            summaryViewHolder.dueView.setVisibility(View.VISIBLE);
            final TextView dueView = summaryViewHolder.dueView;
            TextFormatUtils.setFormattedText(new Object[] { checklistEntity.getDue() }, 1, "Due by %s", "format(format, *args)", dueView);
            // The warning icon stays hidden when the item is signed off or has no due time.
            if (!signedOff) {
                // Warn when the due time on the selected date has already passed
                boolean overdue;
                try {
                    final SimpleDateFormat dateFormat = this.dateFormat;
                    // Joins date and due with a space; date D and due "17:00" give "D 17:00",
                    // which parses to that minute in the device time zone.
                    final String dueDateTime = String.format("%s %s", Arrays.copyOf(new Object[] { this.date, checklistEntity.getDue() }, 2));
                    // The comparison is strict, so a due time equal to the current millisecond is
                    // not yet overdue.
                    overdue = dateFormat.parse(dueDateTime).getTime() < System.currentTimeMillis();
                }
                catch (Exception ex) {
                    // Any failure, such as a due value not in HH:mm form, just means no warning.
                    overdue = false;
                }
                summaryViewHolder.warningIcon.setVisibility(overdue ? View.VISIBLE : View.GONE);
            }
        }
        // timeView shows only when there is sign-off text.
        summaryViewHolder.timeView.setVisibility(format.length() != 0 ? View.VISIBLE : View.GONE);
        summaryViewHolder.timeView.setText(format);
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View inflate = ViewInflater.inflate(viewGroup, "parent", R.layout.item_checklist_type, viewGroup, false);
        return new SummaryViewHolder(inflate);
    }

    public ChecklistSummaryAdapter(final BoardItemListener callback, final List<ChecklistEntity> list, final String date) {
        this.date = date;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        this.setItems(list);
        // The BoardItemListener is stored in the inherited callback field.
        this.callback = callback;
    }

    public final class SummaryViewHolder extends RecyclerView.ViewHolder
    {
        public static final int VIEW_TYPE_ITEM = 0;
        public TextView typeView;
        public ImageView checkIcon;
        public TextView timeView;
        public TextView dueView;
        public ImageView warningIcon;

        public SummaryViewHolder(final View view) {
            super(view);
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
            final LinearLayout itemLayout = view.findViewById(ResourceIds.item_checklist_ll);
            // Clicks anywhere on the row go to an ItemClickListener built with this adapter and
            // holder.
            itemLayout.setOnClickListener(new ItemClickListener(ChecklistSummaryAdapter.this, this));
        }
    }
}
