/*
 * Lists the rooms by name, one tickable row each. A row click stores that row's room in
 * selectedRoom and rebinds every row, so only the matching row shows ticked.
 */
package app.ui.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.RoomEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of rooms for the PIN dialog; selectedRoom is the ticked one. Rows inflate from
 * the list's own context, so the context given may be null.
 */
public final class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<RoomEntity> rooms;
    public RoomEntity selectedRoom;

    public RoomAdapter(Context context, List<RoomEntity> rooms) {
        // A null list becomes an empty one, so getItemCount gives 0; a given list is held as is,
        // not copied.
        this.rooms = rooms == null ? new ArrayList<>() : rooms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {};
        view.setOnClickListener(v -> {
            // The position is read at click time, since one holder is rebound to other rows.
            selectedRoom = rooms.get(holder.getAdapterPosition());
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextView view = (CheckedTextView) holder.itemView;
        RoomEntity room = rooms.get(position);
        view.setText(room.getRoomName());
        // This is an identity check, so the tick needs the very object taken from rooms.
        view.setChecked(room == selectedRoom);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }
}
