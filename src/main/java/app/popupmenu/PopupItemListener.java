/*
 * Closes a report row's options popup when one of its options is picked, by dismissing the
 * ListPopupWindow and telling the row's holder to hide its popup.
 */
package app.popupmenu;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import app.temperature.ReportListAdapter;

/** A pick in a report row's options popup (app.attendance.ClickDispatcher2, kind 20): closes the popup. */
public class PopupItemListener implements AdapterView.OnItemClickListener {

    private final ReportListAdapter.ReportListViewHolder holder;
    private final ListPopupWindow popup;

    public PopupItemListener(ReportListAdapter adapter, ReportListAdapter.ReportListViewHolder holder,
                             ListPopupWindow popup) {
        this.holder = holder;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position and id are not read, so every option ends the same way.
        popup.dismiss();
        holder.hidePopup();
    }
}
