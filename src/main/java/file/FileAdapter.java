package file;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher routes; only the members it uses. */
public abstract class FileAdapter extends BaseAdapter2<Object, FileAdapter.FileViewHolder> {

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public FileViewHolder(View itemView) {
            super(itemView);
        }
    }
}
