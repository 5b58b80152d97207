package app.messageboard;

import app.base.BasePresenter;

/**
 * Holds the MessageView2 that the message callbacks read and null-check.
 */
public final class MessagePresenter extends BasePresenter<MessageView2> {}
