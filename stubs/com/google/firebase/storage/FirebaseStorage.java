// Stand-in for Cloud Storage for Firebase's FirebaseStorage. There is no bucket behind it: every
// download fails, so callers keep the images bundled with the app.
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
