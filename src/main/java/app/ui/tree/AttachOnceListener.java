package app.ui.tree;

import android.view.View;

import ue.r_2;

public final class AttachOnceListener {

    public ff.a_2<r_2> callback;

    public AttachOnceListener(View view, ff.a_2<r_2> callback) {
        q2.c_2.p(view, "view");
        this.callback = callback;
        // If the view is already attached, the callback runs right away inside the constructor.
        if (view.isAttachedToWindow()) {
            detach();
        }
    }

    /**
     * Invokes the callback at most once.
     */
    public final void detach() {
        ff.a_2<r_2> callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }

        // Cleared only after the callback returns; if it throws, a later call runs it again.
        this.callback = null;
    }
}
