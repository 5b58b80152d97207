/*
 * Binds a list of boards to RecyclerView rows; each row shows the board name, a "date - creator"
 * line, an edit button and a nested strip of staff avatars. The constructor reads the user id
 * stored under pref_user_id once. Every bind compares that id with the board's creator id to
 * decide whether the edit button shows. Clicks on the row or on the edit button go through
 * HolderClickListener to the holder's onClick. That method looks up the item at the current
 * position and passes it to the activity, which must implement BoardItemListener.
 */
package app.board;

import app.attendance.ViewInflater;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.BoardEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomImageButton;
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper;

import java.util.Collection;
import java.util.List;

import app.service.ResourceIds;

import app.listener.BoardItemListener;

import app.util.PrefsHolder;

import kotlin.jvm.internal.Intrinsics;

public final class BoardAdapter extends BaseAdapter2 {
    /**
     * Never null, since it falls back to the empty string; with no stored id, the edit button
     * shows only for boards whose creator id is also empty.
     */
    public final String userId;

    public BoardAdapter(BaseActivity baseActivity, List<BoardEntity> list) {
        String string;
        String obj;
        SharedPreferences sharedPreferences = PrefsHolder.prefs;
        // If PrefsHolder has no preferences set up yet, the id is left empty instead of the
        // constructor failing.
        if (sharedPreferences != null && (string = sharedPreferences.getString("pref_user_id", "")) != null) {
            obj = string;
        } else {
            obj = "";
        }
        this.userId = obj;
        this.context = baseActivity;
        setItems(list);
        // The cast throws ClassCastException unless the activity implements BoardItemListener;
        // onClick later relies on this callback being non-null.
        this.callback = (BoardItemListener) baseActivity;
    }

    @Override // app.adapter.BaseAdapter2, androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        BoardViewHolder holder = (BoardViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object obj = this.adapterItems.get(i2);
        Intrinsics.checkNotNullExpressionValue(obj, "adapterItems[position]");
        BoardEntity boardEntity = (BoardEntity) obj;
        // 0 is View.VISIBLE and 8 is View.GONE, and GONE takes the button out of the layout
        // instead of leaving a gap; areEqual treats two nulls as equal.
        holder.editButton.setVisibility(Intrinsics.areEqual(boardEntity.getCreatorId(), this.userId) ? 0 : 8);
        StringBuilder sb2 = new StringBuilder();
        BaseEntity.DateEntity dateAdded = boardEntity.getDateAdded();
        // For a board added on 5 March by Admin, the line reads "05 Mar - Admin"; a null date or a
        // null creator is appended as the text null.
        sb2.append((Object) (dateAdded == null ? null : dateAdded.getDateString("dd MMM")));
        sb2.append(" - ");
        sb2.append((Object) boardEntity.getCreator());
        String sb3 = sb2.toString();
        holder.nameView.setText(boardEntity.getName());
        holder.createdByView.setText(sb3);
        Collection<UserEntity> staff = boardEntity.getStaff();
        // Hiding the strip when there is no staff stops a recycled row from showing the previous
        // board's avatars, because the old member adapter is not replaced on this path.
        if (staff == null || staff.isEmpty()) {
            holder.staffView.setVisibility(View.GONE);
        } else {
            holder.staffView.setVisibility(View.VISIBLE);
            holder.staffView.setAdapter(new BoardMemberAdapter(getContext(), boardEntity.getStaff()));
        }
    }

    @Override // app.adapter.BaseAdapter2, androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        View view = ViewInflater.inflate(viewGroup, "parent", R.layout.item_board, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new BoardViewHolder(view);
    }

    public final class BoardViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView createdByView;
        public final ImageView editButton;
        public final RecyclerView staffView;

        public BoardViewHolder(View view) {
            super(view);
            this.nameView = (CustomClickTextView) view.findViewById(ResourceIds.item_board_tv_name);
            this.createdByView = (CustomClickTextView) view.findViewById(ResourceIds.item_board_tv_created_by);
            this.editButton = (CustomImageButton) view.findViewById(ResourceIds.item_board_imv_edit);
            this.staffView = (RecyclerView) view.findViewById(ResourceIds.item_board_rv_staff);
            // Kind 0 and kind 1 both end in onClick below, so the edit button and the whole row
            // report the same board and differ only in the view passed on.
            this.editButton.setOnClickListener(new HolderClickListener(this, 0));
            view.setOnClickListener(new HolderClickListener(this, 1));
            RecyclerView recyclerView = (RecyclerView) view.findViewById(ResourceIds.item_board_rv_staff);
            LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(BoardAdapter.this.getContext(), 0, false);
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(linearLayoutManagerWrapper);
            }
        }

        public final void onClick(View view) {
            // The position is read at click time, not captured at bind, so it follows later moves;
            // the holder must still have an adapter position when clicked.
            Object obj = BoardAdapter.this.adapterItems.get(getAdapterPosition());
            Intrinsics.checkNotNullExpressionValue(obj, "adapterItems[adapterPosition]");
            BoardEntity boardEntity = (BoardEntity) obj;
            BoardItemListener callback = BoardAdapter.this.callback;
            Intrinsics.checkNotNull(callback);
            callback.onItemClick(boardEntity, view, getAdapterPosition());
        }
    }
}
