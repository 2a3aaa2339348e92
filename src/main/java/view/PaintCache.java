/*
 * Singleton holding one shared Paint and an insertion-ordered map, together with a key type that
 * compares a float array and a scale by value.
 */
package view;

import android.graphics.Paint;

import java.util.Arrays;
import java.util.LinkedHashMap;

public final class PaintCache {
   public static final PaintCache INSTANCE;
   public static final Paint paint;
   public static final LinkedHashMap cache;

   static {
      PaintCache instance = new PaintCache();
      INSTANCE = instance;
      paint = new Paint();
      cache = new LinkedHashMap();
   }

   /**
    * Compares array contents rather than references, so keys built from separate arrays holding
    * the same floats and scale are equal. The array is stored without copying, so changing it
    * later changes the key's hash.
    */
   public static final class CacheKey {
      public final float[] values;
      public final float scale;

      public CacheKey(float[] values, float scale) {
         this.values = values;
         this.scale = scale;
      }

      @Override
      public final boolean equals(Object other) {
         if (other instanceof CacheKey) {
            float scale = this.scale;
            CacheKey key = (CacheKey)other;
            if (scale == key.scale && Arrays.equals(this.values, key.values)) {
               return true;
            }
         }

         return false;
      }

      @Override
      public final int hashCode() {
         // Mixes the array's content hash with the scale's bit pattern, e.g. scale 1.0F adds
         // Float.floatToIntBits(1.0F) to 31 times the array hash.
         return Arrays.hashCode(this.values) * 31 + Float.floatToIntBits(this.scale);
      }
   }
}
