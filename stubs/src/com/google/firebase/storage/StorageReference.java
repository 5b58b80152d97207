// Stand-in for Firebase Storage's StorageReference (see FirebaseStorage): a path on the storage
// server.
package com.google.firebase.storage;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public UploadTask putBytes(byte[] bytes) {
        UploadTask task = new UploadTask(this, bytes);
        task.start();
        return task;
    }
}
