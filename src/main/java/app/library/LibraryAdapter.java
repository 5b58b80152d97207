/*
 * RecyclerView adapter that shows library entities as cards. The items and the click listener come
 * from BaseAdapter2. Each holder looks up its child views once. Binding fills the title,
 * description, an "ISBN:" label and a thumbnail, and shows the status label only for items whose
 * status is "borrowed". Row clicks go through ClickDispatcher2, which is given both this adapter
 * and the holder.
 */
package app.library;

import app.adapter.BaseAdapter2;

import app.attendance.ClickDispatcher2;
import app.attendance.ViewInflater;

import app.listener.BoardItemListener;

import app.service.ResourceIds;

import app.util.DialogHelper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.LibraryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.ScalingImageView;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryAdapter extends BaseAdapter2 {
    /**
     * The activity doubles as the click callback, so it must implement BoardItemListener or this
     * cast throws.
     */
    public LibraryAdapter(BaseActivity baseActivity) {
        this.context = baseActivity;
        this.callback = (BoardItemListener) baseActivity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Every row uses the same layout; the view type argument is ignored.
        View view = ViewInflater.inflate(parent, "parent", R.layout.item_library, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new LibraryViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        LibraryViewHolder libraryViewHolder = (LibraryViewHolder) holder;
        Object obj2 = this.adapterItems.get(i);
        Intrinsics.checkNotNullExpressionValue(obj2, "adapterItems[position]");
        LibraryEntity libraryEntity = (LibraryEntity) obj2;
        // The number is prefixed with no space, so "12345" becomes "ISBN:12345".
        String l = Intrinsics.stringPlus("ISBN:", libraryEntity.getIsbnNumber());
        libraryViewHolder.titleView.setText(libraryEntity.getTitle());
        libraryViewHolder.descriptionView.setText(libraryEntity.getDescription());
        libraryViewHolder.isbnView.setText(l);
        // A square placeholder is shown while the picture loads or when it cannot be loaded.
        DialogHelper.Companion.loadImage(getContext(), libraryViewHolder.thumbView, libraryEntity.getPicture(), R.drawable.imv_placeholder_square, 0);
        TextView textView = libraryViewHolder.statusView;
        String status = libraryEntity.getStatus();
        boolean isEmpty = true;
        // A null and an empty status are both treated as empty.
        if (status != null && status.length() != 0) {
            isEmpty = false;
        }
        // the status label is only shown for borrowed items
        int visibility;
        // The match is exact and case-sensitive: "borrowed" shows the label, while "Borrowed" or
        // "available" hide it.
        if (!isEmpty && Intrinsics.areEqual(libraryEntity.getStatus(), "borrowed")) {
            // A hidden label takes no space (GONE). Both
            // branches must set it, because holders are recycled.
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        textView.setVisibility(visibility);
    }

    /**
     * Holds the view references found once per inflated row, so binding does no lookups.
     */
    public final class LibraryViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionView;
        public final TextView isbnView;
        public final TextView statusView;
        public final ImageView thumbView;
        public final TextView titleView;

        public LibraryViewHolder(View view) {
            super(view);
            CustomTextView customTextView = (CustomTextView) view.findViewById(ResourceIds.item_library_tv_status);
            Intrinsics.checkNotNullExpressionValue(customTextView, "view.item_library_tv_status");
            this.statusView = customTextView;
            CustomTextView customTextView2 = (CustomTextView) view.findViewById(ResourceIds.item_library_tv_title);
            Intrinsics.checkNotNullExpressionValue(customTextView2, "view.item_library_tv_title");
            this.titleView = customTextView2;
            CustomTextView customTextView3 = (CustomTextView) view.findViewById(ResourceIds.item_library_tv_des);
            Intrinsics.checkNotNullExpressionValue(customTextView3, "view.item_library_tv_des");
            this.descriptionView = customTextView3;
            CustomTextView customTextView4 = (CustomTextView) view.findViewById(ResourceIds.item_library_tv_isbn);
            Intrinsics.checkNotNullExpressionValue(customTextView4, "view.item_library_tv_isbn");
            this.isbnView = customTextView4;
            ScalingImageView scalingImageView = (ScalingImageView) view.findViewById(ResourceIds.item_library_imv_thumb);
            Intrinsics.checkNotNullExpressionValue(scalingImageView, "view.item_library_imv_thumb");
            this.thumbView = scalingImageView;
            // The click handler is attached once per holder; it is given the holder so it can work
            // out the current row.
            view.setOnClickListener(new ClickDispatcher2(LibraryAdapter.this, this));
        }
    }
}
