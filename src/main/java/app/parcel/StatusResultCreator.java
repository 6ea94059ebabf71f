/*
 * Reads a StatusResult from a parcel written by StatusResult.writeToParcel. After the object
 * header, it loops over tagged fields until the recorded end. Ids 1 to 5 are status, pending
 * intent, request code, extras and data, and id 1000 is the version. Any other id is skipped, and
 * missing fields stay zero or null.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // This holds the end position of the object in the parcel, not its length.
        int size = SafeParcelReader.validateObjectHeader(in);
        int version = 0;
        int status = 0;
        PendingIntent pi = null;
        int request = 0;
        Bundle extras = null;
        byte[] data = null;

        while (in.dataPosition() < size) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    status = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    // The PendingIntent is rebuilt through its own CREATOR from the nested
                    // parcelable field.
                    pi = (android.app.PendingIntent) SafeParcelReader.createParcelable(in, header, PendingIntent.CREATOR);
                    break;
                case 3:
                    request = SafeParcelReader.readInt(in, header);
                    break;
                case 4:
                    extras = SafeParcelReader.createBundle(in, header);
                    break;
                case 5:
                    data = SafeParcelReader.createByteArray(in, header);
                    break;
                case 1000:
                    version = SafeParcelReader.readInt(in, header);
                    break;
                default:
                    // Skipping by header length lets a parcel with extra fields still decode.
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // This throws if the read position does not land exactly on the recorded end.
        SafeParcelReader.ensureAtEnd(in, size);
        return new StatusResult(version, status, pi, request, extras, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusResult[size];
    }
}
