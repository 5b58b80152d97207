/*
 * On a click, the drawn signature is scaled, compressed to JPEG bytes and passed in an Intent to
 * SignatureUploadService. The Intent also carries an UploadResultReceiver whose listener receives
 * the outcome. Kind 0 gives the dialog to AttendanceSignatureCallback and leaves it open. Kind 1
 * shows loading, reads the edit text into a SignatureUploadCallback, and dismisses the dialog once
 * the service has started. Both kinds set the shared static FileUploadService.isCancelled to false
 * before starting the service.
 */
package app.attendance;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import app.service.ResourceIds;
import app.upload.UploadResultReceiver;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.FileUploadService;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity;
import au.com.dortelio.ui.childupcomingdays.GalsaRoActivity;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.SignatureView;
import childupcomingdays.SignatureUploadCallback;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;

/**
 * Serves two signature dialogs. The String constructor gives kind 0 for AttendanceModeActivity,
 * and the other gives kind 1 for GalsaRoActivity. Fields are plain Objects cast back by kind
 * in onClick, so the constructor used must match.
 */
public final class SignatureUploadClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Object activity;

    /**
     * Holds a String for kind 0 and a ReportEntity for kind 1.
     */
    public final Object data;

    /**
     * Holds a String for kind 0 and a CustomEditText whose text is read on click for kind 1.
     */
    public final Object extra;

    public final int kind;
    /**
     * For kind 0 this is a container view, and the SignatureView is looked up inside it by id on
     * each use. For kind 1 it is the SignatureView itself.
     */
    public final Object target;

    public SignatureUploadClickListener(View target, AttendanceModeActivity activity, AlertDialog dialog, String data, String extra) {
        this.kind = 0;
        this.target = target;
        this.activity = activity;
        this.dialog = dialog;
        this.data = data;
        this.extra = extra;
    }

    public SignatureUploadClickListener(SignatureView target, GalsaRoActivity activity, ReportEntity data, CustomEditText extra, AlertDialog dialog) {
        this.kind = 1;
        this.target = target;
        this.activity = activity;
        this.data = data;
        this.extra = extra;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                View view = (View) this.target;
                AttendanceModeActivity attendanceModeActivity = (AttendanceModeActivity) this.activity;
                AlertDialog alertDialog = this.dialog;
                String str = (String) this.data;
                String str2 = (String) this.extra;
                // An empty signature in kind 0 does nothing: no message is shown and the dialog
                // stays open.
                if (!((SignatureView) view.findViewById(ResourceIds.dialog_update_signature_sv)).isEmpty()) {
                    Bitmap bitmap = ((SignatureView) view.findViewById(ResourceIds.dialog_update_signature_sv)).getSignaturePad().getSignatureBitmap();
                    AttendanceSignatureCallback signatureCallback = new AttendanceSignatureCallback(bitmap, alertDialog, attendanceModeActivity, str, str2);
                    // Scale the signature down to 40% of its height and compress it as JPEG
                    int height = (bitmap.getHeight() * 40) / 100;
                    // The width is scaled by the same ratio to keep the aspect ratio. For example,
                    // 1000x500 gives a height of 200 and a width of 1000*200/500=400. Both steps
                    // use integer division, which truncates.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth() * height) / bitmap.getHeight(), height, false);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // JPEG quality is 50 on a 0 to 100 scale.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                    new DecimalFormat("#.##");
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    FileUploadService.isCancelled = false;
                    // new Handler() is bound to the Looper of the thread running onClick, which is
                    // the main thread for view clicks, so results are delivered there.
                    UploadResultReceiver uploadResultReceiver = new UploadResultReceiver(new Handler());
                    uploadResultReceiver.listener = signatureCallback;
                    Intent intent = new Intent(attendanceModeActivity, SignatureUploadService.class);
                    intent.putExtra("intent_upload_service_sign", byteArray);
                    // The media URL extra is put explicitly as null.
                    intent.putExtra("intent_upload_service_media_url", (String) null);
                    intent.putExtra("intent_upload_service_receiver", uploadResultReceiver);
                    // The dialog is not dismissed here, because AttendanceSignatureCallback was
                    // given it instead.
                    attendanceModeActivity.startService(intent);
                }
            }
            break;

            // Handles kind 1 and any other kind value.
            default: {
                SignatureView signatureView = (SignatureView) this.target;
                GalsaRoActivity galsaRoActivity = (GalsaRoActivity) this.activity;
                ReportEntity reportEntity = (ReportEntity) this.data;
                CustomEditText customEditText = (CustomEditText) this.extra;
                AlertDialog alertDialog = this.dialog;
                // An empty signature shows must_sign_signature and keeps the dialog open.
                if (signatureView.isEmpty()) {
                    galsaRoActivity.showMessageRes(R.string.must_sign_signature);
                } else {
                    galsaRoActivity.showLoading();
                    // String.valueOf turns a null Editable into the text null rather than
                    // throwing.
                    String text = String.valueOf(customEditText.getText());
                    Bitmap bitmap2 = signatureView.getSignaturePad().getSignatureBitmap();
                    SignatureUploadCallback signatureUploadCallback2 = new SignatureUploadCallback(galsaRoActivity, reportEntity, text);
                    // Scale the signature down to 40% of its height and compress it as JPEG
                    int height2 = (bitmap2.getHeight() * 40) / 100;
                    Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(bitmap2, (bitmap2.getWidth() * height2) / bitmap2.getHeight(), height2, false);
                    ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                    scaledBitmap2.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream2);
                    new DecimalFormat("#.##");
                    byte[] byteArray2 = byteArrayOutputStream2.toByteArray();
                    FileUploadService.isCancelled = false;
                    UploadResultReceiver uploadResultReceiver2 = new UploadResultReceiver(new Handler());
                    uploadResultReceiver2.listener = signatureUploadCallback2;
                    Intent intent2 = new Intent(galsaRoActivity, SignatureUploadService.class);
                    intent2.putExtra("intent_upload_service_sign", byteArray2);
                    intent2.putExtra("intent_upload_service_media_url", (String) null);
                    intent2.putExtra("intent_upload_service_receiver", uploadResultReceiver2);
                    galsaRoActivity.startService(intent2);
                    // Dismissed only after the service has started. Loading was shown earlier and
                    // is left for the callback.
                    alertDialog.dismiss();
                }
            }
            break;
        }
    }
}
