// Stand-in for Firebase Firestore (an in-memory, single-process replacement): DocumentSnapshot.
package com.google.firebase.firestore;

import java.util.Map;

/** The state of one document at the time it was read; data is null when the document does not exist. */
public class DocumentSnapshot {
    final FirebaseFirestore firestore;
    final String path;
    final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DocumentReference getReference() {
        return new DocumentReference(firestore, path);
    }

    /** A copy of all fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : ClassMapper.copyMap(data);
    }

    /** True when the field (a dotted path for nested maps) is present. */
    public boolean contains(String field) {
        return ClassMapper.hasField(data, field);
    }

    /** The field's value (a dotted path for nested maps); whole numbers come back as Long. */
    public Object get(String field) {
        return ClassMapper.copy(ClassMapper.getField(data, field));
    }

    public <T> T get(String field, Class<T> valueType) {
        return ClassMapper.convert(ClassMapper.getField(data, field), valueType);
    }

    /** Maps the fields onto a new valueType by property name, or returns null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : ClassMapper.convert(data, valueType);
    }
}
