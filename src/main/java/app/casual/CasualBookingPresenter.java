/*
 * Fetches the session user's casual bookings and waitlist bookings on background threads and zips
 * them into one list. The result, or the failure, goes back to the attached CasualBookingView on
 * the main thread.
 */
package app.casual;

import android.content.Context;

import app.api.ApiClientFactory;
import app.base.BasePresenter;
import app.util.UserSession;

import au.com.dortelio.entity.CasualEntity;

import java.util.List;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.util.OpenHashSet;

public final class CasualBookingPresenter extends BasePresenter<CasualBookingView> {

    /**
     * Both requests use the same session centre, user and token. CasualListMerger.b combines them
     * into one list: bookings first, then waitlist. The list goes to CasualBookingCallback 0 and
     * the other handler is CasualBookingCallback 1.
     */
    public final void loadCasualBookings(final Context context) {
        String userId = UserSession.getUserId();
        String token = UserSession.getToken();
        Observable<List<CasualEntity>> casualBookings = 
            new ApiClientFactory().casualApi.getCasualBookings(UserSession.getCentreId(), userId, token)
            .subscribeOn(Schedulers.io())
            ;

        Observable<List<CasualEntity>> casualBookingsWaitlist = 
            new ApiClientFactory().casualApi.getWaitlistBookings(UserSession.getCentreId(), userId, token)
            .subscribeOn(Schedulers.io())
            ;

        // zip emits once, after both requests have answered; if either fails, the error handler
        // runs instead and no list is shown. The empty action ignores completion. observeOn moves
        // both handlers to the main thread, where they touch the view.
        Disposable disposable = Observable.zip(casualBookings, casualBookingsWaitlist, 
            new CasualListMerger(context, 0)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CasualBookingCallback(this, 0),
                    new CasualBookingCallback(this, 1), Functions.EMPTY_ACTION);

        new OpenHashSet<>().add(disposable);
    }

}
