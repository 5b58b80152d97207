// Stand-in for Firebase Storage's UploadTask (see FirebaseStorage): sends the bytes as a multipart
// POST on a thread of its own and reports progress, success and failure on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads on a new thread and posts progress, success and failure to the main looper; unlike
 * Firebase's UploadTask it is not a Task, so there is no pause, resume, cancel or getResult.
 */
public class UploadTask {
    private static final int CHUNK = 8192;

    private final StorageReference reference;
    private final byte[] bytes;
    private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    UploadTask(StorageReference reference, byte[] bytes) {
        this.reference = reference;
        this.bytes = bytes;
    }

    /**
     * Gives only the bytes sent and the total, whereas Firebase's snapshot also gives the
     * metadata, the storage reference and the upload session URI.
     */
    public class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return bytes.length;
        }
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    void start() {
        new Thread(this::upload, "upload " + reference.path).start();
    }

    private void upload() {
        RequestBody file = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                for (int offset = 0; offset < bytes.length; offset += CHUNK) {
                    int count = Math.min(CHUNK, bytes.length - offset);
                    sink.write(bytes, offset, count);
                    TaskSnapshot snapshot = new TaskSnapshot(offset + count);
                    mainHandler.post(() -> {
                        for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
                            listener.onProgress(snapshot);
                        }
                    });
                }
            }
        };
        String name = reference.path.substring(reference.path.lastIndexOf('/') + 1);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, file).build();
        Request request = new Request.Builder().url(reference.storage.url + "media/" + reference.path).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload of " + reference.path + " failed: HTTP " + response.code());
            }
            TaskSnapshot done = new TaskSnapshot(bytes.length);
            mainHandler.post(() -> source.setResult(done));
        } catch (IOException | RuntimeException e) {
            mainHandler.post(() -> source.setException(e));
        }
    }
}
