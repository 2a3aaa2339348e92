/*
 * Rebuilds a zai from a parcel by reading tagged fields in any order until the object's end
 * offset. Field 1 is kept as an int version and field 2 as a zat, and any other id is skipped. A
 * field that never appears leaves its value at 0 or null.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zat;
import com.google.android.gms.signin.internal.zai;

import safeparcel.ParcelReader;

public final class AuthAccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end bounds the loop below: field headers are read until the parcel's position reaches
        // this offset.
        int end = ParcelReader.validateHeader(parcel);
        zat request = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            char fieldId = (char) header;
            if (fieldId == 1) {
                version = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                request = ParcelReader.readParcelable(parcel, header, zat.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zai(version, request);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zai[i];
    }
}
