/*
 * Wraps an event context, a flag and an int code as a registry event; invoking it calls
 * onFlagWithReason on the EventListener without passing those values.
 */
package app.callbacks3;

import app.events.ListenerRegistry;

public final class FlagWithReasonAction implements ListenerRegistry.Event {
    public final EventListener.EventContext eventContext;
    public final boolean flag;
    public final int code;

    public FlagWithReasonAction(EventListener.EventContext eventContext, boolean flag, int code) {
        this.eventContext = eventContext;
        this.flag = flag;
        this.code = code;
    }

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        ((EventListener) obj).onFlagWithReason();
    }
}
