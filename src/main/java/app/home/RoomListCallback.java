/*
 * Receives the loaded room list, appends an "All" entry, hides the progress indicator and hands
 * the list to the home view; an error only hides the progress indicator.
 */
package app.home;

import au.com.dortelio.entity.RoomEntity;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseView;
import app.util.RoomsCallback;

import kotlin.jvm.internal.Intrinsics;

public final class RoomListCallback implements RoomsCallback
{
    public final HomePresenter presenter;

    public RoomListCallback(HomePresenter presenter2)
    {
        this.presenter = presenter2;
    }

    @Override
    public void onRoomsLoaded(List<RoomEntity> list)
    {
        Intrinsics.checkNotNullParameter(list, "response");
        // The cast assumes the loader passes an ArrayList, and the add below changes that caller's
        // list in place.
        ArrayList response = (ArrayList<RoomEntity>)list;
        // Append the catch-all "All" room entry
        RoomEntity all = new RoomEntity();
        // The entry goes last with id "-", so rooms [A, B] become [A, B, All].
        all.setRoomName("All");
        all.setId("-");
        response.add(all);
        BaseView baseView = this.presenter.view;
        if (baseView != null) {
            ((HomeView) baseView).hideProgress();
        }
        HomeView homeView = this.presenter.view;
        if (homeView != null) {
            ((HomeView) homeView).showRooms(response);
        }
    }

    @Override
    public void onError(Throwable th)
    {
        // Rooms already shown are left as they are.
        Intrinsics.checkNotNullParameter(th, "throwable");
        BaseView baseView = this.presenter.view;
        if (baseView != null) {
            ((HomeView) baseView).hideProgress();
        }
    }
}
