/*
 * Picks a typeface for a font family and weight: DISPLAY uses the display provider and every other
 * family the regular one. The weight and the chosen provider are then passed to
 * ViewUtils.resolveTypeface.
 */
package view;

import android.graphics.Typeface;

import checks.ParameterChecks;

import fonts.FontProvider;

import layout.FontFamily;
import layout.FontWeight;

import util.ViewUtils;

public final class TypefaceProvider {
   public final FontProvider displayTypefaceProvider;
   public final FontProvider regularTypefaceProvider;

   public TypefaceProvider(FontProvider regularTypefaceProvider, FontProvider displayTypefaceProvider) {
      ParameterChecks.requireNonNullParam(regularTypefaceProvider, "regularTypefaceProvider");
      ParameterChecks.requireNonNullParam(displayTypefaceProvider, "displayTypefaceProvider");
      this.regularTypefaceProvider = regularTypefaceProvider;
      this.displayTypefaceProvider = displayTypefaceProvider;
   }

   public final Typeface resolve(FontFamily fontFamily, FontWeight fontWeight) {
      ParameterChecks.requireNonNullParam(fontFamily, "fontFamily");
      ParameterChecks.requireNonNullParam(fontWeight, "fontWeight");
      FontProvider typefaceProvider;
      switch (fontFamily) {
         case DISPLAY:
            typefaceProvider = this.displayTypefaceProvider;
            break;
         // Any FontFamily constant other than DISPLAY, including ones added later, falls through
         // to the regular provider.
         default:
            typefaceProvider = this.regularTypefaceProvider;
            break;
      }
      
      return ViewUtils.resolveTypeface(fontWeight, typefaceProvider);
   }
}
