/*
 * Builds intern tables that share the arrays of one root table. The no-argument constructor gives
 * the root 64 key slots and 32 segment slots. Every other instance comes from copyWithCapacity on
 * EMPTY, which hands over the same keys and segments arrays by reference. The int passed through
 * create and createSized ends up in the final hash field. Mask and threshold are recomputed from
 * the shared keys length.
 */
package app.collections;

public final class InternTable {

    abstract static class Node {}

    // Root table; other tables start from its arrays.
    static final InternTable EMPTY = new InternTable();
    protected final boolean shared;
    protected final boolean ordered;
    protected String[] keys;
    protected InternTable.Node[] segments;
    protected int count;
    protected int modCount;
    protected int threshold;
    protected int mask;
    protected InternTable parent;
    protected boolean fresh;
    private final int hash;

    /**
     * Three quarters of the capacity: 64 - (64 >> 2) = 48.
     */
    private static int computeThreshold(int cap) { return cap - (cap >> 2); }

    public static InternTable create(){
        long now = System.currentTimeMillis();
        return createSized((int)now + (int)(now >>> 32) | 1);
    }

    protected static InternTable createSized(int cap){
        return EMPTY.copyWithCapacity(cap);
    }

    private void allocate(int cap){
        keys = new String[cap];
        segments = new InternTable.Node[cap >> 1];
        mask = cap - 1;
        count = 0;
        modCount = 0;
        threshold = computeThreshold(cap);
    }

    private InternTable copyWithCapacity(int cap){
        return new InternTable(null, true, true, keys, segments, count, cap, modCount);
    }

    private InternTable(InternTable p, boolean sh, boolean ord, String[] k, InternTable.Node[] s, int c, int h, int m){
        parent = p;
        shared = sh;
        ordered = ord;
        keys = k;
        segments = s;
        count = c;
        hash = h;
        // Capacity comes from the array passed in, so a copy of the root gets mask 63 and
        // threshold 48 whatever int was given.
        int cap = keys.length;
        threshold = computeThreshold(cap);
        mask = cap - 1;
        modCount = m;
        fresh = false;
    }
    private InternTable(){
        shared = true;
        ordered = true;
        fresh = true;
        hash = 0;
        modCount = 0;
        allocate(64);
    }
}
