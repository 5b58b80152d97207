package app.messaging;

/**
 * The app's messaging metadata handed to the topic subscriber. RosterLoadTask only passes it on.
 */
public final class AppPreferences {
}
