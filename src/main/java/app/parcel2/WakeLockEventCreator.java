/*
 * Rebuilds a WakeLockEvent from a Parcel written in the tagged-field layout that ParcelReader
 * reads. createFromParcel reads the header to find where this object's data ends. It then loops
 * over field headers, storing each known field id in a local variable and skipping any other id.
 * Finally it passes all fifteen values to the WakeLockEvent constructor. newArray supplies typed
 * arrays for the Parcelable machinery.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.stats.WakeLockEvent;

import safeparcel.ParcelReader;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end marks the data position where this object's fields stop; the loop below reads up to
        // it, and finishHeader receives it afterwards.
        int end = ParcelReader.readHeader(parcel);
        // Fields may arrive in any order or not at all, so a field missing from the parcel keeps
        // these defaults of zero, false or null. A field id seen twice keeps the last value read.
        long long2 = 0L;
        long long8 = 0L;
        long long16 = 0L;
        int int1 = 0;
        int int11 = 0;
        int int5 = 0;
        int int14 = 0;
        boolean boolean18 = false;
        String string4 = null;
        ArrayList<String> stringList6 = null;
        String string12 = null;
        String string10 = null;
        String string13 = null;
        String string17 = null;
        float float15 = 0.0F;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    int1 = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    long2 = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    string4 = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    int5 = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    stringList6 = ParcelReader.readStringList(parcel, header);
                    break;
                case 8:
                    long8 = ParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    string10 = ParcelReader.readString(parcel, header);
                    break;
                case 11:
                    int11 = ParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    string12 = ParcelReader.readString(parcel, header);
                    break;
                case 13:
                    string13 = ParcelReader.readString(parcel, header);
                    break;
                case 14:
                    int14 = ParcelReader.readInt(parcel, header);
                    break;
                case 15:
                    float15 = ParcelReader.readFloat(parcel, header);
                    break;
                case 16:
                    long16 = ParcelReader.readLong(parcel, header);
                    break;
                case 17:
                    string17 = ParcelReader.readString(parcel, header);
                    break;
                case 18:
                    boolean18 = ParcelReader.readBoolean(parcel, header);
                    break;
                // Ids with no case here, such as 3, 7 and 9, are skipped so that the next readInt
                // lands on the following field header.
                default:
                    ParcelReader.skipUnknown(parcel, header);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        // Arguments are positional and do not follow field id order: int11 is third and long8 is
        // eighth, so reordering them would silently swap values of the same type.
        return new WakeLockEvent(int1, long2, int11, string4, int5, stringList6, string12, long8, int14, string10,
                string13, float15, long16, string17, boolean18);
    }

    @Override
    public final Object[] newArray(int i) {
        return new WakeLockEvent[i];
    }
}
