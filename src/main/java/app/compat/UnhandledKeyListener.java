/*
 * Adapts a ViewCompat.UnhandledKeyCallback to the platform's unhandled-key listener. The view and
 * event are dropped, and the callback's result alone decides consumption.
 */
package app.compat;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final ViewCompat.UnhandledKeyCallback handler;

    public UnhandledKeyListener(ViewCompat.UnhandledKeyCallback handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        return this.handler.onUnhandledKey();
    }
}
