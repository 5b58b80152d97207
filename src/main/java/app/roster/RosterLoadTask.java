/*
 * Runs one of two background jobs, chosen by the constructor used. The list constructor sets mode
 * 0 and builds roster list data; the executor constructor sets mode 1 and builds a
 * TopicSubscriber. The four Object fields take different meanings per mode and are cast back in
 * call. In mode 0, the result is either per-day lists of staff with no shift, when the filter is
 * the not-rostered string, or the entries returned by RosterPresenter.buildRosterList. In mode 1,
 * a TokenStore is shared across calls through a weak reference before the subscriber is created.
 */
package app.roster;

import android.content.Context;
import android.content.SharedPreferences;

import app.messaging.AppPreferences;
import app.messaging.TokenStore;
import app.messaging.TopicOperationQueue;
import app.messaging.TopicRegistrar;
import app.messaging.TopicSubscriber;
import kotlin.jvm.internal.Intrinsics;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.HomePopupEntity;
import au.com.dortelio.entity.RosterEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

public final class RosterLoadTask implements Callable {
    /**
     * 0 selects roster building and 1 selects subscriber creation; call treats every value other
     * than 0 as the subscriber case.
     */
    public final int mode;
    public final Context context;
    /**
     * Holds the roster list in mode 0 and the scheduled executor in mode 1.
     */
    public final Object items;
    /**
     * Holds the staff list in mode 0 and the FirebaseMessaging instance in mode 1.
     */
    public final Object users;
    /**
     * Holds the filter string in mode 0 and the AppPreferences in mode 1.
     */
    public final Object filter;
    /**
     * Holds the RosterPresenter in mode 0 and the TopicRegistrar in mode 1.
     */
    public final Object owner;

    @Override
    public final Object call() {
        switch (mode) {
            case 0: {
                final List rosters = (List) this.items;
                final String filter = (String) this.filter;
                final Context context = this.context;
                final List users = (List) this.users;
                final RosterPresenter presenter = (RosterPresenter) this.owner;
                // The filter, context and presenter must be non-null here, while the roster and
                // user lists may be null.
                Intrinsics.checkNotNullParameter(filter, "$filter");
                Intrinsics.checkNotNullParameter(context, "$ctx");
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                final ArrayList result = new ArrayList<>();
                // A null roster list returns an empty result without the filter being examined.
                if (rosters != null) {
                    if (Intrinsics.areEqual(filter, context.getString(R.string.not_restered_on))) {
                        // For each day, collect the staff that have no shift on that day
                        if (users != null && !users.isEmpty() && !rosters.isEmpty()) {
                            // There is one list per weekday. Each day's output entry is created
                            // with its list before the user loop below adds to that list.
                            final ArrayList mondayUsers = new ArrayList<>();
                            final ArrayList tuesdayUsers = new ArrayList<>();
                            final ArrayList wednesdayUsers = new ArrayList<>();
                            final ArrayList thursdayUsers = new ArrayList<>();
                            final ArrayList fridayUsers = new ArrayList<>();
                            final ArrayList saturdayUsers = new ArrayList<>();
                            final ArrayList sundayUsers = new ArrayList<>();
                            for (Object rosterObject : rosters) {
                                final BaseEntity roster = (RosterEntity) rosterObject;
                                final String groupTitle = roster.getGroupTitle();
                                // The first three characters of the group title name the day, so a
                                // title needs at least three characters or subSequence throws. A
                                // null title becomes the text null, which matches no day.
                                final String dayPrefix = String.valueOf(groupTitle == null ? null : groupTitle.subSequence(0, 3));
                                final Locale locale = Locale.US;
                                Intrinsics.checkNotNullExpressionValue(locale, "US");
                                final String day = dayPrefix.toLowerCase(locale);
                                Intrinsics.checkNotNullExpressionValue(day, "this as java.lang.String).toLowerCase(locale)");
                                final RosterEntity dayRoster;
                                // Matching ignores case through Locale.US lowercasing. Any prefix
                                // other than the six listed, including sun, gets the Sunday list.
                                switch (day) {
                                    case "fri":
                                        dayRoster = new RosterEntity(roster.getGroupTitle(), fridayUsers);
                                        break;
                                    case "mon":
                                        dayRoster = new RosterEntity(roster.getGroupTitle(), mondayUsers);
                                        break;
                                    case "sat":
                                        dayRoster = new RosterEntity(roster.getGroupTitle(), saturdayUsers);
                                        break;
                                    case "thu":
                                        dayRoster = new RosterEntity(roster.getGroupTitle(), thursdayUsers);
                                        break;
                                    case "tue":
                                        dayRoster = new RosterEntity(roster.getGroupTitle(), tuesdayUsers);
                                        break;
                                    case "wed":
                                        dayRoster = new RosterEntity(roster.getGroupTitle(), wednesdayUsers);
                                        break;
                                    default:
                                        dayRoster = new RosterEntity(roster.getGroupTitle(), sundayUsers);
                                        break;
                                }
                                // One output entry is added per input roster, in input order, so
                                // the result has as many entries as there are rosters.
                                result.add(dayRoster);
                                final ArrayList<BaseEntity> childList = roster.getChildList();
                                // Each user is compared with every child of this roster, and
                                // counts as rostered when any HomePopupEntity child has a staff id
                                // equal to the user's id. Example: children with staff ids A and
                                // B, and users A, B and C, leave only C unrostered for that day.
                                for (Object userObject : users) {
                                    final BaseEntity user = (UserEntity) userObject;
                                    boolean isRostered = false;
                                    for (BaseEntity child : childList) {
                                        // Children of other entity types never count as a shift.
                                        if (child instanceof HomePopupEntity
                                                && Intrinsics.areEqual(((HomePopupEntity) child).getStaffId(), user.getId())) {
                                            isRostered = true;
                                            break;
                                        }
                                    }
                                    if (!isRostered) {
                                        final Locale locale1 = Locale.US;
                                        Intrinsics.checkNotNullExpressionValue(locale1, "US");
                                        final String userDay = dayPrefix.toLowerCase(locale1);
                                        Intrinsics.checkNotNullExpressionValue(userDay, "this as java.lang.String).toLowerCase(locale)");
                                        // Unlike the switch above, sun has its own case here, and
                                        // an unmatched prefix adds the user to no list.
                                        switch (userDay) {
                                            case "fri":
                                                fridayUsers.add(user);
                                                break;
                                            case "mon":
                                                mondayUsers.add(user);
                                                break;
                                            case "sat":
                                                saturdayUsers.add(user);
                                                break;
                                            case "sun":
                                                sundayUsers.add(user);
                                                break;
                                            case "thu":
                                                thursdayUsers.add(user);
                                                break;
                                            case "tue":
                                                tuesdayUsers.add(user);
                                                break;
                                            case "wed":
                                                wednesdayUsers.add(user);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Any other filter goes to buildRosterList, with the boolean set when the
                        // filter equals the my-shift string. The returned entries are copied into
                        // the result.
                        result.addAll(RosterPresenter.buildRosterList(presenter, rosters, Intrinsics.areEqual(filter, context.getString(R.string.my_shift)), filter, null, 8));
                    }
                }
                return result;
            }
            default: {
                final Context context = this.context;
                final ScheduledExecutorService executor = (ScheduledExecutorService) this.items;
                final FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.users;
                final AppPreferences appPreferences = (AppPreferences) this.filter;
                final TopicRegistrar registrar = (TopicRegistrar) this.owner;
                int maxDelay = TopicSubscriber.MAX_DELAY;
                TokenStore store;
                // The class lock makes checking for and creating the shared store a single step,
                // so concurrent calls do not build two stores.
                synchronized (TokenStore.class) {
                    final WeakReference<TokenStore> reference = TokenStore.storeReference;
                    if (reference != null) {
                        // The weak reference lets the store be collected once nothing else holds
                        // it. A cleared reference yields null, and a new store is built.
                        store = reference.get();
                    } else {
                        store = null;
                    }
                    if (store == null) {
                        // The store and its topic operation queue both read from this one private
                        // shared preferences file.
                        final SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                        store = new TokenStore(sharedPreferences, executor);
                        // The queue is assigned while holding the store's lock, before the store
                        // is published in the weak reference below.
                        synchronized (store) {
                            store.operationQueue = TopicOperationQueue.create(sharedPreferences, "topic_operation_queue", ",", executor);
                        }
                        TokenStore.storeReference = new WeakReference<>(store);
                    }
                }
                // Each call builds a new subscriber, even though the store may be shared with
                // earlier calls.
                return new TopicSubscriber(firebaseMessaging, appPreferences, store, registrar, context, executor);
            }
        }
    }

    /**
     * Selects mode 1; the executor, messaging instance, preferences and registrar fill the generic
     * fields in that order.
     */
    public RosterLoadTask(Context context, ScheduledExecutorService executor, FirebaseMessaging firebaseMessaging, AppPreferences appPreferences, TopicRegistrar registrar) {
        this.mode = 1;
        this.context = context;
        this.items = executor;
        this.users = firebaseMessaging;
        this.filter = appPreferences;
        this.owner = registrar;
    }

    /**
     * Selects mode 0; the context is not null-checked here, only later in call.
     */
    public RosterLoadTask(List list, String str, Context context, List list2, RosterPresenter rosterPresenter) {
        this.mode = 0;
        this.items = list;
        this.filter = str;
        this.context = context;
        this.users = list2;
        this.owner = rosterPresenter;
    }
}
