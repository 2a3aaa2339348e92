/*
 * Rebuilds a ModuleInstallResponse from a Parcel by reading tagged fields until the end position
 * that readHeader returns. Field 1 is an int response code and field 2 a boolean flag, and unknown
 * ids are skipped. Missing fields default to 0 and false.
 */
package app.moduleinstall.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

import parcels.ParcelReader;

public final class ModuleInstallResponseCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel p) {
      int commonHeader = ParcelReader.readHeader(p);
      int responseCode = 0;
      boolean responseFlag = false;

      while (p.dataPosition() < commonHeader) {
         int fieldHeader = p.readInt();
         // Each case overwrites its local, so a repeated field id keeps its last value.
         switch ((char) fieldHeader) {
            case 1:
               responseCode = ParcelReader.readInt(p, fieldHeader);
               break;
            case 2:
               responseFlag = ParcelReader.readBoolean(p, fieldHeader);
               break;
            default:
               ParcelReader.skipUnknownField(p, fieldHeader);
         }
      }

      ParcelReader.finishHeader(p, commonHeader);
      return new ModuleInstallResponse(responseCode, responseFlag);
   }

   public final java.lang.Object[] newArray(int _size) {
      return new ModuleInstallResponse[_size];
   }
}
