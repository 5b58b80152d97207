/*
 * Shows editable checklist items in a RecyclerView and keeps each ChecklistEntity's value in step
 * with its row. A switch row shows a checkbox, a text row an edit field, and a combo row both. A
 * heading row shows neither and gets its own styling. Each holder attaches a CheckChangeListener
 * and an ItemTextWatcher once; these write input back into the entity and call checkAllComplete,
 * which reports through CompletionListener. Values are "checked" for a ticked switch and carry a
 * "checked/" prefix for a ticked combo.
 */
package app.checklist;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.service.ResourceIds;

import au.com.dortelio.entity.ChecklistEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.CustomTextView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class ChecklistAdapter extends BaseAdapter2<ChecklistEntity, ChecklistAdapter.ChecklistViewHolder> {
    /**
     * Gets true from checkAllComplete once every switch and combo item is ticked. Gets false from
     * CheckChangeListener when a box is unticked.
     */
    public final CompletionListener listener;

    // Reports completion only when no switch or combo item is left unchecked.
    public static final void checkAllComplete(ChecklistAdapter checklistAdapter) {
        // Returns at the first unfinished item, so this method only ever reports true. Text and
        // heading items are skipped. Example: a switch with "checked" and a combo with "checked/5"
        // give true, while a combo holding just "5" returns with no report.
        for (final ChecklistEntity checklistEntity : checklistAdapter.adapterItems) {
            final String answerType = checklistEntity.getAnswerType();
            // An item with a null answer type makes checkNotNull throw a NullPointerException.
            Intrinsics.checkNotNull(answerType);
            if (kotlin.text.StringsKt.equals(answerType, "switch", false) && !Intrinsics.areEqual(checklistEntity.getValue(), "checked")) {
                return;
            }
            if (!kotlin.text.StringsKt.equals(checklistEntity.getAnswerType(), "combo", false)) {
                continue;
            }
            final String value = checklistEntity.getValue();
            // A combo item must have a non-null value here, or checkNotNull throws.
            Intrinsics.checkNotNull(value);
            if (!kotlin.text.StringsKt.startsWith(value, "checked/", false)) {
                return;
            }
        }
        checklistAdapter.listener.onCompletionChanged(true);
    }

    /**
     * The divider is made visible again first because a recycled holder may have come from a
     * heading row that hid it.
     */
    @Override
    public void onBindViewHolder(final ChecklistViewHolder checklistViewHolder, final int position) {
        final Object item = this.adapterItems.get(position);
        final ChecklistEntity checklistEntity = (ChecklistEntity) item;
        checklistViewHolder.titleView.setText(checklistEntity.getItem());
        checklistViewHolder.divider.setVisibility(View.VISIBLE);
        final String answerType = checklistEntity.getAnswerType();
        if (answerType != null) {
            switch (answerType) {
                case "switch":
                    checklistViewHolder.answerEdit.setVisibility(View.GONE);
                    checklistViewHolder.checkBox.setVisibility(View.VISIBLE);
                    // Detaching the listener before setChecked keeps this restore from running
                    // CheckChangeListener, which would rewrite the entity's value.
                    checklistViewHolder.checkBox.setOnCheckedChangeListener(null);
                    checklistViewHolder.checkBox.setChecked(Intrinsics.areEqual(checklistEntity.getValue(), "checked"));
                    checklistViewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, checklistViewHolder));
                    break;
                case "text":
                    checklistViewHolder.checkBox.setVisibility(View.GONE);
                    // setText fires the holder's ItemTextWatcher, which stores the trimmed text
                    // back as the value.
                    checklistViewHolder.answerEdit.setText(checklistEntity.getValue());
                    checklistViewHolder.answerEdit.setVisibility(View.VISIBLE);
                    break;
                case "combo": {
                    checklistViewHolder.answerEdit.setVisibility(View.VISIBLE);
                    checklistViewHolder.checkBox.setVisibility(View.VISIBLE);
                    String comboValue = checklistEntity.getValue();
                    Intrinsics.checkNotNull(comboValue);
                    // For "checked/abc" the box is ticked and the first 8 characters, the length
                    // of "checked/", are dropped, so "abc" is shown. Here the listener stays
                    // attached, so a change in tick state runs CheckChangeListener for this row.
                    if (kotlin.text.StringsKt.contains(comboValue, "checked/", false)) {
                        checklistViewHolder.checkBox.setChecked(true);
                        // Strip the "checked/" marker before showing the answer
                        comboValue = comboValue.substring(8);
                    } else {
                        checklistViewHolder.checkBox.setChecked(false);
                    }
                    checklistViewHolder.answerEdit.setText(comboValue);
                    break;
                }
                case "heading": {
                    checklistViewHolder.divider.setVisibility(View.GONE);
                    checklistViewHolder.checkBox.setVisibility(View.GONE);
                    checklistViewHolder.answerEdit.setVisibility(View.GONE);
                    checklistViewHolder.titleView.setFont(1);
                    final ConstraintLayout layout = checklistViewHolder.layout;
                    final Context context = this.getContext();
                    layout.setBackgroundColor(ContextCompat.getColor(context, R.color.screen_bg));
                    checklistViewHolder.titleView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorPrimary));
                    // Headings return here and skip the normal font, colours, value colouring and
                    // link detection below.
                    return;
                }
                default:
                    break;
            }
        }
        // Non-heading rows reset the font, background and title colour, because a recycled holder
        // may still carry heading styling.
        checklistViewHolder.titleView.setFont(3);
        final ConstraintLayout layout = checklistViewHolder.layout;
        final Context context = this.getContext();
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        checklistViewHolder.titleView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.item_list_content));
        final String value = checklistEntity.getValue();
        // Every non-heading item, including unknown answer types, needs a non-null value or
        // checkNotNull throws.
        Intrinsics.checkNotNull(value);
        this.updateTextColor(value, checklistViewHolder.titleView, checklistViewHolder.answerEdit);
        // Mask 1 is Linkify.WEB_URLS, so web addresses in the title become tappable links.
        Linkify.addLinks(checklistViewHolder.titleView, 1);
    }

    @Override
    public ChecklistViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final Context context = viewGroup.getContext();
        // The parent's context is stored for the colour lookups in onBindViewHolder and
        // updateTextColor.
        this.setContext(context);
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_checklist, viewGroup, false);
        return new ChecklistViewHolder(inflate);
    }

    /**
     * Colours both views colorPrimary when s contains "checked", which matches both "checked" and
     * "checked/x". Otherwise both views get item_list_content.
     */
    public final void updateTextColor(final String s, final TextView textView, final EditText editText) {
        int color;
        Context context;
        if (kotlin.text.StringsKt.contains(s, "checked", false)) {
            final Context titleContext = this.getContext();
            color = R.color.colorPrimary;
            textView.setTextColor(ContextCompat.getColor(titleContext, R.color.colorPrimary));
            context = this.getContext();
        }
        else {
            final Context titleContext = this.getContext();
            color = R.color.item_list_content;
            textView.setTextColor(ContextCompat.getColor(titleContext, R.color.item_list_content));
            context = this.getContext();
        }
        editText.setTextColor(ContextCompat.getColor(context, color));
    }

    public ChecklistAdapter(final List<ChecklistEntity> list, final CompletionListener listener) {
        this.setItems(list);
        this.listener = listener;
    }

    /**
     * Receives the list's completion state from the adapter and its listeners.
     */
    public interface CompletionListener
    {
        void onCompletionChanged(boolean complete);
    }

    /**
     * Holds one row's views and attaches its two input listeners once, at creation. The listeners
     * look up the entity by adapter position on each event, so they follow whatever item is bound
     * to the holder.
     */
    public final class ChecklistViewHolder extends RecyclerView.ViewHolder
    {
        public CheckBox checkBox;
        public CustomTextView titleView;
        public EditText answerEdit;
        public ConstraintLayout layout;
        public View divider;

        public ChecklistViewHolder(final View view) {
            super(view);
            final CheckBox checkBox = view.findViewById(ResourceIds.item_checklist_sw);
            this.checkBox = checkBox;
            final CustomClickTextView titleView = view.findViewById(ResourceIds.item_checklist_tv_name);
            this.titleView = titleView;
            final CustomEditText answerEdit = view.findViewById(ResourceIds.item_checklist_edt);
            this.answerEdit = answerEdit;
            final ConstraintLayout layout = view.findViewById(ResourceIds.item_check_list_view);
            this.layout = layout;
            final View divider = view.findViewById(ResourceIds.item_checklist_v_sep);
            this.divider = divider;
            this.checkBox.setOnCheckedChangeListener(new CheckChangeListener(ChecklistAdapter.this, this));
            this.answerEdit.addTextChangedListener(new ItemTextWatcher(ChecklistAdapter.this, this));
        }
    }
}
