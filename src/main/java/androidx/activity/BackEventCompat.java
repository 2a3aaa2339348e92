/*
 * Copies the touch position, progress and swipe edge out of a platform BackEvent into four final
 * fields, reading each one through the a_2 singleton, and prints them for debugging.
 */
package androidx.activity;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

public final class BackEventCompat {
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;
    public final float progress;

    public BackEventCompat(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        a_2 bea = a_2.a;
        touchX = bea.d(backEvent);
        touchY = bea.e(backEvent);
        progress = bea.b(backEvent);
        swipeEdge = bea.c(backEvent);
    }

    @Override
    public final String toString() {
        // b_2.f appends swipeEdge and the closing brace, then builds the string.
        return b_2.f(new StringBuilder("BackEventCompat{touchX=").append(touchX).append(", touchY=").append(touchY).append(", progress=").append(progress).append(", swipeEdge="), swipeEdge, '}');
    }
}
