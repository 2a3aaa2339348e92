/*
 * Bundles an owner, a payload and a kind number into one object that serves several callback
 * interfaces. Each callback method casts owner and payload to the types its body needs, so a
 * mismatched pair fails with ClassCastException only when that method runs. Only invoke consults
 * kind.
 */
package app.callbacks;

import com.velretec.music.ui.screens.friends.FriendsFragment;
import com.yandex.mobile.ads.impl.fo;
import com.yandex.mobile.ads.impl.k9_2;
import com.yandex.mobile.ads.impl.m90;
import com.yandex.mobile.ads.impl.xm;

import java.util.ArrayList;
import java.util.Map;

import app.callbacks3.g0_2;

public final class ActionCallback implements t3.b_2.a_2, t5.m.a_2, de.a_2, m90.a_2 {
    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public final Object B() {
        p_2 repository = (p_2) this.owner;
        Map<String, Integer> entries = (Map) this.payload;
        for (Map.Entry<String, Integer> entry : entries.entrySet()) {
            // Each map entry is reported with its Integer value first and its String key last,
            // always with INVALID_PAYLOD. An empty map makes no call.
            repository.i.g(entry.getValue().intValue(), o3.c_2.a_2.INVALID_PAYLOD, entry.getKey());
        }
        return null;
    }

    @Override
    public final void invoke(Object value) {
        switch (this.kind) {
            case 1: {
                g0_2 callback = (g0_2) value;
                callback.h();
                return;
            }
            case 3: {
                fo.j((k9_2.a_2) this.owner, (Exception) this.payload, (k9_2) value);
                return;
            }
            // Every kind except 1 and 3, including 2, lands here, so payload must then be an xm.
            default: {
                fo.D((k9_2.a_2) this.owner, (xm) this.payload, (k9_2) value);
                return;
            }
        }
    }

    public ActionCallback(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        zd.m emitter = (zd.m) this.owner;
        ArrayList list = (ArrayList) this.payload;
        int initialPage = FriendsFragment.initialPage;
        ((le.a_2.a_3) emitter).b(list);
    }
}
