/*
 * Wraps an event context and a float value as a registry event; invoking it casts the listener to
 * EventListener and calls onFloatChanged, passing neither field.
 */
package app.callbacks3;

import app.events.ListenerRegistry;

public final class ActionFloat implements ListenerRegistry.Event {
    public final EventListener.EventContext eventContext;
    public final float value;

    public ActionFloat(EventListener.EventContext eventContext, float value) {
        this.eventContext = eventContext;
        this.value = value;
    }

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        ((EventListener) obj).onFloatChanged();
    }
}
