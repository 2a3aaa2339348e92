/*
 * Rebuilds a zzc from a parcel by reading fields up to the end position returned by the header
 * read. Field 1 is read as a string, field 2 as an int, and any other id is skipped.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zzc;

import safeparcel.ParcelReader;

public final class AppSetIdValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header as the id. A field missing
            // from the parcel keeps its default, null or 0.
            switch ((char) readInt) {
                case 1:
                    str = ParcelReader.readString(parcel, readInt);
                    continue;
                case 2:
                    i = ParcelReader.readIntField(parcel, readInt);
                    continue;
                default:
                    ParcelReader.skipUnknown(parcel, readInt);
                    continue;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new zzc(str, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzc[i];
    }
}
