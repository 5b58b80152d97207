package app.ui;

import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

import au.com.dortelio.entity.UserEntity;

import app.calvotor.SleepOptionsAdapter;
import app.calvotor.SleepReportAdapter;
import app.calvotor.SytalioPickListener;

/** A tap on a sleep check row: a popup of the positions to record for that child. */
public final class ActionClickListener implements View.OnClickListener {
    public final SleepReportAdapter.SleepReportViewHolder holder;
    public final SleepReportAdapter adapter;
    public final View itemView;

    public ActionClickListener(SleepReportAdapter.SleepReportViewHolder holder, SleepReportAdapter adapter, View itemView) {
        this.holder = holder;
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        UserEntity user = (UserEntity) adapter.adapterItems.get(position);
        ListPopupWindow popup = new ListPopupWindow(adapter.getContext());
        popup.setAnchorView(itemView);
        popup.setAdapter(new SleepOptionsAdapter(adapter.getContext(), adapter.items2));
        popup.setOnItemClickListener(new SytalioPickListener(adapter.items2, user, adapter, holder, popup));
        popup.show();
    }
}
