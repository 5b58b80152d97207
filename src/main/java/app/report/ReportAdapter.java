/*
 * RecyclerView adapter for a flat report list with three row kinds: room rows, child header rows
 * and sleep entry rows. getItemViewType finds the kind from each entity's flags,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the views that
 * layout has. One holder class looks up every possible view by id, so a view missing from a layout
 * is null and is skipped during binding. The context must implement BoardItemListener, because the
 * constructor casts it.
 */
package app.report;

import app.attendance.ClickDispatcher2;
import app.adapter.BaseAdapter2;
import app.childdetail.LowerCaseUtil;
import app.service.ResourceIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;

import java.util.List;
import java.util.Locale;

import app.listener.BoardItemListener;

import app.util.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ReportAdapter extends BaseAdapter2 {
    /**
     * Built once from the constructor's context and reused for every row.
     */
    public LayoutInflater inflater;

    /**
     * One holder type serves all three layouts; each field is null when its id is not in the
     * inflated layout.
     */
    public final class ReportViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VALUE = 0;
        public ImageView avatarImage;
        public TextView headerText;
        public TextView nameText;
        public TextView staffText;
        public TextView timeText;
        public TextView actionText;

        public ReportViewHolder(View view) {
            super(view);
            this.avatarImage = (CircularImageView) view.findViewById(ResourceIds.item_sytalio_detail_imv_avatar);
            this.nameText = (CustomClickTextView) view.findViewById(ResourceIds.item_sytalio_detail_tv_name);
            this.timeText = (CustomTextView) view.findViewById(ResourceIds.item_child_detail_time);
            this.actionText = (CustomTextView) view.findViewById(ResourceIds.item_child_detail_action);
            this.headerText = (CustomTextView) view.findViewById(ResourceIds.item_sytalio_tv_header);
            this.staffText = (CustomTextView) view.findViewById(ResourceIds.item_child_detail_staff);
            // The listener is attached only when the inflated layout has the delete button.
            // ClickDispatcher2 receives both the adapter and this holder.
            CustomClickTextView customClickTextView = (CustomClickTextView) view.findViewById(ResourceIds.item_sytalio_btn_delete);
            if (customClickTextView != null) {
                customClickTextView.setOnClickListener(new ClickDispatcher2(ReportAdapter.this, this));
            }
        }
    }

    public ReportAdapter(Context context, List<ReportEntity> list) {
        this.context = context;
        setItems(list);
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(ctx)");
        this.inflater = from;
        // This throws ClassCastException if the context does not implement BoardItemListener.
        this.callback = (BoardItemListener) context;
    }

    @Override
    public int getItemViewType(int i) {
        Object obj = this.adapterItems.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "adapterItems[position]");
        ReportEntity reportEntity = (ReportEntity) obj;
        // It returns 2 for rooms, 1 for headers and 0 for sleep entries, and onCreateViewHolder
        // uses the same numbers. The room flag is checked first, so an entity with both flags is
        // shown as a room.
        if (reportEntity.isRoomObject()) {
            return 2;
        }
        return reportEntity.isHeader() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReportViewHolder reportViewHolder = (ReportViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(reportViewHolder, "holder");
        Object obj = this.adapterItems.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "adapterItems[position]");
        ReportEntity reportEntity = (ReportEntity) obj;
        // The branch order matches getItemViewType, so each entity is bound against the layout it
        // was inflated with.
        if (reportEntity.isRoomObject()) {
            TextView textView = reportViewHolder.headerText;
            // Room rows need the header text view to exist; checkNotNull throws otherwise.
            Intrinsics.checkNotNull(textView);
            textView.setText(reportEntity.getRoomName());
        } else if (reportEntity.isHeader()) {
            TextView textView2 = reportViewHolder.nameText;
            if (textView2 != null) {
                textView2.setText(reportEntity.getChild());
            }
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            Context context = getContext();
            ImageView imageView = reportViewHolder.avatarImage;
            Intrinsics.checkNotNull(imageView);
            // loadImage is given the child id and the fixed string "children". The avatar view
            // must exist in this layout, because checkNotNull throws on null.
            dialogHelper.loadImage(context, imageView, reportEntity.getChildId(), "children", false);
        } else {
            TextView textView3 = reportViewHolder.staffText;
            // str stays null when there is no timestamp, so the time text is cleared and a
            // recycled row does not keep an old time.
            String str = null;
            if (textView3 != null) {
                textView3.setText(reportEntity.getUserName());
            }
            TextView textView4 = reportViewHolder.actionText;
            if (textView4 != null) {
                textView4.setText(reportEntity.getPosition());
            }
            TextView textView5 = reportViewHolder.timeText;
            if (textView5 != null) {
                BaseEntity.DateEntity timestamp = reportEntity.getTimestamp();
                if (timestamp != null) {
                    // The pattern asks for 12-hour time with an AM/PM marker, such as 02:30 PM.
                    str = timestamp.getDateString("hh:mm a");
                }
                textView5.setText(str);
            }
            String position = reportEntity.getPosition();
            // Sleep entries must have a position. checkNotNull throws after the texts above have
            // already been set.
            Intrinsics.checkNotNull(position);
            Locale locale = Locale.US;
            // The position is lower-cased with Locale.US before it is compared with the words
            // below.
            String lowerCase = LowerCaseUtil.toLowerCase(locale, "US", position, locale, "this as java.lang.String).toLowerCase(locale)");
            // Typeface style 1 (bold) for "rest", "woke" and "sleep" entries
            int hashCode = lowerCase.hashCode();
            // Each hash test is confirmed with equals, so another word with the same hash still
            // gets style 0. The position parameter i is reused to hold the style and no longer
            // means the row from here on.
            if (hashCode == 3496916) {
                if (lowerCase.equals("rest")) {
                    i = 1;
                } else {
                    i = 0;
                }
            } else if (hashCode != 3655218) {
                if (hashCode == 109522647 && lowerCase.equals("sleep")) {
                    i = 1;
                } else {
                    i = 0;
                }
            } else {
                if (lowerCase.equals("woke")) {
                    i = 1;
                } else {
                    i = 0;
                }
            }
            // The same style is applied to all three texts on top of each one's current typeface.
            TextView textView6 = reportViewHolder.staffText;
            if (textView6 != null) {
                textView6.setTypeface(textView6.getTypeface(), i);
            }
            TextView textView7 = reportViewHolder.actionText;
            if (textView7 != null) {
                textView7.setTypeface(textView7.getTypeface(), i);
            }
            TextView textView8 = reportViewHolder.timeText;
            if (textView8 != null) {
                textView8.setTypeface(textView8.getTypeface(), i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        String message;
        ViewGroup viewGroup2 = viewGroup;
        Intrinsics.checkNotNullParameter(viewGroup2, "parent");
        // View type 1 inflates the header layout, 2 the room layout, and any other value the sleep
        // detail layout.
        if (i != 1) {
            if (i != 2) {
                inflate = this.inflater.inflate(R.layout.item_sleep_check_detail, viewGroup2, false);
                message = "mInflater.inflate(\n     \u2026rent, false\n            )";
            } else {
                inflate = inflater.inflate(R.layout.item_sytalio_room, viewGroup2, false);
                message = "mInflater.inflate(\n     \u2026      false\n            )";
            }
        } else {
            inflate = inflater.inflate(R.layout.item_sytalio_header, viewGroup2, false);
            message = "mInflater.inflate(\n     \u2026      false\n            )";
        }
        Intrinsics.checkNotNullExpressionValue(inflate, message);
        return new ReportViewHolder(inflate);
    }
}
