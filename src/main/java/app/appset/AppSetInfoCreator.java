/*
 * Rebuilds a zza from a parcel by reading fields until the data position reaches the end taken
 * from the header. Ids 1 and 2 are read as strings, and other ids are skipped.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zza;

import safeparcel.ParcelReader;

public final class AppSetInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        String str2 = null;
        // Field order in the parcel doesn't matter, since each id is matched as it appears. A
        // repeated id overwrites the earlier value, and an absent one stays null.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    str = ParcelReader.readString(parcel, readInt);
                    break;
                case 2:
                    str2 = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipUnknown(parcel, readInt);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new zza(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zza[i];
    }
}
