/*
 * Callbacks the presenter and its response handlers use to update the post detail screen.
 */
package app.postdetails;

import app.base.BaseView;

import au.com.dortelio.entity.BaseEntity;

import java.util.List;

public interface PostDetailView extends BaseView {

    /**
     * list is null when the media is missing.
     */
    void showComments(List<BaseEntity> list, boolean isRemove);

    void onMediaIdReceived(String s);

    // delete
    void onCommentDeleteResult(boolean isDeleted);
}
