/*
 * Handles a choice made in the roster screen's room popup. The leave-staff entry opens a dialog
 * listing staff on leave. An empty room id resets the title to the centre roster and posts a
 * reload 200 ms later. Any other room sets the title to the room's name, then filters the
 * activity's rosters and staff by that id on a computation thread and delivers the result to
 * ResultConsumer on the main thread. A missing item only closes the popup, and every path
 * dismisses the popup if it exists.
 */
package app.roster;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import app.casual.ResultConsumer;
import app.childdetail.DismissDialogListener;
import app.childlist.FilterMapper;
import app.runnable.DispatchRunnable;
import app.service.ResourceIds;

import au.com.dortelio.entity.RosterEntity;
import au.com.dortelio.entity.SettingEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.roster.RosterActivity;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper;

import java.util.List;

import decoration.LineDividerDecoration;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;

public final class RoomPickerItemListener implements AdapterView.OnItemClickListener {
    /**
     * Owns the popup, the roster, staff and leave lists, and the presenter read here.
     */
    public final RosterActivity activity;

    public RoomPickerItemListener(RosterActivity rosterActivity) {
        this.activity = rosterActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        RosterActivity rosterActivity = this.activity;
        int initMarker = RosterActivity.initMarker;
        Intrinsics.checkNotNullParameter(rosterActivity, "this$0");

        Adapter adapter;
        Object item;
        // The item is treated as absent when either the AdapterView or its adapter is null.
        if (adapterView != null && (adapter = adapterView.getAdapter()) != null) {
            item = adapter.getItem(i);
        } else {
            item = null;
        }
        // The popup's adapter must hold SettingEntity items, or this cast throws.
        SettingEntity roomEntity = (SettingEntity) item;
        ListPopupWindow listPopupWindow;
        if (roomEntity == null) {
            listPopupWindow = rosterActivity.roomPopup;
            if (listPopupWindow == null) {
                return;
            }
        } else {
            String roomId = roomEntity.getRoomId();
            // The leave entry is recognised by its room id equalling the localized leave-staffs
            // string.
            boolean isLeaveRoom = Intrinsics.areEqual(roomId,
                    rosterActivity.getString(R.string.leave_staffs));
            if (!isLeaveRoom) {
                // Progress is shown for both the reset and the filter paths, but not for the leave
                // dialog.
                rosterActivity.showProgress();
                // Both null and "" count as no room, meaning the whole centre.
                boolean emptyRoom = roomId == null || roomId.length() == 0;
                if (emptyRoom) {
                    ((CustomTextView) rosterActivity.findCachedViewById(
                            ResourceIds.toolbar_txt_title)).setText(R.string.centre_roster);
                    ListPopupWindow listPopupWindow2 = rosterActivity.roomPopup;
                    if (listPopupWindow2 != null) {
                        listPopupWindow2.dismiss();
                    }
                    // The reload runs on the main looper 200 ms later, after this handler and the
                    // popup dismissal have returned.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new DispatchRunnable(rosterActivity), 200L);
                    // Returns early because the popup is already dismissed above.
                    return;
                }
                ListPopupWindow listPopupWindow2 = rosterActivity.roomPopup;
                if (listPopupWindow2 != null) {
                    listPopupWindow2.dismiss();
                }
                ((CustomTextView) rosterActivity.findCachedViewById(
                        ResourceIds.toolbar_txt_title)).setText(roomEntity.getName());
                RosterPresenter presenter = rosterActivity.getPresenter();
                List<RosterEntity> rosters = rosterActivity.rosters;
                List<UserEntity> staffs = rosterActivity.staffs;
                Intrinsics.checkNotNullParameter(rosterActivity, "ctx");
                // roomId is non-null here, since the null and empty cases returned above.
                Intrinsics.checkNotNullParameter(roomId, "filter");
                RosterLoadTask filterCallable = new RosterLoadTask(rosters, roomId, rosterActivity, staffs, presenter);
                // RosterLoadTask runs on the computation scheduler; its result is observed on the
                // main thread so ResultConsumer can touch views, and errors go to
                // FilterMapper.ERROR_HANDLER.
                new SingleFromCallable<>(filterCallable)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultConsumer(presenter, roomId, rosterActivity), FilterMapper.ERROR_HANDLER);
                return;
            }

            // Leave-staff dialog: a titled list of the activity's leaveStaffs with an OK button.
            AlertDialog.Builder builder = new AlertDialog.Builder(rosterActivity);
            View dialogInflate = LayoutInflater.from(rosterActivity).inflate(
                    R.layout.dialog_roster_leave, null);
            ((CustomTextView) dialogInflate.findViewById(
                    ResourceIds.dialog_roster_leave_lb_title)).setText(
                    R.string.leave_staffs);
            RecyclerView recyclerView = (RecyclerView) dialogInflate.findViewById(
                    ResourceIds.dialog_roster_leave_recycler_view);
            Intrinsics.checkNotNullParameter(rosterActivity, "ctx");
            // Orientation 1 is vertical and reverse layout is off.
            LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(rosterActivity, 1,
                    false);
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new LineDividerDecoration(
                        rosterActivity, R.drawable.divider_line_primary));
            }
            LeaveAdapter leaveAdapter = new LeaveAdapter(rosterActivity, rosterActivity.leaveStaffs);
            ((RecyclerView) dialogInflate.findViewById(
                    ResourceIds.dialog_roster_leave_recycler_view)).setAdapter(leaveAdapter);
            builder.setView(dialogInflate);
            Dialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "alert.create()");
            ((CustomClickTextView) dialogInflate.findViewById(
                    ResourceIds.dialog_roster_leave_btn_ok)).setOnClickListener(
                    new DismissDialogListener(dialog, 1));
            dialog.show();
            // The popup is closed after the dialog is shown, through the shared dismissal at the
            // end.
            listPopupWindow = rosterActivity.roomPopup;
            if (listPopupWindow == null) {
                return;
            }
        }
        // Shared exit for the null-item and leave-dialog paths.
        listPopupWindow.dismiss();
    }
}
