/*
 * Wraps an event context and a boolean as a registry event that, when invoked, sends two callbacks
 * to the same EventListener.
 */
package app.callbacks3;

import app.events.ListenerRegistry;

public final class ActionPairFlagged implements ListenerRegistry.Event {
    public final EventListener.EventContext eventContext;
    public final boolean flag;

    public ActionPairFlagged(EventListener.EventContext eventContext, boolean flag) {
        this.eventContext = eventContext;
        this.flag = flag;
    }

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        EventListener listener = (EventListener) obj;
        // onFlagChanged always runs before onFlagUpdated, and neither receives the stored context
        // or flag.
        listener.onFlagChanged();
        listener.onFlagUpdated();
    }
}
