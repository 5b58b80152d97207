package app.messaging;

/**
 * Sends topic subscriptions on behalf of the topic subscriber. RosterLoadTask only passes it on.
 */
public final class TopicRegistrar {
}
