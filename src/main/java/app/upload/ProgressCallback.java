/*
 * Reports combined progress over several uploads. Each file's callback stores its latest
 * transferred byte count under its id in a shared map, then sums every entry in the map, divides
 * by the service's totalBytes and sends the percentage to the service's result receiver.
 */
package app.upload;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.ArrayMap;

import au.com.dortelio.services.FileUploadService;

import java.util.Map;
import java.util.Set;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

public final class ProgressCallback implements OnProgressListener {
    public final ArrayMap  uploadedBytes;
    public final String     id;
    public final FileUploadService service;

    public ProgressCallback(ArrayMap map, String id, FileUploadService fileUploadService) {
        this.uploadedBytes = map;
        this.id        = id;
        this.service   = fileUploadService;
    }

    @Override
    public final void onProgress(Object o) {
        ArrayMap     map      = this.uploadedBytes;
        String  id       = this.id;
        FileUploadService     service  = this.service;
        UploadTask.TaskSnapshot upload = (UploadTask.TaskSnapshot) o;
        // put replaces this id's previous count, so each file adds only its latest total to the
        // sum.
        map.put(id, upload.getBytesTransferred());
        long     sum  = 0L;
        int      prog = 0;

        // When totalBytes is zero, nothing is computed or sent, which also avoids dividing by
        // zero.
        if (service.totalBytes != 0L) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                sum += ((Number) entry.getValue()).longValue();
            }

            // Multiplying before dividing keeps integer precision: 250 of 1000 bytes gives 250 *
            // 100 / 1000 = 25.
            prog    = (int) (sum * (long) 100 / service.totalBytes);
            Bundle bundle = new Bundle();
            bundle.putInt("intent_upload_service_progress", prog);
            ResultReceiver receiver = service.mResultReceiver;
            receiver.send(200, bundle);
        }
    }
}
