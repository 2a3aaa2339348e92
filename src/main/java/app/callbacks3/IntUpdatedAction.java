/*
 * Wraps an event context and an int as a registry event; invoking it calls onIntUpdated on the
 * EventListener without passing either value.
 */
package app.callbacks3;

import app.events.ListenerRegistry;

public final class IntUpdatedAction implements ListenerRegistry.Event {
    public final EventListener.EventContext eventContext;
    public final int value;

    public IntUpdatedAction(EventListener.EventContext eventContext, int value) {
        this.eventContext = eventContext;
        this.value = value;
    }

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        ((EventListener) obj).onIntUpdated();
    }
}
