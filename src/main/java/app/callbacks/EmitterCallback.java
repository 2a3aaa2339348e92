package app.callbacks;

import io.reactivex.SingleEmitter;
import io.reactivex.functions.Action;

/**
 * Action that completes a Single with a value collected elsewhere. Only kind 2 exists: UserLoader
 * hands over its friends list once the paged source completes.
 */
public final class EmitterCallback implements Action {
    public final int kind;
    public final Object emitter;
    public final Object value;

    public EmitterCallback(Object emitter, Object value, int kind) {
        this.kind = kind;
        this.emitter = emitter;
        this.value = value;
    }

    @Override
    public final void run() {
        ((SingleEmitter) this.emitter).onSuccess(this.value);
    }
}
