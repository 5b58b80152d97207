package app.attendance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/**
 * Hands a tap on a row (or on a view in it) to the adapter's callback with the row's item, the
 * tapped view and the row's position. Taps on a row that has left the list are dropped.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final BaseAdapter2 adapter;
    public final RecyclerView.ViewHolder holder;
    /** The staff diary's "view post" link hands its tag (the post id) instead of the row's item. */
    public boolean tagIsItem;

    public ItemClickListener(BaseAdapter2 adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public ItemClickListener(RecyclerView.ViewHolder holder, BaseAdapter2 adapter) {
        this(adapter, holder);
    }

    public ItemClickListener(app.diary.DiaryAdapter adapter, app.diary.DiaryAdapter.DiaryViewHolder holder) {
        this(adapter, (RecyclerView.ViewHolder) holder);
        tagIsItem = true;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (adapter.callback != null && position >= 0 && position < adapter.adapterItems.size()) {
            adapter.callback.onItemClick(tagIsItem ? view.getTag() : adapter.adapterItems.get(position), view, position);
        }
    }
}
