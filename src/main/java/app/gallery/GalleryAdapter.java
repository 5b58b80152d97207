/*
 * Shows device media as a selectable grid. Each cell gets a thumbnail or a type icon, an optional
 * file name, a readable size and a checkbox, with padding around the image marking selection.
 * Binding also enforces a selection cap read from shared preferences, using getSelectedItems,
 * which scans all items. Thumbnail taps go to an ActionClickListener holding the adapter, the
 * holder and the cell view. multiSelect and selectionListener are only stored here.
 */
package app.gallery;

import app.attendance.ViewInflater;
import app.service.ResourceIds;
import app.adapter.BaseAdapter2;
import app.ui.ActionClickListener;
import app.listener.BoardItemListener;
import app.util.DialogHelper;
import app.util.PrefsHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.RectangleImageView;


import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class GalleryAdapter extends BaseAdapter2 {

    public final boolean multiSelect;

    public final BoardItemListener selectionListener;

    public GalleryAdapter(
        Context context,
        List<MediaEntity> items,
        boolean multiSelect,
        BoardItemListener selectionListener
    ) {
        this.context = context;
        setItems(items);
        this.multiSelect = multiSelect;
        this.selectionListener = selectionListener;
    }

    @Override
    public long getItemId(
        int position
    ) {
        // Item ids come from each item's date rather than its position.
        return ((MediaEntity) adapterItems.get(position)).getDate();
    }

    @Override
    public void onBindViewHolder(
        RecyclerView.ViewHolder holder,
        int position
    ) {
        GalleryViewHolder viewHolder = (GalleryViewHolder) holder;
        String fileName;
        MediaEntity entity = (MediaEntity) adapterItems.get(position);

        // The title wins over the path; both count as missing when null or empty.
        final boolean nameNull = entity.getTitle() == null || entity.getTitle().isEmpty();
        final boolean dataNull = entity.getData() == null || entity.getData().isEmpty();

        if (!nameNull)
            fileName = entity.getTitle();
        else if (!dataNull) {
            // file name is the part after the last '/'
            int slashIndex = entity.getData().lastIndexOf("/") + 1;
            fileName = entity.getData().substring(slashIndex);
        } else
            fileName = "";

        String mediaType = entity.getMediaType();
        // A null or unrecognised type skips every view update in this switch, so a recycled holder
        // keeps its previous thumbnail, play button and name visibility.
        if (mediaType != null) {
            switch (mediaType) {
                case "image": {
                    // Images and videos both load a cropped thumbnail and hide the name; only
                    // videos show the play button.
                    viewHolder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.playButton.setVisibility(View.GONE);
                    DialogHelper.Companion.loadThumbnail(
                        getContext(),
                        viewHolder.thumbImage,
                        entity,
                        false,
                        true
                    );
                    viewHolder.nameView.setVisibility(View.GONE);
                    break;
                }

                case "video": {
                    viewHolder.playButton.setVisibility(View.VISIBLE);
                    viewHolder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    DialogHelper.Companion.loadThumbnail(
                        getContext(),
                        viewHolder.thumbImage,
                        entity,
                        false,
                        true
                    );
                    viewHolder.nameView.setVisibility(View.GONE);
                    break;
                }

                case "audio": {
                    viewHolder.playButton.setVisibility(View.GONE);
                    // Audio and PDF cells show a centred static icon instead of a thumbnail, and
                    // show the name only when one was found.
                    viewHolder.thumbImage.setImageResource(R.drawable.ic_media_mp3);
                    viewHolder.thumbImage.setScaleType(ImageView.ScaleType.CENTER);
                    viewHolder.nameView.setVisibility(fileName.isEmpty() ? View.GONE : View.VISIBLE);
                    break;
                }

                case "pdf": {
                    viewHolder.playButton.setVisibility(View.GONE);
                    viewHolder.thumbImage.setImageResource(R.drawable.ic_media_pdf);
                    viewHolder.thumbImage.setScaleType(ImageView.ScaleType.CENTER);
                    viewHolder.nameView.setVisibility(fileName.isEmpty() ? View.GONE : View.VISIBLE);
                    break;
                }

                default:
                    break;
            }
        }

        // This counts selections across the whole list on every bind, not just this cell.
        final int selectedCount = getSelectedItems().size();
        SharedPreferences preferences = PrefsHolder.prefs;
        boolean onlyOwner;
        // Without loaded preferences the flag counts as off, which gives the lower cap.
        if (preferences != null)
            onlyOwner = preferences.getBoolean("PREF_CONFIG_FEATURE_GALLERY_20", false);
        else
            onlyOwner = false;
        final int maxSelectAllowed = onlyOwner ? 20 : 10;
        // The whole-list total is compared against the cap, so once it is exceeded every cell
        // bound is deselected. For example, with a cap of 10 and 11 selected, 11 > 10, and this
        // entity is cleared before its checkbox is set, whether or not it was one of the 11.
        if (selectedCount > maxSelectAllowed)
            entity.setSelected(false);

        // The #.## pattern keeps at most two decimals and drops trailing zeros.
        DecimalFormat formatter = new DecimalFormat("#.##");
        final double size = entity.getSize();
        String formattedSize;
        // The limits are strict and the division is done in double: 1572864 gives 1.5 MB, 2048
        // gives 2 KB, and exactly 1024 stays 1024 B.
        if (size > 1048576L) {
            formattedSize =
                formatter.format(size / 1048576L)
                    + " MB";
        } else if (size > 1024L) {
            formattedSize =
                formatter.format(size / 1024L)
                    + " KB";
        } else {
            formattedSize =
                formatter.format(size)
                    + " B";
        }
        viewHolder.sizeView.setText(formattedSize);

        // The name is set even when hidden, so the text is current if a later bind shows it.
        viewHolder.nameView.setText(fileName);

        // This reflects any deselection made just above by the cap check.
        viewHolder.checkBox.setChecked(entity.isSelected());

        applySelectedPadding(entity, viewHolder.thumbImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        ViewGroup parent,
        int viewType
    ) {
        View view = ViewInflater.inflate(
            parent,
            "parent",
            R.layout.item_gallery,
            parent,
            false
        );
        return new GalleryViewHolder(view);
    }

    /**
     * Builds a fresh list in adapter order on each call, which costs a full pass over the items.
     */
    public final List<MediaEntity> getSelectedItems() {
        List<MediaEntity> selectedItems = new ArrayList<>();
        for (Object item : adapterItems) {
            MediaEntity entity = (MediaEntity) item;
            if (entity.isSelected())
                selectedItems.add(entity);
        }
        return selectedItems;
    }

    public final void applySelectedPadding(
        MediaEntity item,
        ImageView imageView
    ) {
        // Selected items get the padding dimension on all four sides, which shrinks the visible
        // image. Unselected items get zero, so recycled cells lose old padding. A null imageView
        // throws NullPointerException.
        int mediaSelectedPadding = getContext().getResources().getDimensionPixelSize(R.dimen.gallery_image_selected_padding);
        if (item.isSelected()) {
            Objects.requireNonNull(imageView).setPadding(
                mediaSelectedPadding,
                mediaSelectedPadding,
                mediaSelectedPadding,
                mediaSelectedPadding
            );
        } else
            Objects.requireNonNull(imageView).setPadding(0, 0, 0, 0);
    }

    public final class GalleryViewHolder
        extends RecyclerView.ViewHolder {

        public ImageView playButton;

        public ImageView thumbImage;

        public CheckBox checkBox;

        public TextView nameView;

        public TextView sizeView;

        public GalleryViewHolder(
            View view
        ) {
            super(view);
            playButton = (ImageView) view.findViewById(ResourceIds.item_gallery_btn_play);
            // These casts require the gallery item layout to use these custom view types.
            thumbImage = (RectangleImageView) view.findViewById(ResourceIds.item_gallery_imv_thumb);
            checkBox = (CheckBox) view.findViewById(ResourceIds.item_gallery_cb);
            nameView = (CustomClickTextView) view.findViewById(ResourceIds.item_gallery_tv_name);
            sizeView = (CustomClickTextView) view.findViewById(ResourceIds.item_gallery_tv_size);
            // Only the thumbnail gets a click listener here; the listener receives the adapter,
            // this holder and the cell view.
            thumbImage.setOnClickListener(
                new ActionClickListener(
                    GalleryAdapter.this,
                    this,
                    view
                )
            );
            // The size label is made visible for every media type.
            sizeView.setVisibility(View.VISIBLE);
        }
    }
}
