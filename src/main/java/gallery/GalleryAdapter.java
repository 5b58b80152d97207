package gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/**
 * The media grid of a post being written (the app's own gallery, up to 10 or 20 items) whose
 * clicks the click dispatchers route; only the members they use.
 */
public abstract class GalleryAdapter extends BaseAdapter2<Object, GalleryAdapter.GalleryViewHolder> {

    /** The media the preview opens. */
    public String mediaUrl;

    /** Redraws the grid after an item leaves it. */
    public Updater updater;

    /** The row last removed. */
    public int position;

    public int getPosition() {
        return position;
    }

    public interface Updater {
        void update();
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {

        public GalleryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
