/*
 * Deletes events older than a cutoff, after counting them per transport_name and passing that
 * count to a ForwardingCallback of kind 0.
 */
package app.extractor;

import android.database.sqlite.SQLiteDatabase;

import java.util.Objects;

import app.extractor.w_2;

public final class EventPurger implements w_2.a_2 {

    public final long cutoffMs;
    public final w_2 store;

    public EventPurger(w_2 store, long cutoffMs) {
        this.store = store;
        this.cutoffMs = cutoffMs;
    }

    @Override
    public final Object apply(Object writableDb) {
        w_2 store = this.store;
        Objects.requireNonNull(store);
        String[] args = {String.valueOf(this.cutoffMs)};
        w_2.p(
                ((SQLiteDatabase) writableDb).rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args),
                new ForwardingCallback(store, 0));
        // Runs after the count so the counted rows still exist. With cutoff 1000, a row at 999 is
        // deleted and one at 1000 is kept; the number of deleted rows is returned.
        int _result = ((SQLiteDatabase) writableDb).delete("events", "timestamp_ms < ?", args);
        return _result;
    }
}
