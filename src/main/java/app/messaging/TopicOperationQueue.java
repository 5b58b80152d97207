package app.messaging;

import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A queue of topic operations saved in shared preferences under one key, its items joined by a
 * separator.
 */
public final class TopicOperationQueue {
    public final SharedPreferences sharedPreferences;
    public final String queueName;
    public final String separator;
    public final Executor executor;
    public final ArrayDeque<String> items = new ArrayDeque<>();

    private TopicOperationQueue(SharedPreferences sharedPreferences, String queueName, String separator, Executor executor) {
        this.sharedPreferences = sharedPreferences;
        this.queueName = queueName;
        this.separator = separator;
        this.executor = executor;
    }

    /**
     * Creates the queue and loads the items saved earlier.
     */
    public static TopicOperationQueue create(SharedPreferences sharedPreferences, String queueName, String separator, Executor executor) {
        TopicOperationQueue queue = new TopicOperationQueue(sharedPreferences, queueName, separator, executor);
        String saved = sharedPreferences.getString(queueName, "");
        for (String item : saved.split(separator, -1)) {
            if (!item.isEmpty()) {
                queue.items.add(item);
            }
        }
        return queue;
    }
}
