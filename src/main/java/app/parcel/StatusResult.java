package app.parcel;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcelio.ParcelWriter;
import app.parcelio.ParcelableBase;

/**
 * The field ids written here (1–5 and 1000) must match those read in StatusResultCreator.
 */
public class StatusResult extends ParcelableBase {


    final int versionCode;
    public final int statusCode;
    public final PendingIntent pendingIntent;
    public final int requestCode;
    final Bundle extras;
    public final byte[] data;

    StatusResult(int versionCode, int statusCode, PendingIntent pendingIntent, int requestCode, Bundle extras, byte[] data) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.requestCode = requestCode;
        this.extras = extras;
        this.data = data;
        this.pendingIntent = pendingIntent;
    }

    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The value from beginObjectHeader must be passed unchanged to finishObjectHeader, which
        // closes the object.
        int size = ParcelWriter.beginObjectHeader(out);

        ParcelWriter.writeInt(out, 1, this.statusCode);
        ParcelWriter.writeParcelable(out, 2, this.pendingIntent, flags, false);
        ParcelWriter.writeInt(out, 3, this.requestCode);
        ParcelWriter.writeBundle(out, 4, this.extras, false);
        ParcelWriter.writeByteArray(out, 5, this.data, false);

        // versionCode is written last, under id 1000. Readers match fields by id, so position does
        // not matter.
        ParcelWriter.writeInt(out, 1000, this.versionCode);

        ParcelWriter.finishObjectHeader(out, size);
    }
}
