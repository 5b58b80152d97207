/*
 * Passes each result delivered to this receiver on to one listener that can be replaced; results
 * arriving while listener is null are dropped.
 */
package app.upload;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class UploadResultReceiver extends ResultReceiver {
    public ResultListener listener;

    public UploadResultReceiver(Handler h) {
        super(h);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // The field is read once, so the null check and the call use the same listener object.
        ResultListener current = this.listener;
        if (current != null) {
            current.onResult(resultCode, resultData);
        }

    }

    public interface ResultListener {

        void onResult(int resultCode, Bundle resultData);
    }
}
