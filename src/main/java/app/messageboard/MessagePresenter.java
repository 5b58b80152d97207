package app.messageboard;

import app.base.BasePresenter;

/**
 * Holds the AddMessageView that the message callbacks read and null-check.
 */
public final class MessagePresenter extends BasePresenter<AddMessageView> {}
