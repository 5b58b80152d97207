package app.messaging;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Subscribes to messaging topics through FirebaseMessaging, with the store of pending topic
 * operations.
 */
public final class TopicSubscriber {
    /** The longest wait between two sync attempts, in seconds. */
    public static int MAX_DELAY = (int) TimeUnit.HOURS.toSeconds(8);

    public final FirebaseMessaging firebaseMessaging;
    public final AppPreferences appPreferences;
    public final TokenStore store;
    public final TopicRegistrar registrar;
    public final Context context;
    public final ScheduledExecutorService executor;

    public TopicSubscriber(FirebaseMessaging firebaseMessaging, AppPreferences appPreferences, TokenStore store, TopicRegistrar registrar, Context context, ScheduledExecutorService executor) {
        this.firebaseMessaging = firebaseMessaging;
        this.appPreferences = appPreferences;
        this.store = store;
        this.registrar = registrar;
        this.context = context;
        this.executor = executor;
    }
}
