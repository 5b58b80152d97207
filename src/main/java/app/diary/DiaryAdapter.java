/*
 * Binds diary entries to rows of a RecyclerView, each row showing the start date split into day,
 * month and year, a time range, a title, an optional description, a colour strip, a completion
 * tick, a horizontal strip of staff avatars and an optional view-post link. DiaryViewHolder looks
 * up the views once per created row and wires the row and view-post clicks back to this adapter.
 * onBindViewHolder then refills every view from the entry at that position, setting visibility in
 * both branches of each check so a recycled row does not keep a previous entry's state. Whether
 * the tablet layout variant is active is probed in both places, and the strip's layout direction
 * and the avatar order both follow that probe.
 */
package app.diary;

import app.adapter.BaseAdapter2;
import app.attendance.ClickDispatcher2;
import app.attendance.ItemClickListener;
import app.service.ResourceIds;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper;

import app.listener.BoardItemListener;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DiaryAdapter extends BaseAdapter2<DiaryEntity, RecyclerView.ViewHolder> {

    /**
     * An inner class rather than a static one, so the constructor can call the adapter's
     * getContext() and hand DiaryAdapter.this to the click listeners.
     */
    public final class DiaryViewHolder extends RecyclerView.ViewHolder {
        public static final int TYPE_DEFAULT = 0;
        public final ImageView checkImage;
        public final TextView titleText;
        public final TextView descriptionText;
        public final TextView dateText;
        public final TextView monthText;
        public final TextView yearText;
        public final TextView timeText;
        public final TextView viewPostText;
        public final androidx.recyclerview.widget.RecyclerView staffList;
        public final android.view.View colourView;
        public DiaryViewHolder(@NonNull View view) {
            super(view);
            // These casts to the custom text view classes throw ClassCastException if
            // item_staff_diary holds a different view class under any of these ids.
            this.yearText =
                (CustomTextView) view.findViewById(ResourceIds.items_staff_diary_tv_year);
            this.monthText =
                (CustomTextView) view.findViewById(ResourceIds.items_staff_diary_tv_month);
            this.dateText =
                (CustomTextView) view.findViewById(ResourceIds.items_staff_diary_tv_date);
            this.titleText =
                (CustomTextView) view.findViewById(ResourceIds.item_staff_diary_tv_title);
            this.timeText =
                (CustomTextView) view.findViewById(ResourceIds.item_staff_diary_tv_time);
            this.descriptionText =
                (CustomTextView) view.findViewById(ResourceIds.item_staff_diary_tv_des);
            this.checkImage =
                view.findViewById(ResourceIds.item_staff_diary_imv_check);
            this.colourView =
                view.findViewById(ResourceIds.item_staff_diary_view);
            this.staffList =
                view.findViewById(ResourceIds.item_staff_diary_rv_staff);
            this.viewPostText =
                (CustomClickTextView) view.findViewById(ResourceIds.item_staff_diary_tv_view_post);

            // Declares that the strip's own size does not depend on how many avatars it holds, so
            // changes to its adapter skip a full relayout of the strip.
            this.staffList.setHasFixedSize(true);
            // only the tablet layout variant contains the layout_tablet view
            final LinearLayoutManagerWrapper linearLayoutManagerWrapper =
                new LinearLayoutManagerWrapper(
                    getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    LayoutInflater.from(getContext()).inflate(R.layout.layout_tablet, null)
                        .findViewById(R.id.layout_tablet) != null);
            // The third constructor argument is true only when the throwaway inflation finds the
            // tablet view, and the bind step reverses the staff ids under the same probe, so
            // avatar order on tablets depends on both.
            this.staffList.setLayoutManager(linearLayoutManagerWrapper);

            // Listeners are attached once per created holder, not once per bind, and they are
            // given the adapter and the holder rather than an entry, so nothing here ties them to
            // a fixed position.
            view.setOnClickListener(new ClickDispatcher2(DiaryAdapter.this, this));
            this.viewPostText.setOnClickListener(
                new ItemClickListener(DiaryAdapter.this, this));

        }
    }

    /**
     * context and callback are fields inherited from BaseAdapter2, and the list goes through its
     * setItems, which the bind step later reads back as items.
     */
    public DiaryAdapter(
        final Context context,
        @NonNull final List<DiaryEntity> diaryList,
        final boolean taskMode,
        final BoardItemListener callback) {
        this.context = context;
        this.setItems(diaryList);
        this.callback = callback;
        this.taskMode = taskMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        final View view =
            LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_staff_diary, parent, false);
        return new DiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final DiaryViewHolder diaryHolder = (DiaryViewHolder) holder;
        // position comes from RecyclerView and indexes the list that was passed to setItems.
        final DiaryEntity diary = (DiaryEntity) items.get(position);
        diaryHolder.titleText.setText(diary.getTitle());

        // TextUtils.isEmpty treats both null and a zero-length string as empty, so either one
        // hides the description.
        if(TextUtils.isEmpty(diary.getDescription())) {
            diaryHolder.descriptionText.setVisibility(View.GONE);
        } else {
            diaryHolder.descriptionText.setVisibility(View.VISIBLE);
            diaryHolder.descriptionText
                .setText(diary.getDescription());
        }
        // A missing colour falls back to the app's primary colour; anything else goes to
        // Color.parseColor, which accepts forms such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException on text it cannot parse, aborting the bind.
        if(TextUtils.isEmpty(diary.getColour())) {
            diaryHolder.colourView.setBackgroundColor(
                ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            diaryHolder.colourView.setBackgroundColor(
                Color.parseColor(diary.getColour()));
        }
        // The pattern "dd" pads single-digit days, so a start on day 3 of a month shows as "03".
        diaryHolder.dateText.setText(
            diary.getStartDateTime()
                .getDateString("dd"));
        diaryHolder.monthText.setText(
            diary.getStartDateTime()
                .getDateString("MMM"));
        diaryHolder.yearText.setText(
            diary.getStartDateTime()
                .getDateString("yyyy"));

        //set time text
        String endTime;
        String startTime;
        // Comparing yyyyMMdd strings tests whether start and end fall on the same calendar day,
        // ignoring clock time. Same-day entries show only hh:mm a, so 9 am to 5 pm gives "09:00 AM
        // - 05:00 PM"; entries spanning several days prefix each side with MMM dd, yyyy.
        if(TextUtils.equals(diary.getStartDateTime()
            .getDateString("yyyyMMdd"),
                diary.getEndDateTime()
                    .getDateString("yyyyMMdd"))) {
            endTime = diary.getEndDateTime()
                .getDateString("hh:mm a");
            startTime = diary.getStartDateTime()
                .getDateString("hh:mm a");
        } else {
            endTime = diary.getEndDateTime()
                .getDateString("MMM dd, yyyy hh:mm a");
            startTime = diary.getStartDateTime()
                .getDateString("MMM dd, yyyy hh:mm a");
        }

        // hide the time when start and end are both midnight
        if(TextUtils.equals(endTime, startTime) && ("0:00 AM".equals(startTime)
            || "12:00 AM".equals(startTime))) {
            // Only the same-day branch can match here, because the multi-day strings carry a date
            // prefix; so a same-day entry running from "12:00 AM" to "12:00 AM" hides the time,
            // and every other entry shows "start - end".
            diaryHolder.timeText.setVisibility(View.GONE);
        } else {
            diaryHolder.timeText.setVisibility(View.VISIBLE);
            diaryHolder.timeText.setText(
                String.format("%s - %s", startTime, endTime));
        }

        // A null or empty staff id list hides the avatar strip; otherwise a new StaffAvatarAdapter
        // is built for this row on every bind.
        if(diary.getStaffId() == null || diary.getStaffId()
            .isEmpty()) {
            diaryHolder.staffList.setVisibility(View.GONE);
        } else {
            final ArrayList<String> staffIds = diary.getStaffId();
            if(LayoutInflater.from(getContext()).inflate(R.layout.layout_tablet, null)
                .findViewById(R.id.layout_tablet) != null) {
                // On tablets the ids are reversed to match the layout manager that the holder
                // created under the same probe.
                Collections.reverse(staffIds);
            }
            StaffAvatarAdapter diaryAdapter =
                new StaffAvatarAdapter(getContext(), staffIds);
            diaryHolder.staffList.setAdapter(diaryAdapter);
            diaryHolder.staffList.setVisibility(View.VISIBLE);
        }
        diaryHolder.checkImage.setVisibility(diary.isTaskCompleted() ? View.VISIBLE : View.GONE);

        // The post id is stored as the link's tag, which is the only per-entry data placed on that
        // view.
        if(TextUtils.isEmpty(diary.getPostId())) {
            diaryHolder.viewPostText.setVisibility(View.GONE);
        } else {
            diaryHolder.viewPostText.setVisibility(View.VISIBLE);
            diaryHolder.viewPostText.setTag(diary.getPostId());
        }
    }

    public final boolean taskMode;
}
