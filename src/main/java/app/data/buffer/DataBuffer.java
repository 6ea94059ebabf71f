/*
 * Declares an indexed, countable, iterable collection that can be released and closed.
 */
package app.data.buffer;

import com.google.android.gms.common.api.Releasable;

import java.io.Closeable;

public interface DataBuffer<T> extends Iterable<T>, Releasable, Closeable {

    T get(int index);

    int getCount();

}
