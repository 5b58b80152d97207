package app.temperature;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.BaseAdapter2;

/** Report rows with an options popup that app.attendance.ClickDispatcher2 opens; only the members it uses. */
public abstract class ReportListAdapter extends BaseAdapter2<Object, ReportListAdapter.ReportListViewHolder> {

    /** The popup's options. */
    public List<String> options;

    public static class ReportListViewHolder extends RecyclerView.ViewHolder {

        /** The view the popup opens at; selected while the popup shows. */
        public View anchorView;

        public ReportListViewHolder(View itemView) {
            super(itemView);
            anchorView = itemView;
        }

        public void hidePopup() {
            anchorView.setSelected(false);
        }
    }
}
