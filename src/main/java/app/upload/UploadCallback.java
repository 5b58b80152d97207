/*
 * One success listener covers three cases, chosen by the constructor and stored in kind: profile
 * image upload, signature image upload, or chaining a continuation onto a finished upload. The
 * first two send the stored image URL through the service's sendResult. The third runs the
 * continuation on the upload snapshot and completes a TaskCompletionSource with whatever the
 * returned task yields. The untyped fields hold different types for each kind and are cast back in
 * onSuccess.
 */
package app.upload;

import android.os.ResultReceiver;

import au.com.dortelio.services.ProfileUploadService;
import au.com.dortelio.services.SignatureUploadService;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.UploadTask;

public final class UploadCallback implements OnSuccessListener {
    /**
     * Holds the file path for kinds 0 and 1, or the continuation for kind 2.
     */
    public final Object input;
    public final Object target;
    public final Object resultReceiver;
    /**
     * 0 means profile and 1 means signature; any other value takes the continuation path in
     * onSuccess.
     */
    public final int    kind;

    public UploadCallback(String filePath, ProfileUploadService profileTarget, ResultReceiver resultReceiver) {
        this.kind           = 0;
        this.input          = filePath;
        this.target         = profileTarget;
        this.resultReceiver = resultReceiver;
    }

    public UploadCallback(String filePath, SignatureUploadService signatureTarget, ResultReceiver resultReceiver) {
        this.kind           = 1;
        this.input          = filePath;
        this.target         = signatureTarget;
        this.resultReceiver = resultReceiver;
    }

    public UploadCallback(SuccessContinuation promise, TaskCompletionSource target, CancellationTokenSource resultReceiver) {
        this.kind           = 2;
        this.input          = promise;
        this.target         = target;
        this.resultReceiver = resultReceiver;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (this.kind) {
            case 0: {
                String filePath = (String) this.input;
                ProfileUploadService service = (ProfileUploadService) this.target;
                ResultReceiver receiver = (ResultReceiver) this.resultReceiver;
                // The URL joins storageUrl, the fixed image/ folder and the path, for example
                // storageUrl + "image/" + "a.png".
                service.sendResult(receiver, service.storageUrl + "image/" + filePath);
                return;
            }
            case 1: {
                String filePath = (String) this.input;
                SignatureUploadService service = (SignatureUploadService) this.target;
                ResultReceiver receiver = (ResultReceiver) this.resultReceiver;
                service.sendResult(receiver, service.storageUrl + "image/" + filePath);
                return;
            }
            default: {
                SuccessContinuation promise = (SuccessContinuation) this.input;
                TaskCompletionSource target = (TaskCompletionSource) this.target;
                CancellationTokenSource resultReceiver = (CancellationTokenSource) this.resultReceiver;
                UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) o;

                Task task;
                try {
                    // If the continuation throws, target completes with the exception and no
                    // listeners are attached.
                    task = promise.then(snapshot);
                } catch (RuntimeExecutionException error) {
                    // unwrap the original exception when there is one
                    Exception cause = error;
                    if (error.getCause() instanceof Exception) {
                        cause = (Exception) error.getCause();
                    }
                    target.setException(cause);
                    return;
                } catch (Exception error) {
                    target.setException(error);
                    return;
                }

                // The returned task's outcome is forwarded: success and failure complete target,
                // while cancellation cancels the token source rather than target.
                task.addOnSuccessListener(target::setResult);
                task.addOnFailureListener(target::setException);
                task.addOnCanceledListener(resultReceiver::cancel);
                return;
            }
        }
    }
}
