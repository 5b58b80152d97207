package app.options;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Option rows, one selected, whose clicks app.ui.ClickAction (type 2) routes; only the members it uses. */
public abstract class OptionAdapter extends BaseAdapter2<String, OptionAdapter.OptionViewHolder> {

    /** The row last picked. */
    public int selectedPosition;

    public static class OptionViewHolder extends RecyclerView.ViewHolder {

        public OptionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
