package app.data.buffer;

import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.s_2;

/**
 * Points at one row of a DataHolder. Every typed getter reads the cached row and window pair.
 */
public abstract class DataBufferRef {
    protected final DataHolder holder;
    protected int row;
    private int window;

    public DataBufferRef(DataHolder dataHolder, int i) {
        // The holder is stored first because setPosition reads its count and window.
        holder = (DataHolder) s_2.l(dataHolder);
        setPosition(i);
    }

    protected boolean getBoolean(String columnName) {
        return holder.q2(columnName, row, window);
    }

    protected float getFloat(String columnName) {
        return holder.z2(columnName, row, window);
    }

    protected int getInteger(String columnName) {
        return holder.r2(columnName, row, window);
    }

    protected long getLong(String columnName) {
        return holder.s2(columnName, row, window);
    }

    protected String getString(String columnName) {
        return holder.v2(columnName, row, window);
    }

    public boolean hasColumn(String columnName) {
        return holder.x2(columnName);
    }

    protected boolean getBooleanFlag(String columnName) {
        return holder.y2(columnName, row, window);
    }

    protected Uri getUri(String columnName) {
        String _uri = holder.v2(columnName, row, window);
        // A missing value gives null instead of reaching Uri.parse.
        if (_uri == null) return null;
        return Uri.parse(_uri);
    }

    /**
     * The row is expected to lie in 0 to getCount() - 1, so an empty holder admits no position.
     * Row and window are set together here, and changing row alone would leave window stale.
     */
    protected final void setPosition(int i) {
        s_2.o(i >= 0 && i < holder.getCount());
        row = i;
        window = holder.w2(row);
    }
}
