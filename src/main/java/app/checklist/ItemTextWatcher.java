/*
 * Writes a row's answer text back into its ChecklistEntity on every change to the text, then
 * rechecks whether the whole list is complete. Only onTextChanged does any work.
 */
package app.checklist;

import android.text.Editable;
import android.text.TextWatcher;

import app.attendance.StringUtils;

import au.com.dortelio.entity.ChecklistEntity;

import kotlin.jvm.internal.Intrinsics;

public final class ItemTextWatcher implements TextWatcher
{
    public final ChecklistAdapter adapter;
    public final ChecklistAdapter.ChecklistViewHolder holder;

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // The position is looked up on each change, so this watcher, attached once per holder,
        // always targets the item bound now.
        final Object value = this.adapter.adapterItems.get(this.holder.getAdapterPosition());
        final ChecklistEntity checklistEntity = (ChecklistEntity) value;
        final String text = this.holder.answerEdit.getText().toString();
        // Trim leading and trailing whitespace and control characters
        int end = text.length() - 1;
        int begin = 0;
        boolean startFound = false;
        while (begin <= end) {
            // The same trimming as CheckChangeListener: a char with code 32 or less is blank,
            // leading blanks move begin, and trailing blanks move end.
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
        String trimSpaces = StringUtils.substring(end, 1, text, begin);
        // A ticked combo keeps its marker, so "done" is stored as "checked/done" for
        // checkAllComplete to find. Text items and unticked combos store the plain trimmed text.
        if (Intrinsics.areEqual(checklistEntity.getAnswerType(), "combo") && this.holder.checkBox.isChecked()) {
            trimSpaces = Intrinsics.stringPlus("checked/", trimSpaces);
        }
        checklistEntity.setValue(trimSpaces);
        // Only reports true. An edit that leaves the list incomplete sends nothing.
        ChecklistAdapter.checkAllComplete(this.adapter);
    }

    public ItemTextWatcher(final ChecklistAdapter adapter, final ChecklistAdapter.ChecklistViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
