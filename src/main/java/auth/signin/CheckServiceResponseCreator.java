/*
 * Rebuilds a zak from a parcel by walking tagged fields until the end offset. Id 1 is an int
 * version, id 2 a ConnectionResult and id 3 a zav, and any other id is skipped so extra fields do
 * not stop reading. Fields that are absent keep 0 or null, and the three values are passed in that
 * order to the zak constructor.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;

import safeparcel.ParcelReader;

public final class CheckServiceResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        ConnectionResult connectionResult = null;
        int version = 0;
        zav response = null;
        // If a field appears twice the later value wins, since each branch simply overwrites its
        // local.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            char fieldId = (char) header;
            if (fieldId == 1) {
                version = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                connectionResult = ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
            } else if (fieldId != 3) {
                ParcelReader.skipField(parcel, header);
            } else {
                response = ParcelReader.readParcelable(parcel, header, zav.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zak(version, connectionResult, response);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zak[i];
    }
}
