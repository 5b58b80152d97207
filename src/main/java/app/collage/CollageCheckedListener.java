/*
 * Keeps a collage item's checked flag in step with its checkbox and tells the adapter's callback
 * after every change.
 */
package app.collage;

import android.widget.CompoundButton;

import au.com.dortelio.entity.MediaEntity;

import app.listener.BoardItemListener;

import kotlin.jvm.internal.Intrinsics;

public final class CollageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CollageAdapter.CollageViewHolder holder;
    public final CollageAdapter adapter;

    public CollageCheckedListener(CollageAdapter adapter, CollageAdapter.CollageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(
        CompoundButton buttonView, boolean isChecked
    ) {
        MediaEntity item = (MediaEntity) adapter.adapterItems.get(
            holder.getAdapterPosition()
        );
        // The flag is set before getCheckedUrls runs, so the reported string already includes this
        // change. This relies on the holder being bound to a position.
        item.setChecked(isChecked);
        BoardItemListener callback = adapter.callback;
        // Throws NullPointerException when the adapter was built without a callback.
        Intrinsics.checkNotNull(callback);
        callback.onItemChecked(
            adapter.getCheckedUrls(), buttonView, holder.getAdapterPosition()
        );
    }
}
