/*
 * Waits for a PDF viewer to finish loading, then hides the loading indicator of the screen it was
 * built with. Each constructor records which of five activity types it holds in kind. loadComplete
 * switches on kind to cast target back and call hideLoading through their shared BaseActivity
 * type.
 */
package app.runnable;

import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.browser.WebViewActivity;
import au.com.dortelio.ui.documents.details.DocumentDetailActivity;
import au.com.dortelio.ui.programdetails.ProgramDetailActivity;
import au.com.dortelio.ui.qip.QIPActivity;
import au.com.dortelio.ui.timelinepdf.TimelinePdfViewActivity;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

public final class ActivityAction implements OnLoadCompleteListener
{
    /**
     * 0 WebViewActivity, 1 DocumentDetailActivity, 2 ProgramDetailActivity, 3 QIPActivity, 4
     * TimelinePdfViewActivity. Both fields are final and set only by the matching constructor, so
     * the cast in loadComplete always fits target.
     */
    public final int kind;
    public final Object target;
    
    public ActivityAction(final WebViewActivity target) {
        this.kind = 0;
        this.target = target;
    }
    
    public ActivityAction(final DocumentDetailActivity target) {
        this.kind = 1;
        this.target = target;
    }
    
    public ActivityAction(final ProgramDetailActivity target) {
        this.kind = 2;
        this.target = target;
    }
    
    public ActivityAction(final QIPActivity target) {
        this.kind = 3;
        this.target = target;
    }
    
    public ActivityAction(final TimelinePdfViewActivity target) {
        this.kind = 4;
        this.target = target;
    }
    
    @Override
    public final void loadComplete(final int value) {
        switch (this.kind) {
            case 0: {
                final BaseActivity activity = (WebViewActivity)this.target;
                activity.hideLoading();
                return;
            }
            case 1: {
                final BaseActivity activity = (DocumentDetailActivity)this.target;
                activity.hideLoading();
                return;
            }
            case 2: {
                final BaseActivity activity = (ProgramDetailActivity)this.target;
                activity.hideLoading();
                return;
            }
            case 3: {
                final BaseActivity activity = (QIPActivity)this.target;
                activity.hideLoading();
                return;
            }
            // Kind 4 lands here, the only value a constructor sets besides 0 to 3.
            default: {
                final BaseActivity activity = (TimelinePdfViewActivity)this.target;
                activity.hideLoading();
                return;
            }
        }
    }
}
