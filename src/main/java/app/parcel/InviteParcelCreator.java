/*
 * Rebuilds an InviteParcel from a parcel in the SafeParcelable layout. A header gives the end of
 * the object, and tagged fields are then read until that point. Ids 1 to 5 carry id, type,
 * timestamp, data and extras, and id 1000 carries the version. Fields that do not appear keep the
 * defaults declared below.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class InviteParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // The returned value is the parcel position where this object's data ends, not a byte
        // count. The loop compares dataPosition against it.
        int size = SafeParcelReader.validateObjectHeader(in);
        int version = 0;
        String id = null;
        int type = 0;
        long ts = 0L;
        byte[] data = null;
        Bundle extras = null;

        while (in.dataPosition() < size) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    id = SafeParcelReader.createString(in, header);
                    break;
                case 2:
                    type = SafeParcelReader.readInt(in, header);
                    break;
                case 3:
                    ts = SafeParcelReader.readLong(in, header);
                    break;
                case 4:
                    data = SafeParcelReader.createByteArray(in, header);
                    break;
                case 5:
                    extras = SafeParcelReader.createBundle(in, header);
                    break;
                case 1000:
                    version = SafeParcelReader.readInt(in, header);
                    break;
                // Unrecognised field ids are skipped by their header length, so parcels with
                // additional fields still read.
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }

        // This fails if reading stopped anywhere other than the recorded end position.
        SafeParcelReader.ensureAtEnd(in, size);
        return new InviteParcel(version, id, type, ts, data, extras);
    }

    @Override
    public final Object[] newArray(int size) {
        return new InviteParcel[size];
    }
}
