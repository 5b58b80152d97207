/*
 * Shows SettingEntity items as helpful-website rows, each with a title and a summary. Rows are
 * inflated from item_helpful_website and bound by position from adapterItems. A tap anywhere on a
 * row's item_website_ll container goes to ClickDispatcher with this adapter and the holder. The
 * constructor stores the BoardItemListener on the adapter.
 */
package app.website;

import app.attendance.ClickDispatcher;

import app.attendance.ViewInflater;

import app.adapter.BaseAdapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.SettingEntity;
import au.com.dortelio.littletikes.R;

import app.service.ResourceIds;

import app.listener.BoardItemListener;

import java.util.List;

public final class WebsiteAdapter extends BaseAdapter2 {
    public WebsiteAdapter(
        List<? extends SettingEntity> items, BoardItemListener actionCallback
    ) {
        super();
        setItems(items);
        callback = actionCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        ViewGroup parent, int viewType
    ) {
        View view = ViewInflater.inflate(parent, "parent", R.layout.item_helpful_website, parent, false);
        return new WebsiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
        RecyclerView.ViewHolder holder, int position
    ) {
        WebsiteViewHolder viewHolder = (WebsiteViewHolder) holder;
        SettingEntity item = (SettingEntity) adapterItems.get(position);
        // Both texts are set on every bind, so a recycled row never keeps another item's text.
        viewHolder.descriptionText.setText(item.getSummary());
        viewHolder.titleText.setText(item.getTitle());
    }

    public final class WebsiteViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public TextView descriptionText;
        public TextView titleText;

        public WebsiteViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(
                ResourceIds.item_website_tv_des
            );
            // These casts assume item_helpful_website gives these ids TextView types; a mismatch
            // throws ClassCastException when the holder is created.
            this.descriptionText = (TextView) view;

            View view2 = itemView.findViewById(
                ResourceIds.item_website_tv_title
            );
            this.titleText = (TextView) view2;

            View view3 = itemView.findViewById(
                ResourceIds.item_website_ll
            );
            // Set once when the holder is created, so the same listener serves whichever item the
            // holder is later bound to.
            view3.setOnClickListener(new ClickDispatcher(WebsiteAdapter.this, this));
        }
    }
}
