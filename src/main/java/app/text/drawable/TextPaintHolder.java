/*
 * Holds the Paint and text state that a TextDrawable draws with. The constructor sets up a fill
 * paint from the style's text size, color and typeface. text starts null, the two metric floats
 * start at 0, and textBounds is an empty Rect.
 */
package app.text.drawable;

import android.graphics.Paint;
import android.graphics.Rect;

import style.TextStyle;

public final class TextPaintHolder {

    public final TextStyle config;

    public final Paint paint;
    public final Rect textBounds;

    public float textHalfWidth;
    public float baselineOffset;

    public String text;

    public TextPaintHolder(TextStyle style) {
        this.config = style;

        Rect bounds = new Rect();
        this.textBounds = bounds;
        Paint textPaint = new Paint(1);
        textPaint.setTextSize(style.textSize);
        textPaint.setColor(style.color);
        textPaint.setTypeface(style.typeface);
        textPaint.setStyle(Paint.Style.FILL);
        this.paint = textPaint;
    }
}
