/*
 * Holds one ProgressCallback in a final field set at construction.
 */
package com.parse;

public final class ProgressCallbackWrapper implements ProgressCallback {
public final ProgressCallback callback;

public ProgressCallbackWrapper(ProgressCallback callback) {
this.callback = callback;
}
}
