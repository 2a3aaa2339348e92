/*
 * Listener whose four event callbacks are empty, so a subclass overrides only the ones it needs;
 * notifyAttached forwards its event to onNotified.
 */
package app.media;

public class EmptyEventListener implements EventSource.Listener {

	public EmptyEventListener() {
	}

	@Override
	public void onAttached(EventSource event) {
	}

	@Override
	public void onDetached(EventSource event) {
	}

	@Override
	public void onRemoved(EventSource event) {
	}

	@Override
	public void onCleared(EventSource event) {
	}

	@Override
	public final void notifyAttached(EventSource event) {
		onNotified(event);
	}

	@Override
	public final void notifyDetached(EventSource event) {
		onAttached(event);
	}

}
