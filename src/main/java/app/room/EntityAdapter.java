/*
 * Runs one shared, reusable SQL statement against a single entity or a batch. A subclass supplies
 * the query text and binds an entity's values. Each handle method acquires the statement, binds
 * and executes it per entity, sums the affected-row counts and releases the statement in a finally
 * block.
 */
package app.room;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityAdapter<T> extends androidx.room.SharedSQLiteStatement {

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    @Override
    public abstract String createQuery();

    /**
     * Returns the rows changed by this one entity; release runs even when bind or execution
     * throws.
     */
    public final int handle(T entity) {
        SupportSQLiteStatement acquire = acquire();
        try {
            bind(acquire, entity);
            return acquire.executeUpdateDelete();
        } finally {
            release(acquire);
        }
    }

    /**
     * One statement is acquired for the whole batch and rebound per entity: three entities
     * touching one row each return 3, and an empty iterable returns 0.
     */
    public final int handleMultiple(Iterable<? extends T> iterable) {
        Intrinsics.checkNotNullParameter(iterable, "entities");
        SupportSQLiteStatement acquire = acquire();
        try {
            Iterator<? extends T> it = iterable.iterator();
            int count = 0;
            while (it.hasNext()) {
                bind(acquire, it.next());
                count += acquire.executeUpdateDelete();
            }
            return count;
        } finally {
            release(acquire);
        }
    }

    public final int handleMultiple(T[] entities) {
        Intrinsics.checkNotNullParameter(entities, "entities");
        SupportSQLiteStatement acquire = acquire();
        try {
            int count = 0;
            for (int index = 0; index < entities.length; index++) {
                bind(acquire, entities[index]);
                count += acquire.executeUpdateDelete();
            }
            return count;
        } finally {
            release(acquire);
        }
    }

    /**
     * Java requires the super call first, so the null check can only follow it.
     */
    public EntityAdapter(androidx.room.RoomDatabase database) {
        super(database);
        Intrinsics.checkNotNullParameter(database, "database");
    }
}
