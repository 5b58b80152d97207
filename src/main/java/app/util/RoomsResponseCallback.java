/*
 * Adapts a Retrofit rooms request to a RoomsListener. A network failure goes first to
 * ApiCallback's own onFailure and then to onRoomsError. A non-2xx answer becomes an Exception
 * carrying its code and message, and a success passes the list on.
 */
package app.util;

import app.api.ApiCallback;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.mvvm.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/** Hands the rooms answer on to a RoomsListener; an empty body is an empty list. */
public final class RoomsResponseCallback extends ApiCallback<List<RoomEntity>> {

    public final BaseActivity activity;
    public final RoomsListener listener;

    public RoomsResponseCallback(BaseActivity activity, RoomsListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<List<RoomEntity>> call, Throwable t) {
        super.onFailure(call, t);
        listener.onRoomsError(t);
    }

    @Override
    public void onResponse(Call<List<RoomEntity>> call, Response<List<RoomEntity>> response) {
        // An error status is reported as, for example, "HTTP 404 Not Found", and the method
        // returns before onRoomsLoaded so the listener hears only one outcome.
        if (!response.isSuccessful()) {
            listener.onRoomsError(new Exception("HTTP " + response.code() + " " + response.message()));
            return;
        }
        listener.onRoomsLoaded(response.body() != null ? response.body() : new ArrayList<>());
    }
}
