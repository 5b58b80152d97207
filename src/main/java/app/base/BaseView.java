package app.base;

/**
 * What every screen offers its presenter and the request callbacks.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showProgress();

    void hideProgress();

    void showMessage(int resId);

    void showError();

    default void dismissLoading() {
        hideLoading();
    }
}
