/*
 * Rebuilds a ModuleInstallIntentResponse from a Parcel by reading fields up to the end position
 * that readHeader returns. Field 1 is read as a PendingIntent through its CREATOR, and every other
 * id is skipped. If field 1 is absent, the response is built with a null intent.
 */
package app.moduleinstall.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;

import parcels.ParcelReader;

public final class ModuleInstallIntentResponseCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel p) {
      int commonHeader = ParcelReader.readHeader(p);
      PendingIntent pendingIntent = null;

      while (p.dataPosition() < commonHeader) {
         int fieldHeader = p.readInt();
         // The char cast keeps the low 16 bits of the word, and those bits alone name the field.
         if ((char) fieldHeader != 1) {
            ParcelReader.skipUnknownField(p, fieldHeader);
         } else {
            pendingIntent = ParcelReader.readParcelable(p, fieldHeader, PendingIntent.CREATOR);
         }
      }

      ParcelReader.finishHeader(p, commonHeader);
      return new ModuleInstallIntentResponse(pendingIntent);
   }

   public final java.lang.Object[] newArray(int _size) {
      return new ModuleInstallIntentResponse[_size];
   }
}
