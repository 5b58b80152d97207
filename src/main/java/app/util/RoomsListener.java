package app.util;

import au.com.dortelio.entity.RoomEntity;

import java.util.List;

/** Receives the centre's rooms, or the error that stopped them. */
public interface RoomsListener {

    void onRoomsLoaded(List<RoomEntity> rooms);

    void onRoomsError(Throwable throwable);
}
