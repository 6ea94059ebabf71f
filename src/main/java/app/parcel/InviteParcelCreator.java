package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcelio.ParcelReader;

public final class InviteParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // size is the end offset of this object; fields are read until dataPosition reaches it.
        int size = ParcelReader.readObjectHeader(in);
        int version = 0;
        String id = null;
        int type = 0;
        long ts = 0L;
        byte[] data = null;
        Bundle extras = null;

        // Fields are matched by id, in any order. A field that is absent keeps its default of 0 or
        // null.
        while (in.dataPosition() < size) {
            int header = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    id = ParcelReader.readString(in, header);
                    break;
                case 2:
                    type = ParcelReader.readInt(in, header);
                    break;
                case 3:
                    ts = ParcelReader.readLong(in, header);
                    break;
                // Here id 4 is the byte array and id 5 the Bundle, the reverse of StatusResult.
                case 4:
                    data = ParcelReader.readByteArray(in, header);
                    break;
                case 5:
                    extras = ParcelReader.readBundle(in, header);
                    break;
                case 1000:
                    version = ParcelReader.readInt(in, header);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel with extra fields still parses.
                    ParcelReader.skipField(in, header);
            }
        }

        // Checks that reading stopped exactly at the object's end offset.
        ParcelReader.ensureAtEnd(in, size);
        return new InviteParcel(version, id, type, ts, data, extras);
    }

    @Override
    public final Object[] newArray(int size) {
        return new InviteParcel[size];
    }
}
