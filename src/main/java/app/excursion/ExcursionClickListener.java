/*
 * Handles two buttons on the excursion screen, chosen by the mode given at construction. Mode 0
 * builds a risk-management page URL from the user id, token and centre id stored in shared
 * preferences plus the excursion id, then opens it. Any other mode checks the parent name, child
 * name and signature. It then shrinks the signature bitmap, encodes it as JPEG and hands the bytes
 * to SignatureUploadService. The upload result comes back through an UploadResultReceiver to a
 * SignatureUploadListener that holds the bitmap and the activity.
 */
package app.excursion;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.FileUploadService;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.excursion.ExcursionActivity;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.SignatureView;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.Arrays;

import app.service.ResourceIds;
import app.upload.UploadResultReceiver;
import app.util.ChildOpener;
import app.util.DialogHelper;
import app.util.PrefsHolder;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

public final class ExcursionClickListener implements View.OnClickListener {

    public final int mode;
    public final ExcursionActivity activity;

    // mode 0 opens the excursion risk page, any other mode uploads the parent's signature
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ExcursionActivity this$0 = this.activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                SharedPreferences prefs = PrefsHolder.prefs;
                String userId;
                // A missing preferences holder and a missing key both fall back to an empty
                // string, so the URL is still built, just with an empty parameter.
                if (prefs == null || (userId = prefs.getString("pref_user_id", "")) == null) {
                    userId = "";
                }
                SharedPreferences prefs2 = PrefsHolder.prefs;
                String token;
                if (prefs2 == null || (token = prefs2.getString("pref_user_tkn", "")) == null) {
                    token = "";
                }
                SharedPreferences prefs3 = PrefsHolder.prefs;
                String centreId;
                if (prefs3 == null || (centreId = prefs3.getString("pref_centre_id", "")) == null) {
                    centreId = "";
                }
                BaseEntity excursion = this$0.mExcursion;
                // If mExcursion was never assigned, this throws Kotlin's uninitialized-property
                // exception instead of opening a URL.
                if (excursion == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mExcursion");
                    throw null;
                }
                // The four values are substituted in order: uid, tkn, centreId, then excursionId.
                // They are not URL-encoded here.
                String format = String.format("https://www.portal.example/app/excursion-riskmgmt.aspx?uid=%s&tkn=%s&centreId=%s&excursionId=%s", Arrays.copyOf(new Object[]{userId, token, centreId, excursion.getId()}, 4));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                ChildOpener.INSTANCE.openUrl(this$0, format, "");
                return;
            default:
                ExcursionActivity this$02 = this.activity;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                DialogHelper validationUtils = DialogHelper.INSTANCE;
                CustomEditText excursion_edt_parent_name = (CustomEditText) this$02.findCachedViewById(ResourceIds.excursion_edt_parent_name);
                Intrinsics.checkNotNullExpressionValue(excursion_edt_parent_name, "excursion_edt_parent_name");
                // The checks run in order: parent name, then child name, then signature. The first
                // one that fails ends the click, and only the missing-signature case shows a
                // message.
                if (validationUtils.isValid(excursion_edt_parent_name)) {
                    CustomEditText excursion_edt_child_name = (CustomEditText) this$02.findCachedViewById(ResourceIds.excursion_edt_child_name);
                    Intrinsics.checkNotNullExpressionValue(excursion_edt_child_name, "excursion_edt_child_name");
                    if (validationUtils.isValid(excursion_edt_child_name)) {
                        if (((SignatureView) this$02.findCachedViewById(ResourceIds.excursion_signature_view_parent)).isEmpty()) {
                            this$02.showMessage(R.string.must_sign_signature);
                            return;
                        }
                        this$02.showLoading();
                        // The ref holds the bitmap so the listener built below can reach it once
                        // the upload reports back.
                        Ref.ObjectRef objectRef = new Ref.ObjectRef();
                        Bitmap signatureBitmap = ((SignatureView) this$02.findCachedViewById(ResourceIds.excursion_signature_view_parent)).getSignaturePad().getSignatureBitmap();
                        objectRef.element = signatureBitmap;
                        // A null bitmap throws here, before loading starts any upload work.
                        Intrinsics.checkNotNull(signatureBitmap);
                        SignatureUploadListener signatureUploadListener = new SignatureUploadListener(objectRef, this$02);
                        Intrinsics.checkNotNullParameter(this$02, "act");
                        Intrinsics.checkNotNullParameter(signatureBitmap, "bitmap");
                        // scale the signature down to 40% of its height before compressing
                        int height = (signatureBitmap.getHeight() * 40) / 100;
                        // The width is scaled by the same factor to keep the aspect ratio, using
                        // integer division. For example, 1000x500 gives height 200 and width
                        // 1000*200/500 = 400.
                        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(signatureBitmap, (signatureBitmap.getWidth() * height) / signatureBitmap.getHeight(), height, false);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // JPEG quality 50 trades image detail for a smaller byte array to send in
                        // the intent.
                        createScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        new DecimalFormat("#.##");
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        Intrinsics.checkNotNullExpressionValue(byteArray, "bos.toByteArray()");
                        // Clears the shared cancel flag that UploadDismissListener sets, so the
                        // flag starts false for this upload.
                        FileUploadService.isCancelled = false;
                        // A Handler created here uses the calling thread's looper, so results
                        // reach the listener on the UI thread.
                        UploadResultReceiver uploadResultReceiver = new UploadResultReceiver(new Handler());
                        uploadResultReceiver.listener = signatureUploadListener;
                        Intent intent = new Intent(this$02, SignatureUploadService.class);
                        intent.putExtra("intent_upload_service_sign", byteArray);
                        // No media URL is sent with a signature upload; only the JPEG bytes and
                        // the receiver go to the service.
                        intent.putExtra("intent_upload_service_media_url", (String) null);
                        intent.putExtra("intent_upload_service_receiver", uploadResultReceiver);
                        this$02.startService(intent);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public ExcursionClickListener(ExcursionActivity excursionActivity, int i) {
        this.mode = i;
        this.activity = excursionActivity;
    }
}
