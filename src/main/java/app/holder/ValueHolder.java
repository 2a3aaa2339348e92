/*
 * Wraps either an InitResult or a PendingTask in a single untyped final field.
 */
package app.holder;

import app.tasks.PendingTask;

import measurement.InitResult;

public final class ValueHolder {

    public final Object value;

    public ValueHolder(InitResult result) {
        value = result;
    }

    public ValueHolder(PendingTask task) {
        value = task;
    }
}
