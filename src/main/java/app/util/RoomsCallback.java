package app.util;

/** A RoomsListener whose error hook is named onError. */
public interface RoomsCallback extends RoomsListener {

    void onError(Throwable throwable);

    @Override
    default void onRoomsError(Throwable throwable) {
        onError(throwable);
    }
}
