/*
 * Registry event with three listener paths chosen by kind. Kinds 0 and 1 send a single callback.
 * Any other kind sends two value callbacks and needs the payload to be an IntValue.
 */
package app.callbacks3;

import app.events.ListenerRegistry;
import app.values.IntValue;

public final class SwitchingAction implements ListenerRegistry.Event {
    public final EventListener.EventContext eventContext;
    public final Object payload;
    public final int kind;

    public SwitchingAction(EventListener.EventContext eventContext, Object payload, int kind) {
        this.kind = kind;
        this.eventContext = eventContext;
        this.payload = payload;
    }

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((EventListener) obj).onObjectEvent();
                return;
            case 1:
                ((EventListener) obj).onObjectUpdate();
                return;
            default:
                // The cast runs before any callback, so a payload of the wrong type throws before
                // the listener is notified.
                IntValue intValue = (IntValue) this.payload;
                EventListener listener = (EventListener) obj;
                // onValueChanged always comes before onValueUpdated.
                listener.onValueChanged();
                int value = intValue.value;
                listener.onValueUpdated();
                return;
        }
    }
}
