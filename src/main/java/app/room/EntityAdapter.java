package app.room;

import java.util.Iterator;

import checks.ParameterChecks;
import sqlite.SqlStatement;

/**
 * Runs one prepared statement per entity: subclasses supply the SQL through createQuery and fill
 * its parameters through bind.
 */
public abstract class EntityAdapter<T> extends EventDatabase {

    public abstract void bind(SqlStatement statement, T entity);

    @Override
    public abstract String createQuery();

    public final int handle(T entity) {
        SqlStatement acquire = acquire();
        try {
            bind(acquire, entity);
            return acquire.executeUpdate();
        } finally {
            // Released in finally so the statement is returned even when bind or executeUpdate
            // throws.
            release(acquire);
        }
    }

    public final int handleMultiple(Iterable<? extends T> iterable) {
        ParameterChecks.checkParameter(iterable, "entities");
        SqlStatement acquire = acquire();
        try {
            Iterator<? extends T> it = iterable.iterator();
            int count = 0;
            while (it.hasNext()) {
                bind(acquire, it.next());
                // Sums affected-row counts across entities; an empty iterable runs no update and
                // returns 0.
                count += acquire.executeUpdate();
            }
            return count;
        } finally {
            release(acquire);
        }
    }

    public final int handleMultiple(T[] entities) {
        ParameterChecks.checkParameter(entities, "entities");
        SqlStatement acquire = acquire();
        try {
            int count = 0;
            // Same contract as the Iterable overload; an empty array returns 0.
            for (int index = 0; index < entities.length; index++) {
                bind(acquire, entities[index]);
                count += acquire.executeUpdate();
            }
            return count;
        } finally {
            release(acquire);
        }
    }

    public EntityAdapter(BaseDatabase database) {
        super(database);
        ParameterChecks.checkParameter(database, "database");
    }
}
