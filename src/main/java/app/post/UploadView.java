/*
 * Screen callbacks for upload progress and the final post result.
 */
package app.post;

import app.base.BaseView;

public interface UploadView extends BaseView {

    public void onUploadProgress(int progress);

    public void onPostResult(boolean status, String message);

}
