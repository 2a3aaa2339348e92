/*
 * Rebuilds a ModuleInstallStatusUpdate from a Parcel by reading tagged fields up to the end
 * position that readHeader returns. Ids 1 to 5 fill the id number, status, bytes downloaded, bytes
 * total and session id, in the same order the constructor takes them. Other ids are skipped.
 */
package app.moduleinstall.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

import parcels.ParcelReader;

public final class ModuleInstallStatusUpdateCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int commonHeader = ParcelReader.readHeader(parcel);
      // Boxed Longs, so a byte count stays null when its field is missing or read as null, instead
      // of becoming 0.
      Long bytesDownloaded = null;
      Long bytesTotal = null;
      int sessionId = 0;
      int status = 0;
      int idNumber = 0;
      // The loop checks the field id and not the position, so fields may appear in any order; for
      // example, 5 before 1 gives the same result.
      while (parcel.dataPosition() < commonHeader) {
         int idx = parcel.readInt();
         switch ((char) idx) {
            case 1:
               idNumber = ParcelReader.readInt(parcel, idx);
               break;
            case 2:
               status = ParcelReader.readInt(parcel, idx);
               break;
            case 3:
               bytesDownloaded = ParcelReader.readNullableLong(parcel, idx);
               break;
            case 4:
               bytesTotal = ParcelReader.readNullableLong(parcel, idx);
               break;
            case 5:
               sessionId = ParcelReader.readInt(parcel, idx);
               break;
            default:
               ParcelReader.skipUnknownField(parcel, idx);
         }
      }

      ParcelReader.finishHeader(parcel, commonHeader);
      return new ModuleInstallStatusUpdate(idNumber, status, bytesDownloaded, bytesTotal, sessionId);
   }

   public final java.lang.Object[] newArray(int _size) {
      return new ModuleInstallStatusUpdate[_size];
   }
}
