/*
 * Holds a GestureDetector built for a listener, optionally on a given Handler. Touch events are
 * forwarded to it. The two-argument constructor passes a null handler.
 */
package app.compat;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

@Deprecated
public final class GestureHelper {
    public final GestureDetector detector;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener, null);
    }

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
        detector = new GestureDetector(context, listener, handler);
    }
    /**
     * Returns exactly what the detector reports for the event.
     */
    public final boolean handleTouch(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
