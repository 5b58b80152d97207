package contact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher routes; only the members it uses. */
public abstract class ContactAdapter extends BaseAdapter2<Object, ContactAdapter.ContactViewHolder> {

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public ContactViewHolder(View itemView) {
            super(itemView);
        }
    }
}
