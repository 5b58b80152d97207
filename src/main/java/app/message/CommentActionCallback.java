/*
 * Defines how message and comment actions report back: a success flag for each action, or a loaded
 * count.
 */
package app.message;

public interface CommentActionCallback {
    void onCommented(boolean z);

    void onCommentDeleted(boolean z);

    void onCountLoaded(int i);

    void onMessageDeleted(boolean z);

    void onPinned(boolean z);

    void onReadConfirmed(boolean z);
}
