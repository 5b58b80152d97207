package app.librarygrid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher2 routes; only the members it uses. */
public abstract class LibraryGridAdapter extends BaseAdapter2<Object, LibraryGridAdapter.LibraryGridViewHolder> {

    public static class LibraryGridViewHolder extends RecyclerView.ViewHolder {

        public LibraryGridViewHolder(View itemView) {
            super(itemView);
        }
    }
}
