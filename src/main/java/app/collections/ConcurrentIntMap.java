/*
 * Keeps a hash table in an atomic reference, built once per instance with a capacity that is a
 * power of two and at least 16. The public factory derives an odd seed from the clock and passes
 * it to createWithSeed, which always asks for capacity 64 with randomized set. newTable fills a
 * Table with hash and entry arrays of that capacity and a mask of capacity minus one. No method
 * here reads or swaps the table after construction.
 */
package app.collections;

import java.util.concurrent.atomic.AtomicReference;

public final class ConcurrentIntMap {

    private final int seed;
    protected final boolean randomized;
    abstract static class Bucket {}
    private static final class Table {

        public final int base;
        public final int mask;
        public final int[] hashes;
        public final String[] entries;
        public final Bucket[] links;
        public final int modCount;
        public final int tail;
        public final int threshold;

        public Table(int base, int mask, int[] hashes, String[] entries, Bucket[] links, int modCount, int tail, int threshold) {
            this.base = base;
            this.mask = mask;
            this.hashes = hashes;
            this.entries = entries;
            this.links = links;
            this.modCount = modCount;
            this.tail = tail;
            this.threshold = threshold;
        }
    }

    protected final ConcurrentIntMap next;
    protected final AtomicReference table;

    private ConcurrentIntMap(int cap, boolean rand, int sd){
        next = null;
        seed = sd;
        randomized = rand;
        // For example, a request of 20 fails the power-of-two test, so the loop doubles 16 to 32.
        // A request of 64 passes both tests and is kept. Zero or a negative value leaves the loop
        // at 16.
        if (cap < 16 || (cap & (cap-1)) != 0) {
            // capacity is at least 16 and a power of two
            int value = 16;
            while (value < cap) value += value;
            cap = value;
        }
        table = new AtomicReference(newTable(cap));
    }

    public static ConcurrentIntMap create(){
        // seed from the current time, always odd
        long now = System.currentTimeMillis();
        // Adds the low and high 32-bit halves of the millisecond time, so both halves affect the
        // seed.
        int seed = (int)now + (int)(now >>> 32);
        return createWithSeed(seed|1);
    }

    protected static ConcurrentIntMap createWithSeed(int sd){
        return new ConcurrentIntMap(64, true, sd);
    }

    private Table newTable(int cap){
        // With capacity 64 the mask is 63. Base, counters and threshold start at 0, and links
        // stays null.
        return new Table(0, cap - 1, new int[cap], new String[cap], null, 0, 0, 0);
    }
}
