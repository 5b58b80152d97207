package app.upload;

import android.os.ResultReceiver;

import au.com.dortelio.services.ProfileUploadService;
import au.com.dortelio.services.SignatureUploadService;

import me.g_2;
import me.h_2;
import me.i_2;
import me.j_2;
import me.q_2;

import uh.m_2;
import uh.n_2;
import uh.p_2;

public final class UploadCallback implements me.f_2 {
    /**
     * The fields are untyped so that one class can serve three callbacks. The casts in a() rely on
     * kind matching the constructor that was used.
     */
    public final Object input;
    public final Object target;
    public final Object resultReceiver;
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

    public UploadCallback(h_2 promise, j_2 target, q_2 resultReceiver) {
        this.kind           = 2;
        this.input          = promise;
        this.target         = target;
        this.resultReceiver = resultReceiver;
    }

    @Override
    public final void a(Object o) {
        // Kinds 0 and 1 differ only in the service type. Both send the same URL built from
        // filePath.
        switch (this.kind) {
            case 0: {
                String filePath = (String) this.input;
                ProfileUploadService service = (ProfileUploadService) this.target;
                ResultReceiver receiver = (ResultReceiver) this.resultReceiver;
                service.sendResult(receiver, "https://storage.googleapis.com/sample-bucket/image/" + filePath);
                return;
            }
            case 1: {
                String filePath = (String) this.input;
                SignatureUploadService service = (SignatureUploadService) this.target;
                ResultReceiver receiver = (ResultReceiver) this.resultReceiver;
                service.sendResult(receiver, "https://storage.googleapis.com/sample-bucket/image/" + filePath);
                return;
            }
            default: {
                h_2 promise = (h_2) this.input;
                j_2 target = (j_2) this.target;
                q_2 resultReceiver = (q_2) this.resultReceiver;
                p_2.a_2 snapshot = (p_2.a_2) o;

                i_2 task;
                try {
                    task = promise.a(snapshot);
                } catch (g_2 error) {
                    // unwrap the original exception when there is one
                    Exception cause = error;
                    if (error.getCause() instanceof Exception) {
                        cause = (Exception) error.getCause();
                    }
                    target.a.s(cause);
                    return;
                } catch (Exception error) {
                    target.a.s(error);
                    return;
                }

                // Listeners are attached only after promise.a has returned without throwing.
                task.g(new n_2(target, 0));
                task.e(new m_2(target, 0));
                task.b(new uh.j_2(resultReceiver, 0));
                return;
            }
        }
    }
}
