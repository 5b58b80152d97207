package app.base;

/**
 * Base of every presenter: holds the screen it reports to. Callbacks read {@code view} and skip
 * their work when it is null.
 */
public class BasePresenter<V> {

    public V view;

    public void attachView(V view) {
        this.view = view;
    }
}
