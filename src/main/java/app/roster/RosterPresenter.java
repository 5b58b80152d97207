package app.roster;

import app.api.ApiClientFactory;
import app.base.BasePresenter;
import app.util.PrefsHolder;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.HomePopupEntity;
import au.com.dortelio.entity.RosterEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Loads a week of shifts and builds the roster's day pages from them: one RosterEntity a day
 * (group title "EEEE dd/MM"), its shifts as HomePopupEntity children.
 */
public final class RosterPresenter extends BasePresenter<RosterView> {

    /** Loads the seven days from weekStart and hands their pages to the view. */
    public void loadRoster(Calendar weekStart) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar end = (Calendar) weekStart.clone();
        end.add(Calendar.DAY_OF_YEAR, 6);
        new ApiClientFactory().rxService.getRosters(pref("pref_centre_id"), pref("pref_user_id"), pref("pref_user_tkn"),
                        day.format(weekStart.getTime()), day.format(end.getTime()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(shifts -> {
                    if (view != null) view.showRosters(byDay(weekStart, shifts), false);
                }, error -> {
                    if (view != null) view.showRosters(new ArrayList<>(), true);
                });
    }

    private static ArrayList<RosterEntity> byDay(Calendar weekStart, List<HomePopupEntity> shifts) {
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat title = new SimpleDateFormat("EEEE dd/MM", Locale.US);
        ArrayList<RosterEntity> days = new ArrayList<>();
        Calendar day = (Calendar) weekStart.clone();
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_YEAR, 1)) {
            ArrayList<BaseEntity> dayShifts = new ArrayList<>();
            for (HomePopupEntity shift : shifts) {
                if (shift.getStartDate() != null && key.format(new Date(shift.getStartDate().getDate())).equals(key.format(day.getTime()))) {
                    dayShifts.add(shift);
                }
            }
            days.add(new RosterEntity(title.format(day.getTime()), dayShifts));
        }
        return days;
    }

    /**
     * The day pages with only the shifts that the filter keeps: the user's own (myShift; userId,
     * else the signed-in user) or else one room's (filter is its room id). mask bit 8 leaves userId at its default, as the callers' form of the call.
     */
    public static List<RosterEntity> buildRosterList(RosterPresenter presenter, List<RosterEntity> rosters, boolean myShift, String filter, String userId, int mask) {
        String me = (mask & 8) != 0 || userId == null ? pref("pref_user_id") : userId;
        ArrayList<RosterEntity> out = new ArrayList<>();
        for (RosterEntity roster : rosters) {
            ArrayList<BaseEntity> kept = new ArrayList<>();
            for (BaseEntity child : roster.getChildList()) {
                HomePopupEntity shift = (HomePopupEntity) child;
                if (myShift ? me.equals(shift.getStaffId()) : filter.equals(shift.getRoomId())) {
                    kept.add(shift);
                }
            }
            out.add(new RosterEntity(roster.getGroupTitle(), kept));
        }
        return out;
    }

    /** The calendar export's name for buildRosterList. */
    public static List<RosterEntity> buildRosters(RosterPresenter presenter, List<RosterEntity> rosters, boolean myShift, String filter, String userId, int mask) {
        return buildRosterList(presenter, rosters, myShift, filter, userId, mask);
    }

    private static String pref(String key) {
        return PrefsHolder.prefs != null ? PrefsHolder.prefs.getString(key, "") : "";
    }
}
