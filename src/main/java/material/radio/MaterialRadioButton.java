/*
 * Radio button that can tint itself from theme colors. The constructor wraps the context in a
 * theme overlay, reads styled attribute 0 (a tint list passed to b_2.c when present) and attribute
 * 1 (the useMaterialThemeColors flag), then recycles the array. The theme-derived ColorStateList
 * is built lazily and cached in materialThemeTintList. onAttachedToWindow applies it only when the
 * flag is on and b_2.a(this) returns null.
 */
package material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.r_2;
import androidx.core.widget.b_2;

import app.util2.Utils;

import colors.ColorUtils;

import com.google.android.material.internal.n_2;
import com.velretec.music.R;

import materialres.ColorResources;

import theming.ThemeOverlays;

public final class MaterialRadioButton extends r_2 {
   /**
    * Each row lines up in order with one of the four colors built in
    * getMaterialThemeColorsTintList. A negative entry means the state must be absent, and the
    * first row that matches wins.
    */
   public static final int[][] STATE_COLORS = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
   public ColorStateList materialThemeTintList;
   public boolean useMaterialThemeColors;

   public MaterialRadioButton(Context context, AttributeSet attrs) {
      // The super call receives the overlay-wrapped context, so getContext below returns that
      // themed context and not the raw argument.
      super(ThemeOverlays.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
      Context themedContext = this.getContext();
      TypedArray array = n_2.d(themedContext, attrs, Utils.materialRadioButtonAttrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
      // Attribute 0 is applied only when the style defines it; otherwise b_2.c is not called here.
      if (array.hasValue(0)) {
         b_2.c(this, ColorResources.getColorStateList(themedContext, array, 0));
      }

      this.useMaterialThemeColors = array.getBoolean(1, false);
      // The array is recycled once both reads are done, so it must not be used after this line.
      array.recycle();
   }

   private ColorStateList getMaterialThemeColorsTintList() {
      // The list is built once per view and then reused, so theme colors that change after the
      // first call are not picked up.
      if (this.materialThemeTintList == null) {
         int colorControlActivated = ColorUtils.getColor(this, R.attr.colorControlActivated);
         int colorOnSurface = ColorUtils.getColor(this, R.attr.colorOnSurface);
         int colorSurface = ColorUtils.getColor(this, R.attr.colorSurface);
         int[][] states = STATE_COLORS;
         // Each color is layered over colorSurface: checked uses colorControlActivated at 1.0,
         // unchecked uses colorOnSurface at 0.54, and both disabled rows use colorOnSurface at
         // 0.38.
         int checkedColor = ColorUtils.layer(colorSurface, colorControlActivated, 1.0F);
         int uncheckedColor = ColorUtils.layer(colorSurface, colorOnSurface, 0.54F);
         int disabledColor = ColorUtils.layer(colorSurface, colorOnSurface, 0.38F);
         this.materialThemeTintList = new ColorStateList(states, new int[]{checkedColor, uncheckedColor, disabledColor, disabledColor});
      }

      return this.materialThemeTintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Nothing changes on attach unless the flag is set and b_2.a(this) returns null.
      if (this.useMaterialThemeColors && b_2.a(this) == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (useMaterialThemeColors) {
         b_2.c(this, this.getMaterialThemeColorsTintList());
      } else {
         // Turning the flag off passes null to b_2.c rather than restoring any earlier tint.
         b_2.c(this, (ColorStateList)null);
      }

   }
}
