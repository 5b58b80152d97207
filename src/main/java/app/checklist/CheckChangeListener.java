/*
 * Reacts to a row's checkbox by writing that row's answer back into its ChecklistEntity. The
 * entity is found by the holder's current adapter position, and the answer text is trimmed. The
 * listener stores either a checked marker or the plain text, notifies the adapter's
 * CompletionListener or rescans the list, and then recolours the row.
 */
package app.checklist;

import android.widget.CompoundButton;

import app.attendance.StringUtils;

import au.com.dortelio.entity.ChecklistEntity;

import kotlin.jvm.internal.Intrinsics;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final ChecklistAdapter adapter;
    public final ChecklistAdapter.ChecklistViewHolder holder;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        final ChecklistAdapter adapter = this.adapter;
        final ChecklistAdapter.ChecklistViewHolder checklistViewHolder = this.holder;
        final Object value = adapter.adapterItems.get(checklistViewHolder.getAdapterPosition());
        final ChecklistEntity checklistEntity = (ChecklistEntity) value;
        final String text = checklistViewHolder.answerEdit.getText().toString();
        // Trim leading and trailing whitespace and control characters
        int end = text.length() - 1;
        int begin = 0;
        boolean startFound = false;
        while (begin <= end) {
            // A char is blank when its code is 32 or lower. Until the first non-blank char is
            // found, begin moves forward; after that, end moves back.
            final boolean blank = Intrinsics.compare(text.charAt(startFound ? end : begin), 32) <= 0;
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                    continue;
                }
                begin++;
                continue;
            }
            if (!blank) {
                break;
            }
            end--;
        }
        // begin and end bound the kept text. For "  ab " begin stops at 2 and end at 3. For
        // all-blank text begin passes end, so nothing is kept.
        final String substring = StringUtils.substring(end, 1, text, begin);
        if (checklistViewHolder.checkBox.isChecked()) {
            final String answerType = checklistEntity.getAnswerType();
            // Switch items store exactly "checked". Combo items keep their text after the marker,
            // so a ticked combo with answer "ok" stores "checked/ok".
            String stringPlus = "checked";
            if (Intrinsics.areEqual(answerType, "combo")) {
                stringPlus = Intrinsics.stringPlus("checked/", substring);
            }
            checklistEntity.setValue(stringPlus);
            // Only a tick can complete the list, so the whole list is rescanned here.
            ChecklistAdapter.checkAllComplete(adapter);
        }
        else {
            // Unticking stores the trimmed text, which for a switch row is not "checked". It then
            // reports incomplete directly, with no rescan.
            checklistEntity.setValue(substring);
            adapter.listener.onCompletionChanged(false);
        }
        final String newValue = checklistEntity.getValue();
        Intrinsics.checkNotNull(newValue);
        // The title and answer turn colorPrimary when the new value contains "checked".
        adapter.updateTextColor(newValue, checklistViewHolder.titleView, checklistViewHolder.answerEdit);
    }

    public CheckChangeListener(final ChecklistAdapter adapter, final ChecklistAdapter.ChecklistViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
