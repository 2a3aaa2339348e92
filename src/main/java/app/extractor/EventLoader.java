/*
 * Turns cursor rows into b_2 entries appended to the list in events, taking each payload either
 * from the row itself or from a query on event_payloads. invoke instead casts the same three
 * fields to other types and forwards them to fo.b0. So the types the fields must hold depend on
 * which method is called.
 */
package app.extractor;

import android.database.Cursor;

import app.media.BlobCursorHandler;

import com.yandex.mobile.ads.impl.fo;
import com.yandex.mobile.ads.impl.k9_2;
import com.yandex.mobile.ads.impl.m90;
import com.yandex.mobile.ads.impl.q90;
import com.yandex.mobile.ads.impl.zc0;

import java.util.List;
import java.util.Objects;

import app.extractor.b_2;
import app.extractor.w_2;

public final class EventLoader implements w_2.a_2, m90.a_2 {
    public final Object store;
    public final Object events;
    public final Object source;

    public EventLoader(Object store, Object events, Object source) {
        this.store = store;
        this.events = events;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        w_2 store = (w_2) this.store;
        List events = (List) this.events;
        l3.q source = (l3.q) this.source;
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(store);
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            // A nonzero column 7 means the payload bytes are in column 5 of this row; zero means
            // they must be queried.
            boolean payloadInline = cursor.getInt(7) != 0;
            l3.m.a_2 builder = l3.m.a();
            builder.f(cursor.getString(1));
            builder.e(cursor.getLong(2));
            builder.g(cursor.getLong(3));
            if (payloadInline) {
                String encoding = cursor.getString(4);
                // A null encoding in column 4 falls back to w_2.g.
                l3.l_2 payload = new l3.l_2(encoding == null ? w_2.g : new i3.b_2(encoding),
                        cursor.getBlob(5));
                ((l3.h_2.b_2) builder).c = payload;
            } else {
                // Large payloads are stored in chunks in a separate table
                String encoding = cursor.getString(4);
                // The rows for this event id are read in sequence_num order through
                // BlobCursorHandler.bytesReader.
                l3.l_2 payload = new l3.l_2(encoding == null ? w_2.g : new i3.b_2(encoding),
                        (byte[]) w_2.p(store.i()
                                .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                        new String[]{String.valueOf(eventId)}, null, null, "sequence_num"),
                                BlobCursorHandler.bytesReader));
                ((l3.h_2.b_2) builder).c = payload;
            }
            // Column 6 is optional; builder's b is set only when it is not NULL.
            if (!cursor.isNull(6)) {
                Integer code = cursor.getInt(6);
                ((l3.h_2.b_2) builder).b = code;
            }
            l3.m event = builder.c();
            events.add(new b_2(eventId, source, event));
        }
        // The results go into the events list, so the return value is always null.
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        fo.b0((k9_2.a_2) this.store, (q90) this.events, (zc0) this.source, (k9_2) obj);
    }
}
