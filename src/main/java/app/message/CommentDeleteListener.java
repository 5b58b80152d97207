/*
 * Reacts only to the outcome of deleting one comment from a message card; every other callback
 * method is empty. On success it removes the comment's row view from the comments container, shows
 * a confirmation, drops the entity from the media's comment list and shows the list's new size as
 * the comment count. Success or failure, the activity's loading indicator is hidden at the end.
 */
package app.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.service.ResourceIds;

import au.com.dortelio.entity.CommentEntity;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.messageview.MessageView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CommentDeleteListener implements CommentActionCallback {
    /**
     * The entity is removed from the media's list with ArrayList.remove(Object), which matches by
     * equals.
     */
    public final CommentEntity comment;
    /**
     * The row view for this comment inside the message's comments container.
     */
    public final View commentView;
    public final MessageView messageView;

    public CommentDeleteListener(MessageView messageView, View view, CommentEntity commentEntity) {
        this.messageView = messageView;
        this.commentView = view;
        this.comment = commentEntity;
    }

    @Override
    public final void onCountLoaded(int i) {
    }

    @Override
    public final void onReadConfirmed(boolean z) {
    }

    @Override
    public final void onPinned(boolean z) {
    }

    @Override
    public final void onCommented(boolean z) {
    }

    @Override
    public final void onMessageDeleted(boolean z) {
    }

    @Override
    public final void onCommentDeleted(boolean z) {
        // On failure all of this is skipped, and only the hideLoading call at the end runs.
        if (z) {
            ((LinearLayout) this.messageView.findCachedViewById(ResourceIds.view_message_ll_comments)).removeView(this.commentView);
            // mAct and mMedia are read as late-initialised properties: an unset value throws
            // instead of yielding null.
            BaseActivity baseActivity = this.messageView.mAct;
            if (baseActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAct");
                throw null;
            } else {
                baseActivity.showMessage(R.string.cmt_post_deleted);
                MediaEntity media = this.messageView.mMedia;
                if (media == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMedia");
                    throw null;
                } else {
                    // The entity is removed from the backing list as well as the screen, so the
                    // count below no longer includes it.
                    ArrayList messageComments = media.getMessageComments();
                    Intrinsics.checkNotNull(messageComments);
                    messageComments.remove(this.comment);
                    // The count comes from the list size after removal, not from the number of
                    // child views: 5 comments before a successful delete shows 4.
                    TextView textView = (CustomClickTextView) this.messageView.findCachedViewById(ResourceIds.view_message_tv_comment);
                    MediaEntity media2 = this.messageView.mMedia;
                    if (media2 != null) {
                        ArrayList messageComments2 = media2.getMessageComments();
                        Intrinsics.checkNotNull(messageComments2);
                        textView.setText(String.valueOf(messageComments2.size()));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mMedia");
                        throw null;
                    }
                }
            }
        }
        // This runs for both outcomes, so a failed delete still hides the loading indicator.
        BaseActivity baseActivity2 = this.messageView.mAct;
        if (baseActivity2 != null) {
            baseActivity2.hideLoading();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAct");
            throw null;
        }
    }
}
