/*
 * Holds two objects and a kind, and serves two roles. As a deferred handler it passes one provider
 * to both stored objects in order. As a registry event it picks one listener callback by kind.
 */
package app.callbacks3;

import app.components.ComponentState;
import app.events.ListenerRegistry;
import app.inject.Deferred;
import app.inject.Provider;

public final class ActionPairSelector implements ListenerRegistry.Event, Deferred.Handler {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionPairSelector(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // Deferred.Handler
    public final void handle(Provider provider) {
        Deferred.Handler firstHandler = (Deferred.Handler) this.first;
        Deferred.Handler secondHandler = (Deferred.Handler) this.second;
        int marker = ComponentState.marker;
        // The first handler finishes before the second starts, and both must be Deferred.Handler
        // or the cast throws.
        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        // Kind 0 sends onPairAttached, and every other kind, including negative ones, sends
        // onPairDetached.
        switch (this.kind) {
            case 0:
                ((EventListener) obj).onPairAttached();
                return;
            default:
                ((EventListener) obj).onPairDetached();
                return;
        }
    }
}
