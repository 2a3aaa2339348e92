/*
 * Holds a value that is either built on the first get by a producer or, with the database
 * constructor, set up front to an empty set that compares its elements by reference.
 */
package app.room;

import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.IdentityHashMap;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class LazyHolder {
    public Object value;
    public final Object source;

    public LazyHolder(Function0 producer) {
        this.source = producer;
    }

    /**
     * No locking: the null check and the store are separate steps. If the producer returns null,
     * or value is cleared in between, get throws instead of returning null.
     */
    public final Object get() {
        if (value == null) {
            value = ((Function0) source).invoke();
        }
        Object result = value;
        if (result != null) {
            return result;
        } else {
            throw new ConcurrentModificationException("Set to null by another thread");
        }
    }

    public LazyHolder(androidx.room.RoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        this.source = database;
        Set set = Collections.newSetFromMap(new IdentityHashMap());
        Intrinsics.checkNotNullExpressionValue(set, "newSetFromMap(IdentityHashMap())");
        this.value = set;
    }
}
