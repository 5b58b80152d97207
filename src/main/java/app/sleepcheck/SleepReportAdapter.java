/*
 * Binds one row per child to the sleep report list: name, age, avatar and a one-line summary of
 * the child's sleep, rest and woke entries. The rows are the UserEntity objects in adapterItems,
 * which the hosting fragment fills through setItems. The constructor also builds a separate list
 * of position labels and records the screen width and a title view. Each view holder wires a row
 * click to ActionClickListener, which is given the holder, this adapter and the row view. The
 * callback field is the route back to the host; SytalioPickListener uses it to report a chosen
 * position.
 */
package app.sleepcheck;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import app.adapter.BaseAdapter2;
import app.attendance.ViewInflater;
import app.listener.BoardItemListener;
import app.service.ResourceIds;
import app.childdetail.LowerCaseUtil;
import app.ui.ActionClickListener;

import app.util.DialogHelper;
import app.util.PrefsHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Requires a context that is a BaseActivity, because the constructor reads the window's display
 * metrics through that cast.
 */
public final class SleepReportAdapter extends BaseAdapter2 {
    /**
     * Labels for the position choices. The first three are always sleep, rest and woke. The nine
     * further entries exist only when the sleep-check preference is on, and the sleep-check label
     * is the only one built with a true flag.
     */
    public final ArrayList<BaseEntity> items2;
    /**
     * Read once at construction, so a later change of display width is not reflected.
     */
    public final int screenWidth;
    /**
     * The host fragment passes its sytalio text view here.
     */
    public final TextView titleView;

    public SleepReportAdapter(Context context, BoardItemListener boardItemListener, TextView noppyText) {
        ArrayList<BaseEntity> arrayList = new ArrayList<BaseEntity>();
        this.items2 = arrayList;
        this.context = context;
        this.titleView = noppyText;
        this.callback = boardItemListener;
        // Fails with a ClassCastException here if the context is not a BaseActivity.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        String sleepLabel = getContext().getString(R.string.sleep);
        Intrinsics.checkNotNullExpressionValue(sleepLabel, "mCtx.getString(R.string.sleep)");
        arrayList.add(new BaseEntity(sleepLabel, false));
        String restLabel = getContext().getString(R.string.rest);
        Intrinsics.checkNotNullExpressionValue(restLabel, "mCtx.getString(R.string.rest)");
        arrayList.add(new BaseEntity(restLabel, false));
        String wokeLabel = getContext().getString(R.string.woke);
        Intrinsics.checkNotNullExpressionValue(wokeLabel, "mCtx.getString(R.string.woke)");
        arrayList.add(new BaseEntity(wokeLabel, false));
        // If the shared preferences are not loaded yet, the list stays at three entries; with the
        // flag on it grows to twelve.
        SharedPreferences preferences = PrefsHolder.prefs;
        if (preferences != null && preferences.getBoolean("PREF_CONFIG_SLEEP_CHECK_ON_TASK", false)) {
            String calvoTorLabel = getContext().getString(R.string.spinner_sleep_check);
            Intrinsics.checkNotNullExpressionValue(calvoTorLabel, "mCtx.getString(R.string.spinner_sleep_check)");
            arrayList.add(new BaseEntity(calvoTorLabel, true));
            String backLabel = getContext().getString(R.string.back);
            Intrinsics.checkNotNullExpressionValue(backLabel, "mCtx.getString(R.string.back)");
            arrayList.add(new BaseEntity(backLabel, false));
            String sideLabel = getContext().getString(R.string.side);
            Intrinsics.checkNotNullExpressionValue(sideLabel, "mCtx.getString(R.string.side)");
            arrayList.add(new BaseEntity(sideLabel, false));
            String tummyLabel = getContext().getString(R.string.tummy);
            Intrinsics.checkNotNullExpressionValue(tummyLabel, "mCtx.getString(R.string.tummy)");
            arrayList.add(new BaseEntity(tummyLabel, false));
            String tummyToBackLabel = getContext().getString(R.string.tummy_to_back);
            Intrinsics.checkNotNullExpressionValue(tummyToBackLabel, "mCtx.getString(R.string.tummy_to_back)");
            arrayList.add(new BaseEntity(tummyToBackLabel, false));
            String tummyToSideLabel = getContext().getString(R.string.tummy_to_side);
            Intrinsics.checkNotNullExpressionValue(tummyToSideLabel, "mCtx.getString(R.string.tummy_to_side)");
            arrayList.add(new BaseEntity(tummyToSideLabel, false));
            String sytalioChangeLabel = getContext().getString(R.string.sytalio_change);
            Intrinsics.checkNotNullExpressionValue(sytalioChangeLabel, "mCtx.getString(R.string.sytalio_change)");
            arrayList.add(new BaseEntity(sytalioChangeLabel, false));
            String unsettledLabel = getContext().getString(R.string.unsettled_resettling);
            Intrinsics.checkNotNullExpressionValue(unsettledLabel, "mCtx.getString(R.string.unsettled_resettling)");
            arrayList.add(new BaseEntity(unsettledLabel, false));
            String checkedLabel = getContext().getString(R.string.checked);
            Intrinsics.checkNotNullExpressionValue(checkedLabel, "mCtx.getString(R.string.checked)");
            arrayList.add(new BaseEntity(checkedLabel, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        SleepReportViewHolder viewHolder = (SleepReportViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Object obj = this.adapterItems.get(index);
        Intrinsics.checkNotNullExpressionValue(obj, "adapterItems[position]");
        UserEntity userEntity = (UserEntity) obj;
        viewHolder.nameView.setText(userEntity.getName());
        // children who are not in the centre get a struck-through name
        if (userEntity.isInCentre()) {
            // -17 is the complement of 16 (the strike-through paint bit), so only that bit is
            // cleared and other paint flags survive. Both branches must run on every bind because
            // holders are recycled.
            viewHolder.nameView.setPaintFlags(viewHolder.nameView.getPaintFlags() & -17);
        } else {
            viewHolder.nameView.setPaintFlags(viewHolder.nameView.getPaintFlags() | 16);
        }
        // Assumes the date of birth is a DateEntity; the cast fails otherwise.
        viewHolder.ageView.setText(DialogHelper.INSTANCE.formatDate((BaseEntity.DateEntity) userEntity.getDob()));
        DialogHelper.INSTANCE.loadAvatar(getContext(), viewHolder.avatarView, userEntity.getId(), "children", false);
        Collection sleep = userEntity.getSleep();
        // A null or empty sleep list skips straight to hiding the summary.
        if (sleep != null && !sleep.isEmpty()) {
            ArrayList<ReportEntity> sleepReports = userEntity.getSleep();
            Intrinsics.checkNotNull(sleepReports);
            String summary = "";
            for (ReportEntity reportEntity : sleepReports) {
                String position = reportEntity.getPosition();
                Intrinsics.checkNotNull(position);
                Locale locale = Locale.US;
                // Lower-casing with a fixed US locale keeps the comparison independent of the
                // device language.
                String lowerCase = LowerCaseUtil.toLowerCase(locale, "US", position, locale, "this as java.lang.String).toLowerCase(locale)");
                // only sleep, rest and woke entries are listed
                if (!lowerCase.equals("sleep") && !lowerCase.equals("woke") && !lowerCase.equals("rest")) {
                    continue;
                }
                // A separator is added only between entries: "/" goes before a woke entry and " |
                // " before sleep or rest. For example, Sleep 12:00, Woke 13:30, Sleep 14:00 gives
                // "Sleep 12:00/Woke 13:30 | Sleep 14:00".
                if (summary.length() > 0) {
                    String separator = Intrinsics.areEqual(lowerCase, "woke") ? "/" : " | ";
                    summary = Intrinsics.stringPlus(summary, separator);
                }
                BaseEntity.DateEntity timestamp = reportEntity.getTimestamp();
                // A missing timestamp leaves time null, which StringBuilder appends as the text
                // "null".
                String time = timestamp == null ? null : timestamp.getDateString("HH:mm");
                // The position is appended in its original case, not the lower-cased copy used for
                // matching.
                summary = new StringBuilder(summary).append((Object) reportEntity.getPosition()).append(' ').append((Object) time).toString();
            }
            // If the list had entries but none were sleep, rest or woke, the summary stays empty
            // and the view is hidden below.
            if (summary.length() != 0) {
                viewHolder.sleepView.setVisibility(View.VISIBLE);
                viewHolder.sleepView.setText(summary);
                // Returning here keeps the visible summary from being hidden by the fallback line.
                return;
            }
        }
        // Must be set explicitly so a recycled row does not keep a previous child's summary.
        viewHolder.sleepView.setVisibility(View.GONE);
    }

    /**
     * Not static, so it can pass the enclosing adapter to the click listener.
     */
    public final class SleepReportViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;
        public TextView nameView;
        public ImageView avatarView;
        public final TextView ageView;
        public final TextView sleepView;

        public SleepReportViewHolder(View itemView) {
            super(itemView);
            CustomClickTextView nameText = itemView.findViewById(ResourceIds.item_report_tv_name);
            Intrinsics.checkNotNullExpressionValue(nameText, "itemView.item_report_tv_name");
            this.nameView = nameText;
            CircularImageView avatarImage = itemView.findViewById(ResourceIds.item_report_imv_avatar);
            Intrinsics.checkNotNullExpressionValue(avatarImage, "itemView.item_report_imv_avatar");
            this.avatarView = avatarImage;
            CustomTextView customTextView = itemView.findViewById(ResourceIds.item_report_tv_sleep);
            Intrinsics.checkNotNullExpressionValue(customTextView, "itemView.item_report_tv_sleep");
            this.sleepView = customTextView;
            CustomClickTextView ageText = itemView.findViewById(ResourceIds.item_report_tv_age);
            Intrinsics.checkNotNullExpressionValue(ageText, "itemView.item_report_tv_age");
            this.ageView = ageText;
            // Row clicks go to ActionClickListener together with this holder, the adapter and the
            // row view.
            itemView.setOnClickListener(new ActionClickListener(this, SleepReportAdapter.this, itemView));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, "parent", R.layout.item_report_sleep_check, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SleepReportViewHolder(view);
    }
}
