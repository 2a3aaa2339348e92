/*
 * Draws one string centred in the drawable's bounds and shifted by the style's offsets. Paint,
 * text and metrics come from a TextPaintHolder built from the same TextStyle. draw copies the
 * current bounds, moves left by textHalfWidth and down by baselineOffset from the centre, then
 * adds offsetX and offsetY. Nothing is drawn while the text is null.
 */
package app.text.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import checks.ParameterChecks;
import style.TextStyle;

public final class TextDrawable extends Drawable {

    public final TextStyle config;

    public TextPaintHolder textState;

    public final RectF bounds;

    public TextDrawable(TextStyle style) {
        super();
        this.config = style;

        this.textState = new TextPaintHolder(style);
        this.bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        ParameterChecks.checkParameter(canvas, "canvas");
        // Copied on every draw, so the width reported by getIntrinsicWidth follows the bounds of
        // the last draw.
        bounds.set(getBounds());
        TextPaintHolder state = textState;
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();

        if (state.text != null) {
            float x = centerX - state.textHalfWidth + state.config.offsetX;
            float y = centerY + state.baselineOffset + state.config.offsetY;
            canvas.drawText(state.text, x, y, state.paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // Adds the size of the vertical offset whichever its sign: textSize 14 with offsetY -3
        // gives (int) 17.0 = 17.
        return (int) (config.textSize + Math.abs(config.offsetY));
    }

    @Override
    public int getIntrinsicWidth() {
        // bounds starts as an empty RectF, so before the first draw this is just |offsetX|;
        // offsetX 2.5 gives 2.
        float width = bounds.width();
        return (int) (width + Math.abs(config.offsetX));
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
