/*
 * Wraps an event context and a boolean as a registry event; invoking it calls onSwitchChanged on
 * the EventListener without passing either value.
 */
package app.callbacks3;

import app.events.ListenerRegistry;

public final class SwitchChangedAction implements ListenerRegistry.Event {
    public final EventListener.EventContext eventContext;
    public final boolean flag;

    public SwitchChangedAction(EventListener.EventContext eventContext, boolean flag) {
        this.eventContext = eventContext;
        this.flag = flag;
    }

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        ((EventListener) obj).onSwitchChanged();
    }
}
