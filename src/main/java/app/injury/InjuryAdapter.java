package app.injury;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Injury rows whose clicks app.ui.ClickAction (type 3) routes; only the members it uses. */
public abstract class InjuryAdapter extends BaseAdapter2<Object, InjuryAdapter.InjuryViewHolder> {

    public static class InjuryViewHolder extends RecyclerView.ViewHolder {

        public InjuryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
