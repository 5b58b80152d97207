/*
 * Requests one board with the stored centre id, user id and token, and hands the outcome to two
 * ResultCallback instances bound to this presenter: index 0 for the loaded value, index 1 for the
 * error.
 */
package app.ui;

import app.api.ApiClientFactory;
import app.base.BasePresenter;
import app.util.PrefsHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Loads one board; ResultCallback splits its cards into the columns. */
public final class BoardDetailsPresenter extends BasePresenter<BoardDetailsView> {

    public void loadBoard(String boardId) {
        // The request runs on the IO scheduler; both callbacks run on the main thread, where they
        // can touch the view.
        new ApiClientFactory().rxService.getBoard(PrefsHolder.prefs.getString("pref_centre_id", ""),
                PrefsHolder.prefs.getString("pref_user_id", ""), PrefsHolder.prefs.getString("pref_user_tkn", ""), boardId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback(this, 0), new ResultCallback(this, 1));
    }
}
