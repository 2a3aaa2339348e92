package app.div.patch;

import cancellation.Cancellable;

/**
 * Cancellable that does nothing.
 */
public final class NoOpCancellable implements Cancellable {
    /**
     * Calling cancel any number of times has no effect.
     */
    @Override
    public void cancel() {
    }
}
