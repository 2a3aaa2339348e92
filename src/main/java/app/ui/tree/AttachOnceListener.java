/*
 * Runs a callback once a view is attached. If the view is already attached it runs immediately
 * from the constructor; otherwise it runs when detach is called later.
 */
package app.ui.tree;

import android.view.View;

import kotlin.Unit;

public final class AttachOnceListener {

    public kotlin.jvm.functions.Function0<Unit> callback;

    public AttachOnceListener(View view, kotlin.jvm.functions.Function0<Unit> callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        this.callback = callback;
        if (view.isAttachedToWindow()) {
            detach();
        }
    }

    /**
     * Invokes the callback at most once.
     */
    public final void detach() {
        kotlin.jvm.functions.Function0<Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }

        // Clearing the callback after the call turns later detach calls into no-ops.
        this.callback = null;
    }
}
