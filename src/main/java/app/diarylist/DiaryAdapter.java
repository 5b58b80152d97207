/*
 * Shows diary entries as a list of rows built from the item_menu layout, with each row showing
 * only the entry's title. The constructor stores the items, the context and a click listener, and
 * the holder sends taps on the row's root layout to ItemClickListener together with this adapter.
 */
package app.diarylist;

import app.adapter.BaseAdapter2;
import app.attendance.ItemClickListener;
import app.service.ResourceIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;

import java.util.List;

import app.listener.BoardItemListener;

public final class DiaryAdapter extends BaseAdapter2 {

    public final LayoutInflater inflater;

    public DiaryAdapter(Context context, List<DiaryEntity> list) {
        this.context = context;
        setItems(list);
        inflater = LayoutInflater.from(context);
        // The context must implement BoardItemListener, or building the adapter throws
        // ClassCastException.
        callback = ((BoardItemListener) context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, because RecyclerView attaches
        // rows itself.
        View view = inflater.inflate(R.layout.item_menu, parent, false);
        return new DiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiaryViewHolder vh = (DiaryViewHolder) holder;
        Object item = adapterItems.get(position);
        // Every item must be a DiaryEntity, or binding throws ClassCastException.
        DiaryEntity diaryItem = (DiaryEntity) item;
        vh.nameView.setText(diaryItem.getTitle());
        // item_menu also holds avatar, allergies and curriculum views that diary rows do not use.
        // They are hidden on every bind, so a recycled row never shows them.
        vh.allergiesView.setVisibility(View.GONE);
        vh.avatarView.setVisibility(View.GONE);
        vh.curriculumView.setVisibility(View.GONE);
    }

    /**
     * Holds the item_menu views. Clicks on the row root go through ItemClickListener with this
     * holder.
     */
    public final class DiaryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView avatarView;
        public ImageView allergiesView;
        public View curriculumView;

        public DiaryViewHolder(View view) {
            super(view);
            // These casts assume the layout's actual view classes, and a mismatch fails as soon as
            // a holder is created.
            nameView = (CustomClickTextView) view.findViewById(ResourceIds.item_menu_tv_name);
            avatarView = (CircularImageView) view.findViewById(ResourceIds.item_menu_imv_avatar);
            allergiesView = (ImageView) view.findViewById(ResourceIds.item_menu_imv_allergies);
            curriculumView = view.findViewById(ResourceIds.item_menu_ll_curriculum);
            ((ConstraintLayout) view.findViewById(ResourceIds.item_menu_ll)).setOnClickListener(new ItemClickListener(DiaryAdapter.this, this));
        }
    }
}
