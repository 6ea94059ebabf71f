// Stand-in for Firebase Firestore (an in-memory, single-process replacement): Blob.
package com.google.firebase.firestore;

import java.util.Arrays;

/** An immutable array of bytes stored in a document field. */
public class Blob {
    private final byte[] bytes;

    private Blob(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Blob fromBytes(byte[] bytes) {
        return new Blob(bytes.clone());
    }

    public byte[] toBytes() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Blob && Arrays.equals(bytes, ((Blob) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    /** Unsigned, byte by byte, shorter first on a common prefix (the store's ordering of blobs). */
    int compare(Blob other) {
        int n = Math.min(bytes.length, other.bytes.length);
        for (int i = 0; i < n; i++) {
            int c = Integer.compare(bytes[i] & 0xff, other.bytes[i] & 0xff);
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(bytes.length, other.bytes.length);
    }
}
