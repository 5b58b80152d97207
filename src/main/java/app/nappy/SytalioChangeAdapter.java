package app.nappy;

import app.adapter.BaseAdapter2;
import app.attendance.ItemClickListener;
import app.attendance.ViewInflater;
import app.service.ResourceIds;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;

import java.util.Arrays;
import java.util.List;

import app.listener.BoardItemListener;
import app.util.DialogHelper;
import androidx.core.content.ContextCompat;

/**
 * Lists children for recording sytalio changes, in a list that mixes room entries with child
 * entries. A room entry shows only its name as a header. A child row shows its name, avatar, cream
 * marker, type icon and a spinner for picking a change. Each holder owns its spinner adapter and a
 * SytalioSelectionListener, and name taps and spinner choices reach the BoardItemListener given
 * here through those listeners. Holders are reused for both kinds of entry, so each bind sets
 * header and detail visibility in both directions.
 */
public final class SytalioChangeAdapter extends BaseAdapter2 {

    public SytalioChangeAdapter(Context context, BoardItemListener listener, List<UserEntity> list) {
        this.context = context;
        setItems(list);
        // The listener may be null, and SytalioSelectionListener checks for that before calling
        // it.
        callback = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, "parent", R.layout.item_report_sytalio, parent, false);
        return new SytalioChangeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SytalioChangeViewHolder vh = (SytalioChangeViewHolder) holder;
        Object adapterItem = adapterItems.get(position);
        UserEntity user = (UserEntity) adapterItem;
        // A room entry returns before any child field is touched, so only the header and detail
        // visibility change for it.
        if (user.isRoomObject()) {
            vh.detailLayout.setVisibility(View.GONE);
            vh.headerView.setVisibility(View.VISIBLE);
            vh.headerView.setText(user.getRoomName());
            return;
        }
        vh.nameView.setText(user.getName());
        // The header has to be hidden again because a holder last bound to a room left it visible.
        vh.headerView.setVisibility(View.GONE);
        vh.detailLayout.setVisibility(View.VISIBLE);
        // A recycled holder's spinner starts again at "--", so the last child's choice neither shows
        // here nor blocks the same choice for this child.
        vh.sytalioSpinner.setSelection(0);
        DialogHelper.INSTANCE.loadAvatar(getContext(), vh.avatarView, user.getId(), "children", false);
        // Cream visibility is set both ways, so a recycled row does not keep the previous child's
        // marker.
        if (user.isSytalioRashCream()) {
            vh.creamView.setVisibility(View.VISIBLE);
        } else {
            vh.creamView.setVisibility(View.GONE);
        }
        // 0 means no icon, because 0 is never a valid Android resource id.
        int iconRes = 0;
        // The type is matched exactly and case-sensitively against "Sytalio", "Sleep Sytalio" and
        // "Toilet Training". Any other value, such as "sytalio" or null, leaves iconRes at 0 and
        // hides the icon.
        if (user.getSytalioType() != null) {
            String sytalioType = user.getSytalioType();
            if (sytalioType != null) {
                String picked = sytalioType;
                if ("Sytalio".equals(picked)) {
                    iconRes = R.drawable.ic_listing_sytalio;
                } else if ("Sleep Sytalio".equals(picked)) {
                    iconRes = R.drawable.ic_sytalio_sleep;
                } else if ("Toilet Training".equals(picked)) {
                    iconRes = R.drawable.ic_sytalio_toilet;
                }
            }
        }
        if (iconRes != 0) {
            vh.typeView.setVisibility(View.VISIBLE);
            vh.typeView.setImageResource(iconRes);
            // Returning here means the GONE below runs only when no type matched.
            return;
        }
        vh.typeView.setVisibility(View.GONE);
    }

    public final class SytalioChangeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView headerView;
        public ImageView avatarView;
        public ImageView creamView;
        public ImageView typeView;
        public Spinner sytalioSpinner;
        public LinearLayout detailLayout;

        /**
         * The spinner adapter is built once per holder from sytalioChangesFull, not on each bind.
         */
        public SytalioChangeViewHolder(View view) {
            super(view);
            // The casts assume the actual view classes in item_report_sytalio.
            nameView = (CustomClickTextView) view.findViewById(ResourceIds.item_report_tv_name);
            avatarView = (CircularImageView) view.findViewById(ResourceIds.item_report_imv_avatar);
            sytalioSpinner = (Spinner) view.findViewById(ResourceIds.item_report_sytalio_spn);
            headerView = (CustomTextView) view.findViewById(ResourceIds.item_sytalio_tv_header);
            detailLayout = (LinearLayout) view.findViewById(ResourceIds.item_report_cv_detail);
            creamView = (ImageView) view.findViewById(ResourceIds.item_report_imv_cream);
            typeView = (ImageView) view.findViewById(ResourceIds.item_report_imv_type);
            // SytalioSelectionListener ignores the label "--". The bind's reset to position 0
            // therefore records nothing only if this array's first entry trims to "--".
            String[] nappies = SytalioChangeAdapter.this.getContext().getResources().getStringArray(R.array.sytalioChangesFull);
            Context currentContext = SytalioChangeAdapter.this.getContext();
            Spinner spinner = sytalioSpinner;
            // The spinner list is built from a copy of the resource array rather than from the
            // array returned by getStringArray.
            List list = CollectionsKt.listOf(Arrays.copyOf(nappies, nappies.length));
            ArrayAdapter adapter = new ArrayAdapter(currentContext, R.layout.item_spn_sytalio, list);
            adapter.setDropDownViewResource(R.layout.item_spn_sytalio_drop_down);
            spinner.setAdapter(adapter);
            Drawable background = spinner.getBackground();
            // SRC_ATOP keeps the background's shape and paints it in colorPrimary.
            background.setColorFilter(ContextCompat.getColor(currentContext, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            nameView.setOnClickListener(new ItemClickListener(SytalioChangeAdapter.this, this));
            // The listener holds the holder rather than a position, so it looks up the current
            // adapter position each time a choice fires.
            sytalioSpinner.setOnItemSelectedListener(new SytalioSelectionListener(SytalioChangeAdapter.this, this));
        }
    }
}
