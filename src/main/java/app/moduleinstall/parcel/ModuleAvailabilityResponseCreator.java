/*
 * Rebuilds a ModuleAvailabilityResponse from a Parcel. readHeader returns the position where the
 * object's data ends, and tagged fields are read until that position. Field 1 is the availability
 * flag and field 2 the module status, and every other id is skipped. A field that is absent keeps
 * its default of false or 0.
 */
package app.moduleinstall.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;

import parcels.ParcelReader;

public final class ModuleAvailabilityResponseCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel p) {
      int commonHeader = ParcelReader.readHeader(p);
      boolean available = false;
      int moduleStatus = 0;

      while (p.dataPosition() < commonHeader) {
         int fieldHeader = p.readInt();
         // The char cast keeps only the low 16 bits of the header word as the field id, so a word
         // of 0x00040002 selects case 2.
         switch ((char) fieldHeader) {
            case 1:
               available = ParcelReader.readBoolean(p, fieldHeader);
               break;
            case 2:
               moduleStatus = ParcelReader.readInt(p, fieldHeader);
               break;
            default:
               ParcelReader.skipUnknownField(p, fieldHeader);
         }
      }

      ParcelReader.finishHeader(p, commonHeader);
      return new ModuleAvailabilityResponse(available, moduleStatus);
   }

   public final java.lang.Object[] newArray(int _size) {
      return new ModuleAvailabilityResponse[_size];
   }
}
