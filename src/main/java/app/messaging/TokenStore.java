package app.messaging;

import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The store of pending topic operations, kept in shared preferences. One store is shared through
 * storeReference.
 */
public final class TokenStore {
    public static WeakReference<TokenStore> storeReference;

    public final SharedPreferences sharedPreferences;
    public final ScheduledExecutorService executor;
    public TopicOperationQueue operationQueue;

    public TokenStore(SharedPreferences sharedPreferences, ScheduledExecutorService executor) {
        this.sharedPreferences = sharedPreferences;
        this.executor = executor;
    }
}
