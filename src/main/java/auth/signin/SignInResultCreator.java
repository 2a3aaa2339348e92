/*
 * Rebuilds a zaa from a parcel by reading tagged fields until the end offset. Ids 1 and 2 are both
 * ints and id 3 is an Intent, and any other id is skipped.
 */
package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.signin.internal.zaa;

import safeparcel.ParcelReader;

public final class SignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        int version = 0;
        Intent intent = null;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            char fieldId = (char) header;
            if (fieldId == 1) {
                version = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                // Field 2 uses the same int reader as field 1, so only the id tells them apart.
                code = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                ParcelReader.skipField(parcel, header);
            } else {
                intent = ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The Intent stays null and both ints stay 0 when their fields are absent from the parcel.
        return new zaa(version, code, intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zaa[i];
    }
}
