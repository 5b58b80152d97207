/*
 * Recycler adapter for the room filter list: each row shows a room name and forwards taps. Plain
 * clicks go through ClickDispatcher with this adapter and the room; long clicks go through
 * RoomLongClickListener, which checks the stored user type before calling onRoomLongClick on the
 * listener.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.littletikes.R;

import app.adapter.BaseAdapter2;
import app.attendance.ClickDispatcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RoomFilterAdapter extends BaseAdapter2
{
    /**
     * May be null; RoomLongClickListener checks it before calling.
     */
    public RoomSelectionListener listener;

    public final class RoomViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textView;

        public RoomViewHolder(View view)
        {
            super(view);
            View findViewById = view.findViewById(R.id.text_filter);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.text_filter)");
            textView = (TextView) findViewById;
        }
    }

    /**
     * Receives the room behind a tapped row, for a plain click or a long click.
     */
    public interface RoomSelectionListener {
        void onRoomClick(RoomEntity roomEntity);

        void onRoomLongClick(RoomEntity roomEntity);
    }

    public RoomFilterAdapter(ArrayList<RoomEntity> arrayList, RoomSelectionListener roomSelectionListener)
    {
        setItems(arrayList);
        listener = roomSelectionListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        RoomViewHolder outerClass2 = (RoomViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(outerClass2, "holder");
        // With no list or a null entry the holder is left as last bound, keeping its old text and
        // listeners.
        List<? extends RoomEntity> list = this.items;
        if (list != null) {
            RoomEntity obj = list.get(position);
            if (obj != null) {
                RoomEntity roomEntity2 = obj;
                outerClass2.textView.setText(roomEntity2.getRoomName());
                // New listeners are set on every bind so a recycled row never acts on the room it
                // showed before.
                outerClass2.textView.setOnClickListener(new ClickDispatcher(this, roomEntity2));
                outerClass2.textView.setOnLongClickListener(new RoomLongClickListener(this, roomEntity2));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot false, since RecyclerView adds the row to the parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_popup_home_filter, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   …me_filter, parent, false)");
        return new RoomViewHolder(inflate);
    }
}
