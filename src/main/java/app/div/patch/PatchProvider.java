/*
 * Contract that creates a Cancellable patch; DEFAULT_INDEX is computed once, when the interface
 * initializes.
 */
package app.div.patch;

import cancellation.Cancellable;

public interface PatchProvider {
    int DEFAULT_INDEX = initDefaultIndex();

    static int initDefaultIndex() {
        return 0;
    }

    Cancellable createPatch();
}
