/*
 * Each item is drawn in one of two forms. A ChildDetailEntity shows only its child's name. Any
 * other item is cast to ReportEntity and shows its notes and a staff line in the form "By staff at
 * 09:30", built through TextFormatUtils.setFormattedText. Items that are not ChildDetailEntity
 * must therefore be ReportEntity instances.
 */
package app.attendance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.service.ResourceIds;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ChildDetailEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CustomTextView;

import java.util.List;

/**
 * Adapter listing child names and report notes.
 */
public final class ChildNotesAdapter extends BaseAdapter2 {

    /**
     * Only the items are set here. No context is stored, because onCreateViewHolder inflates from
     * the parent view.
     */
    public ChildNotesAdapter(List<? extends BaseEntity> items) {
        setItems(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildNotesViewHolder viewHolder = (ChildNotesViewHolder) holder;
        Object obj = this.adapterItems.get(position);
        BaseEntity entity = (BaseEntity) obj;

        // Every branch sets the visibility of all three views because holders are recycled between
        // the two item forms.
        if (entity instanceof ChildDetailEntity) {
            viewHolder.noteView.setVisibility(View.GONE);
            viewHolder.staffView.setVisibility(View.GONE);
            viewHolder.nameView.setVisibility(View.VISIBLE);
            TextView textView = viewHolder.nameView;
            UserEntity userEntity = ((ChildDetailEntity) entity).getChild();
            textView.setText(userEntity.getName());

        } else {
            ReportEntity reportEntity = (ReportEntity) entity;

            viewHolder.noteView.setVisibility(View.VISIBLE);
            viewHolder.staffView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setVisibility(View.GONE);

            TextView staffTextView = viewHolder.staffView;
            Object[] args = new Object[2];
            args[0] = reportEntity.getStaff();

            BaseEntity.DateEntity dateAdded = reportEntity.getDateAdded();
            // The time is formatted as "HH:mm", for example 14:05. When dateAdded is null the
            // second argument is null, and %s renders it as the text null.
            args[1] = dateAdded != null ? dateAdded.getDateString("HH:mm") : null;

            // Both args fill the two %s placeholders. The last string names the result in its null check.
            TextFormatUtils.setFormattedText(args, 2, "By %s at %s", "format(format, *args)", staffTextView);

            // Set only in the report branch. Child rows leave the old note text in place, but the
            // view is hidden there.
            viewHolder.noteView.setText(reportEntity.getNotes());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, "parent", R.layout.item_dialog_child_notes, parent, false);
        return new ChildNotesViewHolder(view);
    }

    public final class ChildNotesViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public final TextView noteView;

        public final TextView staffView;

        /**
         * The three text views are found once per holder. These rows get no click listener.
         */
        public ChildNotesViewHolder(View view) {
            super(view);

            CustomTextView customTextView = view.findViewById(ResourceIds.item_dialog_child_notes_tv_name);
            this.nameView = customTextView;

            CustomTextView customTextView2 = view.findViewById(ResourceIds.item_dialog_child_notes_tv_note);
            this.noteView = customTextView2;

            CustomTextView customTextView3 = view.findViewById(ResourceIds.item_dialog_child_notes_tv_staff);
            this.staffView = customTextView3;
        }
    }
}
