// Stand-in for Firebase Firestore (an in-memory, single-process replacement): Query.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The documents of one collection, filtered by equality, ordered and limited. As in the real
 * store, a document that lacks a filtered or ordered field is left out; ties are broken by
 * document id.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<String> filterFields;
    private final List<Object> filterValues;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<String>(), new ArrayList<Object>(),
                new ArrayList<String>(), new ArrayList<Direction>(), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<String> filterFields,
                  List<Object> filterValues, List<String> orderFields, List<Direction> orderDirections, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filterFields = filterFields;
        this.filterValues = filterValues;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<String> fields = new ArrayList<String>(filterFields);
        List<Object> values = new ArrayList<Object>(filterValues);
        fields.add(field);
        values.add(ClassMapper.serialize(value, firestore));
        return new Query(firestore, collectionPath, fields, values, orderFields, orderDirections, limit);
    }

    /**
     * No index is needed here for any mix of filters and orderings. Firestore fails a query that
     * pairs an equality filter with ordering on a different field unless a matching composite
     * index exists.
     */
    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<String>(orderFields);
        List<Direction> directions = new ArrayList<Direction>(orderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(firestore, collectionPath, filterFields, filterValues, fields, directions, limit);
    }

    /** Keeps at most the first limit documents. */
    public Query limit(long limit) {
        // Any limit is accepted here: a negative one means no limit, and zero gives an empty
        // result. Firestore's limit instead throws IllegalArgumentException unless the limit is
        // positive.
        return new Query(firestore, collectionPath, filterFields, filterValues, orderFields, orderDirections, limit);
    }

    /**
     * The returned Task is already complete, and its result reads only this process's in-memory
     * store. Firestore's get completes later and may fetch from the server or the cache.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = run();
        List<DocumentChange> changes = new ArrayList<DocumentChange>();
        for (QueryDocumentSnapshot document : documents) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
        }
        return Tasks.forResult(new QuerySnapshot(documents, changes));
    }

    /** Gets the current result at once (every document ADDED) and then each changed result, on the main thread. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.addWatch(new QueryWatch(listener));
    }

    private List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> result = new ArrayList<QueryDocumentSnapshot>();
        for (Map.Entry<String, Map<String, Object>> e : firestore.readCollection(collectionPath).entrySet()) {
            if (matches(e.getValue())) {
                result.add(new QueryDocumentSnapshot(firestore, e.getKey(), e.getValue()));
            }
        }
        Collections.sort(result, new Comparator<QueryDocumentSnapshot>() {
            @Override
            public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                Direction last = Direction.ASCENDING;
                for (int i = 0; i < orderFields.size(); i++) {
                    last = orderDirections.get(i);
                    int c = ClassMapper.compareValues(ClassMapper.getField(a.data, orderFields.get(i)),
                            ClassMapper.getField(b.data, orderFields.get(i)));
                    if (c != 0) {
                        return last == Direction.DESCENDING ? -c : c;
                    }
                }
                int c = a.getId().compareTo(b.getId());
                return last == Direction.DESCENDING ? -c : c;
            }
        });
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<QueryDocumentSnapshot>(result.subList(0, (int) limit));
        }
        return result;
    }

    private boolean matches(Map<String, Object> data) {
        for (int i = 0; i < filterFields.size(); i++) {
            if (!ClassMapper.hasField(data, filterFields.get(i))
                    || ClassMapper.compareValues(ClassMapper.getField(data, filterFields.get(i)), filterValues.get(i)) != 0) {
                return false;
            }
        }
        for (String field : orderFields) {
            if (!ClassMapper.hasField(data, field)) {
                return false;
            }
        }
        return true;
    }

    private final class QueryWatch extends FirebaseFirestore.Watch {
        private final EventListener<QuerySnapshot> listener;
        private List<QueryDocumentSnapshot> last;

        QueryWatch(EventListener<QuerySnapshot> listener) {
            super(Query.this.firestore);
            this.listener = listener;
        }

        @Override
        void onWrite(String writtenPath) {
            if (writtenPath != null && !FirebaseFirestore.parentPath(writtenPath).equals(collectionPath)) {
                return;
            }
            List<QueryDocumentSnapshot> current = run();
            List<DocumentChange> changes = new ArrayList<DocumentChange>();
            Map<String, QueryDocumentSnapshot> previous = new HashMap<String, QueryDocumentSnapshot>();
            if (last != null) {
                Map<String, QueryDocumentSnapshot> kept = new HashMap<String, QueryDocumentSnapshot>();
                for (QueryDocumentSnapshot document : current) {
                    kept.put(document.path, document);
                }
                for (QueryDocumentSnapshot document : last) {
                    previous.put(document.path, document);
                    if (!kept.containsKey(document.path)) {
                        changes.add(new DocumentChange(DocumentChange.Type.REMOVED, document));
                    }
                }
            }
            for (QueryDocumentSnapshot document : current) {
                QueryDocumentSnapshot before = previous.get(document.path);
                if (before == null) {
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
                } else if (!before.data.equals(document.data)) {
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document));
                }
            }
            if (last != null && changes.isEmpty()) {
                return;
            }
            last = current;
            FirebaseFirestore.deliver(this, listener, new QuerySnapshot(current, changes));
        }
    }
}
