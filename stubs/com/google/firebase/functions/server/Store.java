// Part of the game-server stand-in (see GameServer): reads and writes the server's own documents
// and the documents clients listen to, through the in-memory Firestore replacement.
package com.google.firebase.functions.server;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Store {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Store() {
    }

    /** A 20-character document id, as Firestore makes them. */
    static String newId() {
        StringBuilder sb = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }

    static int randomInt() {
        return RANDOM.nextInt();
    }

    static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /** A document by slash path, e.g. "ClanLog/abc/Log/xyz". */
    static DocumentReference doc(String path) {
        String[] p = path.split("/");
        DocumentReference ref = FirebaseFirestore.getInstance().collection(p[0]).document(p[1]);
        for (int i = 2; i + 1 < p.length; i += 2) {
            ref = ref.collection(p[i]).document(p[i + 1]);
        }
        return ref;
    }

    /** A collection by slash path, e.g. "Trade3/match/uid". */
    static CollectionReference col(String path) {
        String[] p = path.split("/");
        CollectionReference ref = FirebaseFirestore.getInstance().collection(p[0]);
        for (int i = 1; i + 1 < p.length; i += 2) {
            ref = ref.document(p[i]).collection(p[i + 1]);
        }
        return ref;
    }

    /** The document's fields, or null when it does not exist. */
    static Task<Map<String, Object>> read(String path) {
        return doc(path).get().continueWith(task -> {
            DocumentSnapshot snapshot = task.getResult();
            if (snapshot == null || !snapshot.exists() || snapshot.getData() == null) {
                return null;
            }
            return new HashMap<>(snapshot.getData());
        });
    }

    static Task<Void> write(String path, Map<String, Object> fields) {
        return doc(path).set(fields);
    }

    static Task<Void> delete(String path) {
        return doc(path).delete();
    }

    /** Adds a document with a new id to the collection. */
    static Task<Void> add(String collectionPath, Map<String, Object> fields) {
        return write(collectionPath + "/" + newId(), fields);
    }

    /** Every document of a collection: id to fields. */
    static Task<Map<String, Map<String, Object>>> all(String collectionPath) {
        return col(collectionPath).get().continueWith(task -> {
            Map<String, Map<String, Object>> out = new LinkedHashMap<>();
            for (DocumentSnapshot snapshot : task.getResult().getDocuments()) {
                if (snapshot.getData() != null) {
                    out.put(snapshot.getId(), new HashMap<>(snapshot.getData()));
                }
            }
            return out;
        });
    }
}
