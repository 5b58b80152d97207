/*
 * Binds diary entities into rows of a RecyclerView, with three constructor flags deciding which
 * widgets each row shows. needCheck turns on selection mode: a checkbox and a room line appear,
 * while the progress bar, percent and post button are hidden. needProgress shows a completion bar
 * and percent only for entities with no custom value. hidePostButton suppresses the post button.
 * onCreateViewHolder inflates the row layout, the holder looks its widgets up once and attaches
 * click dispatchers, and onBindViewHolder then sets text, visibility and state on every bind. The
 * context must also be a BoardItemListener, because the constructor casts it to one.
 */
package app.curriculum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.attendance.ClickDispatcher;
import app.attendance.ClickDispatcher2;
import app.attendance.TextFormatUtils;
import app.service.ResourceIds;

import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CustomClickTextView;

import app.listener.BoardItemListener;
import app.util.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CurriculumAdapter extends BaseAdapter2 {
    /**
     * Built once from the constructor's context and reused both to inflate rows and, through
     * DialogHelper, to build the avatar views next to the title.
     */
    public final LayoutInflater inflater;
    /**
     * Only takes effect together with a null custom value and needCheck being false; see
     * onBindViewHolder.
     */
    public final boolean needProgress;

    /**
     * When true, the post button stays gone even in the cases where it would otherwise show.
     */
    public final boolean hidePostButton;

    /**
     * Selection mode: shows the checkbox and room line and hides progress, percent, avatar staff
     * id and post button.
     */
    public final boolean needCheck;

    /**
     * Caches each row's widgets so that binding does no view lookups; one holder is created per
     * inflated row and then reused for many positions.
     */
    public final class CurriculumViewHolder extends RecyclerView.ViewHolder {
        // Read by other code only to force class initialisation.
        public static final int initMarker = 0;
        public final TextView titleView;
        public final CheckBox checkBox;
        public final TextView percentView;

        public final ProgressBar progressBar;
        public final LinearLayout avatarLayout;
        public final TextView postView;

        /**
         * Each lookup is null-checked at once, so a layout missing one of these ids fails when the
         * holder is built rather than later during a bind.
         */
        public CurriculumViewHolder(View view) {
            super(view);
            TextView tv = (CustomClickTextView) view.findViewById(ResourceIds.item_curriculum_tv);
            Intrinsics.checkNotNullExpressionValue(tv, "itemView.item_curriculum_tv");
            titleView = tv;
            CheckBox cb = (CheckBox) view.findViewById(ResourceIds.item_curriculum_cb_check);
            Intrinsics.checkNotNullExpressionValue(cb, "itemView.item_curriculum_cb_check");
            checkBox = cb;
            TextView tvPercent = (CustomClickTextView) view
                    .findViewById(ResourceIds.item_curriculum_tv_percent);
            Intrinsics.checkNotNullExpressionValue(tvPercent, "itemView.item_curriculum_tv_percent");
            percentView = tvPercent;
            ProgressBar percent = (ProgressBar) view.findViewById(ResourceIds.item_curriculum_percent);
            Intrinsics.checkNotNullExpressionValue(percent, "itemView.item_curriculum_percent");
            progressBar = percent;
            LinearLayout ll = (LinearLayout) view.findViewById(ResourceIds.item_curriculum_ll_avatar);
            Intrinsics.checkNotNullExpressionValue(ll, "itemView.item_curriculum_ll_avatar");
            avatarLayout = ll;
            TextView tvPost = (CustomClickTextView) view.findViewById(ResourceIds.item_curriculum_tv_post);
            Intrinsics.checkNotNullExpressionValue(tvPost, "itemView.item_curriculum_tv_post");
            postView = tvPost;
            ((CustomClickTextView) view.findViewById(ResourceIds.item_curriculum_tv_post))
                    .setOnClickListener(new ClickDispatcher(CurriculumAdapter.this, this));
            ((ConstraintLayout) view.findViewById(ResourceIds.item_curriculum_ll)).setOnClickListener(
                    new ClickDispatcher2(CurriculumAdapter.this, this));
        }
    }

    /**
     * Flags are fixed for the adapter's lifetime; changing the mode means building a new adapter.
     */
    public CurriculumAdapter(Context ctx, List<DiaryEntity> items, boolean needProgress, boolean needCheck, boolean hidePostButton) {
        this.context = ctx;
        setItems(items);
        this.needCheck = needCheck;
        this.needProgress = needProgress;
        this.hidePostButton = hidePostButton;
        LayoutInflater from = LayoutInflater.from(ctx);
        Intrinsics.checkNotNullExpressionValue(from, "from(ctx)");
        this.inflater = from;
        // Throws ClassCastException if the context does not implement BoardItemListener.
        this.callback = (BoardItemListener) ctx;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurriculumViewHolder curriculumViewHolder = (CurriculumViewHolder) holder;
        Intrinsics.checkNotNullParameter(curriculumViewHolder, "holder");
        Object obj = this.adapterItems.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "adapterItems[position]");
        DiaryEntity curriculumEntity = (DiaryEntity) obj;
        // In selection mode the room is appended on a second line, e.g. a title "Art" and room
        // "Blue" give "Art", a newline, then the localized room label, ": Blue".
        String text = needCheck
                ? curriculumEntity.getTitle() + "\n" + getContext().getString(R.string.room) + ": " + curriculumEntity.getRoom()
                : curriculumEntity.getTitle();
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        // The staff id goes to the avatar binding only outside selection mode; in selection mode
        // null is passed instead.
        dialogHelper.bindTitleWithAvatar(getContext(), inflater, curriculumViewHolder.titleView, curriculumViewHolder.avatarLayout, text, needCheck ? null : curriculumEntity.getStaffId());
        // Example: needProgress true, custom null, needCheck false shows the bar; a non-null
        // custom value or selection mode hides it.
        if (needProgress && curriculumEntity.getCustom() == null && !needCheck) {
            // Both branches set visibility because a
            // recycled holder keeps whatever the previous row set.
            curriculumViewHolder.progressBar.setVisibility(View.VISIBLE);
            curriculumViewHolder.percentView.setVisibility(View.VISIBLE);
            curriculumViewHolder.progressBar.setProgress(curriculumEntity.getCompleted());
            TextView textView = curriculumViewHolder.percentView;
            // Formats the completed value with "%s%%", so a completed value of 45 is shown as
            // "45%".
            TextFormatUtils.setFormattedText(new Object[]{curriculumEntity.getCompleted()}, 1, "%s%%", "format(format, *args)", textView);
        } else {
            curriculumViewHolder.progressBar.setVisibility(View.GONE);
            curriculumViewHolder.percentView.setVisibility(View.GONE);
        }
        // The checked state is restored from the entity on every bind, so a recycled checkbox
        // never keeps another row's tick.
        if (needCheck) {
            curriculumViewHolder.checkBox.setVisibility(View.VISIBLE);
            curriculumViewHolder.checkBox.setChecked(curriculumEntity.isChecked());
        } else {
            curriculumViewHolder.checkBox.setVisibility(View.GONE);
        }
        // The post button needs all three: not selection mode, not parent mode, and not hidden by
        // the flag.
        curriculumViewHolder.postView.setVisibility(!needCheck && !dialogHelper.isParentMode() && !hidePostButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params are resolved.
        View view = inflater.inflate(R.layout.item_curriculum, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new CurriculumViewHolder(view);
    }

}
