/*
 * Wraps another open helper: the database name and the write-ahead-logging setting pass straight
 * to delegate, while close goes to the separately held database wrapper.
 */
package app.room;

import java.util.Objects;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

public final class DelegatingOpenHelper implements SqlOpenHelper, Lifecycle {

    /**
     * Must be set before getDatabaseName or setWriteAheadLoggingEnabled is called, since both
     * dereference it without a check.
     */
    public SqlOpenHelper delegate;
    /**
     * Dereferenced by close without a null check.
     */
    public DelegatingDatabase database;

    public final static class DelegatingDatabase implements SqlDatabase {
        @Override
        public final void close() {
            throw null;
        }
    }

    @Override
    public final SqlDatabase getWritableDatabase() {
        Objects.requireNonNull(database);
        throw null;
    }

    @Override
    public final SqlOpenHelper getDelegate() {
        return delegate;
    }

    @Override
    public final void close() {
        database.close();
    }

    @Override
    public final String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }
}
