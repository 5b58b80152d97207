/*
 * Feeds one board's staff list into the avatar strip that BoardAdapter nests in each board row,
 * with one circular image per staff member, loaded by staff id.
 */
package app.board;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;

import java.util.List;

import app.service.ResourceIds;

import app.util.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class BoardMemberAdapter extends BaseAdapter2 {

    public final class MemberViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;

        public MemberViewHolder(View view) {
            super(view);
            // The CircularImageView is held through its ImageView type, which is all the avatar
            // loader is given.
            this.avatarView = (CircularImageView) view.findViewById(ResourceIds.item_board_member_imv);
        }
    }

    public BoardMemberAdapter(Context context, List<UserEntity> list) {
        // Throws if the context is null; binding passes it to the avatar loader, and inflation
        // uses it to get a LayoutInflater.
        Intrinsics.checkNotNullParameter(context, "ctx");
        setContext(context);
        setItems(list);
    }

    @Override // app.adapter.BaseAdapter2, androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        MemberViewHolder holder = (MemberViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object obj = this.adapterItems.get(i2);
        Intrinsics.checkNotNullExpressionValue(obj, "adapterItems[position]");
        // Only the staff id from each UserEntity reaches the loader; no other field of the entry
        // is shown.
        DialogHelper.Companion.loadAvatar(getContext(), holder.avatarView, ((UserEntity) obj).getStaffId(), "staff", false);
    }

    @Override // app.adapter.BaseAdapter2, androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; attaching it here would
        // give the view a parent twice and throw.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_board_member, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(mCtx).inflate(R.lay…rd_member, parent, false)");
        return new MemberViewHolder(inflate);
    }
}
