/*
 * Holds two long values, first and second, set by the constructor and exposed as public fields.
 */
package app.kit.ui;

public class LongPair {
    public long first;
    public long second;

    public LongPair(long l, long i) {
        this.first = l;
        this.second = i;
    }
}
