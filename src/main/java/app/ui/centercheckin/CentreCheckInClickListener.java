/*
 * Runs one of three click actions on the centre check-in screen, picked by the action code given
 * at construction. Action 0 toggles centre check-in or checkout: it builds a status body from the
 * user session, posts it, and passes the submit button's selected state to CheckInToggleCallback.
 * Action 1 enables the responsible-person sign-in button only when the agreement box is ticked and
 * the signature pad is not empty. Any other code shrinks the signature and compresses it to JPEG.
 * It then starts SignatureUploadService, and the result reaches SignatureUploadCallback through an
 * UploadResultReceiver.
 */
package app.ui.centercheckin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import app.api.ApiClientFactory;
import app.service.ResourceIds;
import app.upload.UploadResultReceiver;
import app.util.UserSession;

import au.com.dortelio.services.FileUploadService;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.centercheckin.CentreCheckInActivity;
import au.com.dortelio.ui.view.CustomCheckbox;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.SignatureView;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CentreCheckInClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 toggles the status, 1 refreshes the sign-in button, and any
     * other value uploads the signature.
     */
    public final int action;
    public final CentreCheckInActivity activity;

    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0: {
                CentreCheckInActivity act = activity;
                int marker = CentreCheckInActivity.CLASS_MARKER;
                Intrinsics.checkNotNullParameter(act, "this$0");
                CentreCheckInPresenter centreCheckInPresenter = act.getPresenter();
                // A selected button sends a checkout, an unselected one a checkin; the same flag
                // goes to the callback, which reports its inverse on success.
                boolean selected = ((CustomClickTextView) act.findCachedViewById(ResourceIds.centre_check_in_btn_submit)).isSelected();
                CentreCheckInView attachedView = (CentreCheckInView) centreCheckInPresenter.view;

                // The presenter's view can be null when detached, so loading is shown only on an
                // attached view.
                if (attachedView != null) {
                    attachedView.showLoading();
                }
                String status = selected? "centre checkout" : "centre checkin";
                JsonObject params = new JsonObject();
                // RoomId is always sent as an empty string from this action.
                params.addProperty("RoomId", "");
                params.addProperty("StaffId", UserSession.getStaffId());
                params.addProperty("Token", UserSession.getToken());
                params.addProperty("CentreId", UserSession.getCentreId());
                Locale locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "US");
                // Lower-casing with Locale.US keeps the text the same on any device locale; both
                // possible strings are already lower case, so the value is unchanged.
                String lowerCase = status.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                params.addProperty("Status", lowerCase);
                params.addProperty("RoomName", UserSession.getRoomName());
                params.addProperty("StaffName", UserSession.getStaffName());

                JsonObject body = new JsonObject();
                // The server gets the fields nested under a single "status" key.
                body.add("status", params);

                ApiClientFactory apiClient = new ApiClientFactory();

                // The call runs asynchronously, and the callback hides loading on both response
                // and failure.
                apiClient.service.postCentreStatus(body).enqueue(new CheckInToggleCallback(centreCheckInPresenter, selected));

                return;
            }
            case 1: {
                CentreCheckInActivity act = activity;
                int marker = CentreCheckInActivity.CLASS_MARKER;
                Intrinsics.checkNotNullParameter(act, "this$0");
                boolean enabled = false;

                // Both checks must pass; an unticked box or a blank pad leaves the button
                // disabled, and it is re-evaluated on each click.
                if (((CustomCheckbox) act.findCachedViewById(ResourceIds.centre_check_in_cb_agreement)).isChecked() && !((SignatureView) act.findCachedViewById(ResourceIds.centre_check_in_sv)).isEmpty()) {
                    enabled = true;
                }

                ((CustomClickTextView) act.findCachedViewById(ResourceIds.centre_check_in_btn_rp_sign_in)).setEnabled(enabled);

                return;
            }
            default: {
                CentreCheckInActivity act = activity;
                int marker = CentreCheckInActivity.CLASS_MARKER;
                Intrinsics.checkNotNullParameter(act, "this$0");
                act.showLoading();

                Bitmap bitmap = ((SignatureView) act.findCachedViewById(ResourceIds.centre_check_in_sv)).getSignaturePad().getSignatureBitmap();
                Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");

                SignatureUploadCallback signatureUploadCallback = new SignatureUploadCallback(act);

                Intrinsics.checkNotNullParameter(act, "act");
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");

                // Scale the signature down to 40% and compress it as JPEG before uploading
                int measuredHeight = bitmap.getHeight() * 40 / 100;

                // The width keeps the aspect ratio with integer truncation: a 1000x500 bitmap gets
                // height 200 and width 200*1000/500 = 400.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, measuredHeight * bitmap.getWidth() / bitmap.getHeight(), measuredHeight, false);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                // Quality 50 JPEG bytes go into memory rather than a file, so the whole image
                // travels inside the Intent.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);

                new DecimalFormat("#.##");

                byte[] bytes = bos.toByteArray();

                Intrinsics.checkNotNullExpressionValue(bytes, "bos.toByteArray()");

                // Resets the static cancel flag on FileUploadService before this upload starts.
                FileUploadService.isCancelled = false;

                // The Handler binds to the calling thread's looper; onClick runs on the UI thread,
                // so results are delivered there.
                UploadResultReceiver uploadResultReceiver = new UploadResultReceiver(new Handler());

                uploadResultReceiver.listener = signatureUploadCallback;

                Intent intent = new Intent(act, SignatureUploadService.class);
                intent.putExtra("intent_upload_service_sign", bytes);
                // No media URL is supplied for a signature upload.
                intent.putExtra("intent_upload_service_media_url", (String) null);
                intent.putExtra("intent_upload_service_receiver", uploadResultReceiver);

                // The method returns at once; loading stays visible until SignatureUploadCallback
                // or the later duty callback hides it.
                act.startService(intent);

                return;
            }
        }
    }

    public CentreCheckInClickListener(CentreCheckInActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
