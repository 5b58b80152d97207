/*
 * Presenter for the post upload screen. It holds the cancel flag that upload-result handling
 * checks, and it clears saved post drafts.
 */
package app.post;

import app.base.BasePresenter;

import app.util.PrefsHolder;

public final class PostPresenter extends BasePresenter<UploadView> {

    /**
     * Once true, completed uploads build and send no post request. Nothing in this class sets it
     * back to false.
     */
    public boolean sending;

    /** The upload dialog is dismissed: the service stops using its result and nothing is sent. */
    public final void cancelUpload() {
        sending = true;
        au.com.dortelio.services.FileUploadService.isCancelled = true;
    }

    /**
     * Drafts are cleared by writing an empty string to each draft key, not by removing the keys.
     */
    public final void clearDrafts() {
        PrefsHolder instance = PrefsHolder.INSTANCE;
        instance.putString("pref_post_draft_text", "");
        instance.putString("pref_post_draft_title", "");
        instance.putString("pref_post_draft_portfolio", "");
        instance.putString("pref_post_draft_start", "");
        instance.putString("pref_post_draft_end", "");
        instance.putString("pref_post_draft_evaluation", "");
        instance.putString("pref_post_draft_where_to_next", "");
        instance.putString("pref_post_draft_follow_up", "");
        instance.putString("pref_post_draft_observation_date", "");
    }
}
