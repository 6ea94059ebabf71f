package app.parcel;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcelio.ParcelReader;

public final class StatusResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // Reads the fields StatusResult.writeToParcel writes, matching them by id until the end
        // offset.
        int size = ParcelReader.readObjectHeader(in);
        int version = 0;
        int status = 0;
        PendingIntent pi = null;
        int request = 0;
        Bundle extras = null;
        // Any field missing from the parcel stays at this default: 0 or null.
        byte[] data = null;

        while (in.dataPosition() < size) {
            int header = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    status = ParcelReader.readInt(in, header);
                    break;
                case 2:
                    // The PendingIntent is rebuilt through its own CREATOR.
                    pi = (android.app.PendingIntent) ParcelReader.readParcelable(in, header, PendingIntent.CREATOR);
                    break;
                case 3:
                    request = ParcelReader.readInt(in, header);
                    break;
                case 4:
                    extras = ParcelReader.readBundle(in, header);
                    break;
                case 5:
                    data = ParcelReader.readByteArray(in, header);
                    break;
                case 1000:
                    version = ParcelReader.readInt(in, header);
                    break;
                // Ids other than 1–5 and 1000 are skipped, so extra fields do not break reading.
                default:
                    ParcelReader.skipField(in, header);
            }
        }
        // Checks that reading ended exactly at the object's end offset.
        ParcelReader.ensureAtEnd(in, size);
        return new StatusResult(version, status, pi, request, extras, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusResult[size];
    }
}
