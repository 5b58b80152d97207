/*
 * Shows one circular avatar for each staff id in the horizontal strip of a diary row. Each bind
 * hands the id at that position, together with the holder's image view, to DialogHelper.loadImage,
 * so the adapter itself keeps no image state.
 */
package app.diary;

import app.adapter.BaseAdapter2;
import app.service.ResourceIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;

import java.util.List;

import app.util.DialogHelper;

/**
 * Extends BaseAdapter2 without a type argument, so items come back as Object and are cast to
 * String at bind time; an item that is not a string would fail there.
 */
public final class StaffAvatarAdapter extends BaseAdapter2 {
    public final class StaffAvatarHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public StaffAvatarHolder(@NonNull final View view) {
            super(view);
            // The cast requires the image under this id in item_diary_assigned_staff to be a
            // CircularImageView.
            this.avatar = (CircularImageView) view.findViewById(
                ResourceIds.item_diary_assigned_staff_imv);
        }
    }

    public StaffAvatarAdapter(
        final Context context,
        @NonNull List<String> staffIds) {
        this.context = context;
        this.setItems(staffIds);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_diary_assigned_staff, parent, false);
        return new StaffAvatarHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final StaffAvatarHolder avatarHolder = (StaffAvatarHolder) holder;
        DialogHelper.INSTANCE.loadImage(this.getContext(),
            avatarHolder.avatar, (String) items.get(position), "staff", false);
    }

}
