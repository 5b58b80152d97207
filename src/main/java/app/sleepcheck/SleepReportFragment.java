/*
 * Shows the sleep report for the selected room and records sleep checks. onViewCreated attaches
 * the presenter, builds the adapter and wires pull-to-refresh and the room list. A room change or
 * refresh fetches sleep reports and room children in parallel and zips them with
 * MERGE_SLEEP_REPORTS. The result reaches showUsers on the main thread through
 * SleepReportCallback. A row click posts a sleep-check record whose reply goes to
 * SleepCheckCallback, and showMessage confirms the result with a toast. showUsers and showMessage
 * both need the adapter from onViewCreated, or they throw.
 */
package app.sleepcheck;

import android.view.View;

import app.api.ApiClientFactory;

import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.report.reports.ReportActivity;
import au.com.dortelio.ui.view.swipelistview.SwipeListView;

import com.google.gson.JsonObject;

import app.attendance.ApiRequestFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.listener.BoardItemListener;

import mapper.ResultMappers;

import report.ReportListFragment;

import app.util.UserSession;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public final class SleepReportFragment extends ReportListFragment<SleepReportView, SleepReportPresenter> implements SleepReportView, BoardItemListener {
    public SleepReportAdapter adapter;
    /**
     * Caches views by id for findViewById; both clear methods empty it.
     */
    public Map<Integer, View> viewCache3;

    public SleepReportFragment() {
        this.viewCache3 = new LinkedHashMap();
    }

    @Override
    public final void showUsers(List<UserEntity> items1) {
        // The spinner stops whether the list arrived or null signalled a failure.
        getRefreshLayout().setRefreshing(false);
        // Assumes the list is an ArrayList; a null passes the cast unchanged.
        ArrayList items = (ArrayList) items1;
        SleepReportAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            return;
        }
        // Reached only if results arrive before onViewCreated has built the adapter.
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    @Override
    public final void clearFindViewByIdCache() {
        super.clearFindViewByIdCache();
        this.viewCache3.clear();
    }

    @Override
    public final void onRoomSelectionChanged(boolean b) {
        getRefreshLayout().setRefreshing(true);
        int spinnerPos = getRoomSpinner().getSelectedItemPosition();
        String roomId;
        if (spinnerPos != 0) {
            roomId = ((RoomEntity) getRooms().get(spinnerPos)).getId();
        } else {
            roomId = "all";
        }
        SleepReportPresenter presenter = getPresenter();
        // Both requests use the same session credentials and room id and run on the io scheduler.
        Observable<List<ReportEntity>> reports = new ApiClientFactory().reportApi.getSleepReports(UserSession.getCentreId(), UserSession.getStaffId(), UserSession.getToken(), roomId);
        Scheduler ioScheduler = Schedulers.io();
        Observable reportsOnIo = reports.subscribeOn(ioScheduler);
        Observable childrenOnIo = new ApiClientFactory().reportApi.getRoomChildren(UserSession.getCentreId(), UserSession.getStaffId(), UserSession.getToken(), roomId).subscribeOn(ioScheduler);
        SleepReportCallback onUsers = new SleepReportCallback(presenter, 0);
        SleepReportCallback onError = new SleepReportCallback(presenter, 1);
        // zip emits only after both requests have emitted, and an error from either goes to
        // onError. observeOn moves delivery to the main thread so the view can be updated there.
        Observable.zip(reportsOnIo, childrenOnIo, ResultMappers.MERGE_SLEEP_REPORTS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(ioScheduler).subscribe(onUsers, onError, Functions.EMPTY_ACTION);
    }

    @Override
    public final void showMessage(String message) {
        String text;
        // For the sleep, woke or rest labels the toast is the label followed by the sleep-time
        // text. Any other message, such as a sleep-check position, gets the generic sleep-check
        // text.
        if (Intrinsics.areEqual(message, getString(R.string.woke)) || Intrinsics.areEqual(message, getString(R.string.sleep))
                || Intrinsics.areEqual(message, getString(R.string.rest))) {
            String recorded = getString(R.string.sleep_time_recorded);
            Intrinsics.checkNotNullExpressionValue(recorded, "getString(R.string.sleep_time_recorded)");
            text = message + " " + recorded;
        } else {
            text = getString(R.string.msg_sleep_check_recorded);
            Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.msg_sleep_check_recorded)");
        }
        showToast(text);
        SleepReportAdapter adapter = this.adapter;
        if (adapter != null) {
            // Redraws the rows after a record.
            adapter.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @Override
    public final View findViewById(int id) {
        Map<Integer, View> cache = this.viewCache3;
        View cachedView = cache.get(id);
        if (cachedView == null) {
            View rootView = getView();
            if (rootView != null) {
                cachedView = rootView.findViewById(id);
                if (cachedView != null) {
                    cache.put(id, cachedView);
                    return cachedView;
                }
            }
            cachedView = null;
        }
        return cachedView;
    }

    @Override
    public final void onViewCreated() {
        super.onViewCreated();
        // The presenter is attached before any request can be started by the listeners set below.
        attachPresenter(this);
        this.getRefreshLayout().setEnabled(true);
        // This fragment is the adapter's BoardItemListener, so the row picks made through
        // SytalioPickListener come back to onItemClick.
        this.adapter = new SleepReportAdapter(this.getHostActivity(), this, this.getSytalioText());
        SwipeListView recyclerView = this.getRecyclerView();
        SleepReportAdapter adapter = this.adapter;
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            this.getSytalioTimeLayout().setVisibility(View.VISIBLE);
            this.getRefreshLayout().setOnRefreshListener(this);
            // Passing the host activity's rooms fills the room spinner, whose selection drives
            // onRoomSelectionChanged.
            setRooms(((ReportActivity) this.getHostActivity()).rooms, -1);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    @Override
    public final void onItemClick(Object item, View view, int index) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (item == null) {
            return;
        }
        SleepReportPresenter presenter = this.getPresenter();
        UserEntity user = (UserEntity) item;
        // The time sent is whatever the sytalio text view currently shows, passed unparsed.
        String sytalioText = this.getSytalioText().getText().toString();
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(sytalioText, "time");
        JsonObject params = new JsonObject();
        params.addProperty("Username", UserSession.getEmail());
        params.addProperty("Token", UserSession.getToken());
        params.addProperty("StaffId", UserSession.getStaffId());
        params.addProperty("CentreId", UserSession.getCentreId());
        params.addProperty("Centre", UserSession.getCentreName());
        params.addProperty("ChildId", user.getId());
        params.addProperty("RoomId", user.getRoomId());
        params.addProperty("Child", user.getName());
        params.addProperty("Time", sytalioText);
        // Reads the position that SytalioPickListener stores on the user just before it calls this
        // method.
        params.addProperty("Position", user.getSytalio());
        JsonObject root = new JsonObject();
        // The root object and params go to ApiRequestFactory.create with the key "calvoTor", and
        // root is then posted. The reply is handled by SleepCheckCallback with the user, the time
        // and the presenter.
        ApiRequestFactory.create(root, "calvoTor", params).recordApi.postCalvoTor(root)
                .enqueue(new SleepCheckCallback(user, sytalioText, presenter));
    }

    @Override
    public final Class<SleepReportPresenter> getPresenterClass() {
        return SleepReportPresenter.class;
    }

    @Override
    public final void clearViewCache() {
        this.viewCache3.clear();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public final void onRefresh() {
        onRoomSelectionChanged(false);
    }
}
