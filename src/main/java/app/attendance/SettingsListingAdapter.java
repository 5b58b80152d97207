/*
 * Shows setting entries as rows with an icon and a label. The constructor stores the context, the
 * items and the given listener as callback. onCreateViewHolder inflates each row with a
 * LayoutInflater from that stored context, and onBindViewHolder fills the label and icon from the
 * SettingEntity at the given position. Clicks on a row go through a ClickDispatcher2 that is given
 * the adapter and the holder.
 */
package app.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.listener.BoardItemListener;
import app.service.ResourceIds;
import au.com.dortelio.entity.SettingEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CustomClickTextView;

import java.util.List;

public final class SettingsListingAdapter extends BaseAdapter2 {

    public SettingsListingAdapter(Context context, List<? extends SettingEntity> items, BoardItemListener listener) {
        this.context = context;
        setItems(items);
        // Stored on the base class as callback.
        callback = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingsListingViewHolder viewHolder = (SettingsListingViewHolder) holder;
        Object obj = this.adapterItems.get(position);
        SettingEntity entity = (SettingEntity) obj;
        TextView it = viewHolder.labelView;
        // The label is null-checked before use, but the icon is set without a check.
        if (it != null) {
            it.setText(entity.getName());
        }
        // getRes is used directly as a drawable resource id.
        viewHolder.iconView.setImageResource(entity.getRes());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Depends on the context set in the constructor. attachToRoot is false because the
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_attendance_listing, parent, false);
        return new SettingsListingViewHolder(view);
    }

    public final class SettingsListingViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;

        public ImageView iconView;

        /**
         * Views and the click listener are set up once per holder, not on each bind.
         */
        public SettingsListingViewHolder(View view) {
            super(view);
            ImageView imageView = view.findViewById(ResourceIds.item_listing_imv_1);
            iconView = imageView;
            labelView = (CustomClickTextView) view.findViewById(ResourceIds.item_listing_lb);
            ((LinearLayout) view.findViewById(ResourceIds.item_listing_ll)).setOnClickListener(new ClickDispatcher2(SettingsListingAdapter.this, this));
        }
    }
}
