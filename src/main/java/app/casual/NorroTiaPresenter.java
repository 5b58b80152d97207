package app.casual;

import android.content.Context;

import app.api.ApiClientFactory;
import app.base.BasePresenter;
import app.session.UserSession;

import au.com.dortelio.entity.CasualEntity;

import java.util.List;

public final class NorroTiaPresenter extends BasePresenter<NorroTiaView> {

    /**
     * Both requests use the same session centre, user and token. CasualListMerger.b combines them
     * into one list: bookings first, then waitlist. The list goes to NorroTiaCallback 0 and
     * the other handler is NorroTiaCallback 1.
     */
    public final void loadCasualBookings(final Context context) {
        String userId = UserSession.getUserId();
        String token = UserSession.getToken();
        uk.d_2<List<CasualEntity>> casualBookings = 
            new ApiClientFactory().casualApi.getCasualBookings(UserSession.getCentreId(), userId, token)
            .n(jl.a_2.a)
            ;

        uk.d_2<List<CasualEntity>> casualBookingsWaitlist = 
            new ApiClientFactory().casualApi.getWaitlistBookings(UserSession.getCentreId(), userId, token)
            .n(jl.a_2.a)
            ;

        vk.b_2 disposable = uk.d_2.r(casualBookings, casualBookingsWaitlist, 
            new CasualListMerger(context, 0)
            )
            .n(jl.a_2.a)
            .k(tk.b_2.a())
            .l(new NorroTiaCallback(this, 0),
                    new NorroTiaCallback(this, 1), zk.a_2.c);

        new fl.e_2<>().a(disposable);
    }

}
