/*
 * Walks a DataBuffer by index, asking the buffer for its count on every hasNext and fetching each
 * element through get; removal always throws.
 */
package app.data.buffer;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class DataBufferIterator<T> implements Iterator<T> {
    protected final DataBuffer<T> buffer;
    protected int position;

    public DataBufferIterator(DataBuffer<T> dataBuffer) {
        buffer = (DataBuffer<T>) Preconditions.checkNotNull(dataBuffer);
        // Starts one before the first row so that the first next() pre-increments to index 0.
        position = -1;
    }

    @Override
    public final boolean hasNext() {
        // With a count of 0 the test is -1 < -1, which is false, so an empty buffer yields
        // nothing.
        return position < buffer.getCount() - 1;
    }

    @Override
    public T next() {
        if (!hasNext()) throw new NoSuchElementException("Cannot advance the iterator beyond " + position);
        return buffer.get(++position);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Cannot remove elements from a DataBufferIterator");
    }

}
