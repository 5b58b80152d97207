// Stand-in for Firebase Storage (com.google.firebase:firebase-storage is not served here): only the
// members the app calls. It keeps objects on the server at the given URL, which takes each upload
// as a multipart POST to <url>media/<path> and serves it back by a GET on the same URL.
package com.google.firebase.storage;

public class FirebaseStorage {
    final String url;

    private FirebaseStorage(String url) {
        this.url = url.endsWith("/") ? url : url + "/";
    }

    public static FirebaseStorage getInstance(String url) {
        return new FirebaseStorage(url);
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
