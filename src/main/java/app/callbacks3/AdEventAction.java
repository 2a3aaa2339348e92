/*
 * Registry event whose kind picks the target. Kind 0 sends onPairEvent to an EventListener. Every
 * other kind passes both stored objects and the listener to fo.Z.
 */
package app.callbacks3;

import com.yandex.mobile.ads.impl.fo;
import com.yandex.mobile.ads.impl.k9_2;
import com.yandex.mobile.ads.impl.m90;
import com.yandex.mobile.ads.impl.zp;

import app.events.ListenerRegistry;

public final class AdEventAction implements ListenerRegistry.Event, m90.a_2 {
    public final Object first;
    public final Object second;
    public final int kind;

    public AdEventAction(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((EventListener) obj).onPairEvent();
                return;
            default:
                // Here the listener must be a k9_2, first a k9_2.a_2 and second a zp, or the casts
                // throw.
                fo.Z((k9_2.a_2) this.first, (zp) this.second, (k9_2) obj);
                return;
        }
    }
}
