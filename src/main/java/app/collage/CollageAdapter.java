/*
 * Binds MediaEntity items into collage cells, each with a thumbnail, a play badge for videos and a
 * checkbox. The checked state is kept on each MediaEntity rather than in the views, so rebinding a
 * recycled row restores its tick. The checkbox listener writes each change back to the item and
 * reports the comma-joined URLs of every checked item to the BoardItemListener. Thumbnail taps go
 * to ActionClickListener. getCheckedItems, getCheckedUrls and uncheckAll let the screen read or
 * reset the selection.
 */
package app.collage;

import app.attendance.ViewInflater;

import kotlin.text.StringsKt;

import app.service.ResourceIds;

import app.adapter.BaseAdapter2;

import app.ui.ActionClickListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.littletikes.R;

import app.listener.BoardItemListener;

import java.util.ArrayList;
import java.util.List;

import app.util.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CollageAdapter extends BaseAdapter2 {
    public CollageAdapter(
        Context context, BoardItemListener callback, List<MediaEntity> items
    ) {
        super();
        this.context = context;
        setItems(items);
        // The callback must be set before any checkbox changes, because CollageCheckedListener
        // calls checkNotNull on it.
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        ViewGroup parent, int viewType
    ) {
        View view = ViewInflater.inflate(parent, "parent", R.layout.item_collage, parent, false);
        return new CollageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
        RecyclerView.ViewHolder holder, int position
    ) {
        String url;
        CollageViewHolder viewHolder = (CollageViewHolder) holder;
        MediaEntity media = (MediaEntity) adapterItems.get(position);
        if (media.isVideo()) {
            viewHolder.playButton.setVisibility(View.VISIBLE);
            String mediaUrl = media.getMediaUrl();
            // checkNotNull throws NullPointerException on a null URL, so every media item must
            // carry one. The replace is case-sensitive and replaces every occurrence:
            // "clips/a.mp4" becomes "clips/a.jpg", while "a.MP4" is left unchanged.
            Intrinsics.checkNotNull(mediaUrl);
            // videos show the jpg thumbnail stored next to the mp4
            url = StringsKt.replace(
                mediaUrl, "mp4", "jpg", false
            );
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so photo and video cells share
            // the same layout.
            viewHolder.playButton.setVisibility(View.INVISIBLE);
            url = media.getMediaUrl();
            Intrinsics.checkNotNull(url);
        }
        // The listener set in CollageViewHolder stays attached, so if this call changes the box's
        // state it fires CollageCheckedListener. That listener stores the flag on the item at the
        // holder's position and calls the callback.
        viewHolder.checkBox.setChecked(media.isChecked());
        DialogHelper.INSTANCE.loadImage(getContext(), viewHolder.thumbImage, url, 2);
    }

    public final void uncheckAll() {
        for (Object item : adapterItems) {
            MediaEntity media = (MediaEntity) item;
            media.setChecked(false);
        }
        // Rebinds the visible rows so their checkboxes show the cleared flags; without it, those
        // rows would keep showing ticks until they are rebound.
        notifyDataSetChanged();
    }

    /**
     * Returns a new list holding the checked MediaEntity objects themselves, in adapter order, or
     * an empty list when nothing is checked.
     */
    public final ArrayList<MediaEntity> getCheckedItems() {
        ArrayList<MediaEntity> tempItems = new ArrayList<>();
        for (Object item : adapterItems) {
            MediaEntity media = (MediaEntity) item;
            if (media.isChecked()) {
                tempItems.add(media);
            }
        }
        return tempItems;
    }

    @Override
    public int getItemCount() {
        String s = getCheckedUrls();
        return super.getItemCount();
    }

    /**
     * URLs of the checked items in adapterItems are joined by commas with none leading or trailing,
     * so two checked items give
     * "a.jpg,b.jpg". Returns an empty string when items is null.
     */
    public final String getCheckedUrls() {
        if (items == null) {
            return "";
        }
        // s is the separator written before each URL: empty for the first checked item and a comma
        // after that. For items a, b, c with a and c checked, the result is "a,c"; with nothing
        // checked it is "".
        StringBuilder b = new StringBuilder();
        String s = "";
        for (Object item : adapterItems) {
            if (!((MediaEntity) item).isChecked()) {
                continue;
            }
            b.append(s);
            b.append(((MediaEntity) item).getMediaUrl());
            s = ",";
        }
        return b.toString();
    }

    /**
     * An inner class, so its listeners can be given the outer adapter through CollageAdapter.this.
     */
    public final class CollageViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final ImageView thumbImage;
        public final ImageView playButton;
        public final CheckBox checkBox;

        public CollageViewHolder(View itemView) {
            super(itemView);

            this.thumbImage = itemView.findViewById(
                ResourceIds.item_collage_imv_thumb
            );
            View view = itemView.findViewById(
                ResourceIds.item_collage_btn_play
            );
            // These casts assume item_collage gives these ids these widget types; a mismatch
            // throws ClassCastException when the holder is created.
            this.playButton = (ImageView) view;

            View view2 = itemView.findViewById(
                ResourceIds.item_collage_cb
            );
            this.checkBox = (CheckBox) view2;

            View view3 = itemView.findViewById(
                ResourceIds.item_collage_imv_thumb
            );
            // Set once per holder, so the same listeners serve whichever item the holder is later
            // bound to.
            view3.setOnClickListener(new ActionClickListener(CollageAdapter.this, this, itemView));

            View view4 = itemView.findViewById(
                ResourceIds.item_collage_cb
            );
            ((CheckBox) view4).setOnCheckedChangeListener(new CollageCheckedListener(CollageAdapter.this, this));
        }
    }
}
