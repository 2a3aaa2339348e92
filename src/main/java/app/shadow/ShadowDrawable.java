/*
 * Holds paints and alpha-stepped colors for drawing a shadow from one base color.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowDrawable
{
  public static final int[] shadowColors=new int[3];
  public static final float[] shadowPositions={0,0.5f,1};
  public static final float[] spotPositions={0,0,0.5f,1};
  public static final int[] spotColors=new int[4];

  public final Path path=new Path();
  public int startColor,endColor,midColor;
  public final Paint spotPaint,clearPaint=new Paint(),colorPaint=new Paint(),blurPaint;

  public ShadowDrawable()
  {
    // colorPaint is created by its field initializer before this runs, so applyColor can already
    // set it.
    applyColor(0xFF000000);

    clearPaint.setColor(0);

    spotPaint=new Paint(Paint.DITHER_FLAG);
    spotPaint.setStyle(Paint.Style.FILL);

    blurPaint=new Paint(spotPaint);
  }

  /**
   * Keeps the RGB of color and sets alpha to 68, 20 and 0 for start, mid and end; opaque black
   * gives 0x44000000, 0x14000000 and 0x00000000, and the solid paint takes the start color.
   */
  public final void applyColor(int color)
  {
    startColor=androidx.core.graphics.ColorUtils.setAlphaComponent(color,68);
    midColor=  androidx.core.graphics.ColorUtils.setAlphaComponent(color,20);
    endColor=  androidx.core.graphics.ColorUtils.setAlphaComponent(color,0x00);

    colorPaint.setColor(startColor);
  }
}
