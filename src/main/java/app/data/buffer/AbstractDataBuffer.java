package app.data.buffer;

import com.google.android.gms.common.data.DataHolder;

import java.util.Iterator;

/**
 * A null holder acts as an empty buffer: getCount returns 0 and close does nothing.
 */
public abstract class AbstractDataBuffer implements DataBuffer {
    protected final DataHolder holder;

    protected AbstractDataBuffer(DataHolder dataHolder) {
        holder = dataHolder;
    }

    @Override
    public void release() {
        if (holder != null) {
            holder.close();
        }
    }

    /**
     * close is final and routes to release(), so subclasses change release behaviour only by
     * overriding release().
     */
    @Override
    public final void close() {
        release();
    }

    @Override
    public int getCount() {
        return holder == null ? 0 : holder.getCount();
    }

    @Override
    public Iterator iterator() {
        return new DataBufferIterator(this);
    }
}
