package template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;

/** Row adapter whose clicks app.attendance.ClickDispatcher routes; only the members it uses. */
public abstract class TemplateAdapter extends BaseAdapter2<Object, TemplateAdapter.TemplateViewHolder> {

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public TemplateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
