/*
 * A parcelable status result carrying a status code, an optional PendingIntent, a request code, an
 * extras bundle and a byte array. writeToParcel writes these as SafeParcelable fields 1 to 5 plus
 * the version under id 1000. StatusResultCreator reads them back using the same ids.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class StatusResult extends AbstractSafeParcelable {


    final int versionCode;
    public final int statusCode;
    public final PendingIntent pendingIntent;
    public final int requestCode;
    final Bundle extras;
    public final byte[] data;

    /**
     * The constructor is package-private, so instances come from StatusResultCreator or other code
     * in app.parcel.
     */
    StatusResult(int versionCode, int statusCode, PendingIntent pendingIntent, int requestCode, Bundle extras, byte[] data) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.requestCode = requestCode;
        this.extras = extras;
        this.data = data;
        this.pendingIntent = pendingIntent;
    }

    /**
     * Android reads StatusResult back from a parcel through this field.
     */
    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The header starts as a placeholder, and finishObjectHeader fills in the length once
        // every field has been written.
        int size = SafeParcelWriter.beginObjectHeader(out);

        SafeParcelWriter.writeInt(out, 1, this.statusCode);
        // With false, a null value is left out of the parcel instead of written, and the reader
        // then keeps its null default.
        SafeParcelWriter.writeParcelable(out, 2, this.pendingIntent, flags, false);
        SafeParcelWriter.writeInt(out, 3, this.requestCode);
        SafeParcelWriter.writeBundle(out, 4, this.extras, false);
        SafeParcelWriter.writeByteArray(out, 5, this.data, false);

        // Id 1000 has to match the version case in StatusResultCreator.
        SafeParcelWriter.writeInt(out, 1000, this.versionCode);

        SafeParcelWriter.finishObjectHeader(out, size);
    }
}
