/*
 * Bundles two stored objects whose types depend on which interface method is called. As a registry
 * event, the kind picks the call, and kinds 2, 3 and the default each pass first, second and the
 * listener to a different fo helper. As a continuation it drops the entry for a key from a request
 * tracker's pending set. The remaining methods forward both stored objects and their arguments to
 * static helpers.
 */
package app.callbacks3;

import com.yandex.mobile.ads.exo.metadata.Metadata;
import com.yandex.mobile.ads.impl.ct0;
import com.yandex.mobile.ads.impl.fo;
import com.yandex.mobile.ads.impl.g20;
import com.yandex.mobile.ads.impl.i20;
import com.yandex.mobile.ads.impl.k9_2;
import com.yandex.mobile.ads.impl.l4_2;
import com.yandex.mobile.ads.impl.lp;
import com.yandex.mobile.ads.impl.m90;
import com.yandex.mobile.ads.impl.n4_2;
import com.yandex.mobile.ads.impl.p21;
import com.yandex.mobile.ads.impl.v91;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import app.events.ListenerRegistry;
import app.messaging.RequestTracker;
import app.tasks.Continuation;
import app.tasks.Task;

import java.util.List;

public final class MetadataActionBinder implements ListenerRegistry.Event, Continuation, m90.a_2, lp.g_2.a_2, l4_2.a_2, i20.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MetadataActionBinder(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((EventListener) obj).onPairReceived();
                return;
            case 2:
                // Kind 2 needs second to be an Exception, and kind 3 needs a Metadata.
                fo.t((k9_2.a_2) this.first, (Exception) this.second, (k9_2) obj);
                return;
            case 3:
                fo.g0((k9_2.a_2) this.first, (Metadata) this.second, (k9_2) obj);
                return;
            // Kind 1 and any kind above 3 land here and need second to be a ct0.
            default:
                fo.d0((k9_2.a_2) this.first, (ct0) this.second, (k9_2) obj);
                return;
        }
    }

    @Override // com.yandex.mobile.ads.impl.i20.a_2
    public final void a(g20 g20Value) {
        p21.a((p21) this.first, (p21.a_2) this.second, g20Value);
    }

    @Override // lp.g_2.a_2
    public final List a(int i, v91 v91Value, int[] values) {
        return lp.h((lp.c_2) this.first, (String) this.second, i, v91Value, values);
    }

    @Override // Continuation
    public final Object then(Task task) {
        RequestTracker tracker = (RequestTracker) this.first;
        String key = (String) this.second;
        // Removal happens under the tracker's own lock, so other code that locks the tracker sees
        // it complete.
        synchronized (tracker) {
            tracker.pending.remove(key);
        }
        // The incoming task itself is returned, not its result, so failures pass through
        // unchanged.
        return task;
    }

    @Override // com.yandex.mobile.ads.impl.l4_2.a_2
    public final void a() {
        n4_2.a((n4_2) this.first, (VideoAd) this.second);
    }
}
