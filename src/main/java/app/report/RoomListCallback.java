/*
 * Takes the loaded room list, puts an "All" entry with an empty id at the front and passes the
 * list to showRooms. On error it only hides loading.
 */
package app.report;

import app.base.BaseView;

import au.com.dortelio.entity.RoomEntity;

import java.util.ArrayList;
import java.util.List;

import app.util.RoomsCallback;

import kotlin.jvm.internal.Intrinsics;

public final class RoomListCallback implements RoomsCallback {
    public final ReportPresenter presenter;

    public RoomListCallback(ReportPresenter reportPresenter) {
        this.presenter = reportPresenter;
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");
        BaseView view = this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onRoomsLoaded(List<RoomEntity> list) {
        Intrinsics.checkNotNullParameter(list, "response");
        // The cast requires an ArrayList, and any other List type throws ClassCastException. The
        // incoming list itself is changed, not a copy.
        ArrayList arrayList = (ArrayList) list;
        RoomEntity roomEntity = new RoomEntity();
        roomEntity.setRoomName("All");
        roomEntity.setId("");
        // Inserting at index 0 keeps "All" first: rooms [A, B] become [All, A, B].
        arrayList.add(0, roomEntity);
        // Unlike onError, this success path does not call hideLoading.
        ReportView view = this.presenter.view;
        if (view != null) {
            view.showRooms(arrayList);
        }
    }
}
