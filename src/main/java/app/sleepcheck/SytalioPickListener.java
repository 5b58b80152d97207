/*
 * Handles a pick from a popup list of position options for one child's row. The chosen entry's
 * group title is stored as the user's sytalio. The user, the clicked view and the holder's adapter
 * position then go to the adapter's BoardItemListener, and the popup is dismissed afterwards. The
 * order matters because the listener reads the new sytalio to build its request.
 */
package app.sleepcheck;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.UserEntity;

import java.util.ArrayList;

import app.listener.BoardItemListener;

import kotlin.jvm.internal.Intrinsics;

public final class SytalioPickListener implements AdapterView.OnItemClickListener {
    /**
     * Must be the list shown in the popup, so that a click index selects the matching entry.
     */
    public final ArrayList items;
    public final UserEntity user;
    public final SleepReportAdapter adapter;
    public final SleepReportAdapter.SleepReportViewHolder holder;
    public final ListPopupWindow popup;

    public SytalioPickListener(ArrayList items, UserEntity user, SleepReportAdapter adapter, SleepReportAdapter.SleepReportViewHolder holder, ListPopupWindow popup) {
        this.items = items;
        this.user = user;
        this.adapter = adapter;
        this.holder = holder;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long ignored) {
        ArrayList arrayList = this.items;
        UserEntity userEntity = this.user;
        SleepReportAdapter sleepReportAdapter = this.adapter;
        SleepReportAdapter.SleepReportViewHolder sleepReportViewHolder = this.holder;
        ListPopupWindow listPopupWindow = this.popup;
        Intrinsics.checkNotNullParameter(arrayList, "$items");
        Intrinsics.checkNotNullParameter(userEntity, "$user");
        Intrinsics.checkNotNullParameter(sleepReportAdapter, "this$0");
        Intrinsics.checkNotNullParameter(sleepReportViewHolder, "this$1");
        Intrinsics.checkNotNullParameter(listPopupWindow, "$popup");
        // The index comes from the popup list; an index outside items throws.
        Object obj = arrayList.get(index);
        Intrinsics.checkNotNullExpressionValue(obj, "items[pos]");
        // Set before the callback runs, because the fragment sends getSytalio as the Position
        // field.
        userEntity.setSytalio(((BaseEntity) obj).getGroupTitle());
        BoardItemListener boardItemListener = sleepReportAdapter.callback;
        if (boardItemListener != null) {
            // Throws if the popup reports a click without a view.
            Intrinsics.checkNotNull(view);
            // getAdapterPosition can be NO_POSITION for an unbound holder; the fragment's
            // onItemClick does not use the index.
            boardItemListener.onItemClick(userEntity, view, sleepReportViewHolder.getAdapterPosition());
        }
        // The popup is closed even when the adapter has no callback.
        listPopupWindow.dismiss();
    }
}
