/*
 * Reads typed column values for one row of a DataHolder, keeping both the row and the window that
 * holds it so every getter passes the pair to the holder. The constructor calls setPosition, so
 * row and window are always set before any getter runs.
 */
package app.data.buffer;

import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Preconditions;

public abstract class DataBufferRef {
    protected final DataHolder holder;
    protected int row;
    /**
     * Window index for row, recomputed by setPosition whenever row changes so the two never
     * disagree.
     */
    private int window;

    public DataBufferRef(DataHolder dataHolder, int i) {
        holder = (DataHolder) Preconditions.checkNotNull(dataHolder);
        setPosition(i);
    }

    protected boolean getBoolean(String columnName) {
        return holder.getBoolean(columnName, row, window);
    }

    protected float getFloat(String columnName) {
        return holder.zab(columnName, row, window);
    }

    protected int getInteger(String columnName) {
        return holder.getInteger(columnName, row, window);
    }

    protected long getLong(String columnName) {
        return holder.getLong(columnName, row, window);
    }

    protected String getString(String columnName) {
        return holder.getString(columnName, row, window);
    }

    public boolean hasColumn(String columnName) {
        return holder.hasColumn(columnName);
    }

    protected boolean hasNull(String columnName) {
        return holder.hasNull(columnName, row, window);
    }

    protected Uri getUri(String columnName) {
        String _uri = holder.getString(columnName, row, window);
        // A null stored string gives a null Uri instead of being parsed.
        if (_uri == null) return null;
        return Uri.parse(_uri);
    }

    protected final void setPosition(int i) {
        // Accepts only rows from 0 to count-1, so with an empty holder every position fails this
        // check.
        Preconditions.checkState(i >= 0 && i < holder.getCount());
        row = i;
        window = holder.getWindowIndex(row);
    }
}
