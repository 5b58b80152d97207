/*
 * Passes upload results from an upload result receiver to the view of an AttendancePresenter: a
 * null bundle only hides loading, and a bundle delivers its media URL.
 */
package app.attendance;

import android.os.Bundle;

import app.upload.UploadResultReceiver;

public final class UploadResultListener implements UploadResultReceiver.ResultListener {
    public final AttendancePresenter uploadView;

    @Override
    public void onResult(int i, Bundle bundle) {
        if (bundle == null) {
            ListingView listingView = this.uploadView.view;
            // If the presenter has no view attached, the result is dropped.
            if (listingView != null) {
                listingView.hideLoading();
                return;
            }
            return;
        }
        // Bundle.getString returns null when the key is absent, and that null is passed on as is.
        String str = bundle.getString("intent_upload_service_media_url");
        ListingView listingView2 = this.uploadView.view;
        if (listingView2 != null) {
            listingView2.onMediaUploaded(str);
        }
    }

    public UploadResultListener(AttendancePresenter uploadView) {
        this.uploadView = uploadView;
    }
}
