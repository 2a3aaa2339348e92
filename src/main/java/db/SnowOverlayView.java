package db;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * Transparent overlay of falling snow drawn over the mix cards. INTENSE draws more and faster
 * flakes than CALM. It redraws itself every frame while attached to a window.
 */
public class SnowOverlayView extends View {

    public enum Type {
        INTENSE(80, 4f),
        CALM(30, 1.5f);

        public final int flakes;
        public final float speed;

        Type(int flakes, float speed) {
            this.flakes = flakes;
            this.speed = speed;
        }
    }

    public final Type type;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    public final float[] x;
    public final float[] y;
    public final float[] radius;

    public SnowOverlayView(Context context, Type type) {
        super(context);
        this.type = type;
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
        x = new float[type.flakes];
        y = new float[type.flakes];
        radius = new float[type.flakes];
        for (int i = 0; i < type.flakes; i++) {
            radius[i] = 2 + random.nextInt(5);
            y[i] = -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) return;
        for (int i = 0; i < x.length; i++) {
            // A flake that left the bottom, or has not started yet, restarts at a random spot.
            if (y[i] < 0 || y[i] > height) {
                x[i] = random.nextInt(width);
                y[i] = y[i] < 0 ? random.nextInt(height) : 0;
            }
            canvas.drawCircle(x[i], y[i], radius[i], paint);
            y[i] += type.speed * radius[i] / 3f;
        }
        postInvalidateOnAnimation();
    }
}
