/*
 * Holds an owner, a payload and a kind for three callback interfaces. B hands the payload iterable
 * to the owner repository's c.v, and g forwards the payload Intent to the owner's a. invoke calls
 * methods on its g0_2 argument, chosen by kind.
 */
package app.callbacks;

import android.content.Intent;

import app.callbacks3.g0_2;

public final class IntentCallback implements t3.b_2.a_2, t5.m.a_2, i7.d_2 {
    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public final Object B() {
        p_2 repository = (p_2) this.owner;
        Iterable entry = (Iterable) this.payload;
        repository.c.v(entry);
        return null;
    }

    @Override
    public final void g(i7.i_2 info) {
        p9.h_2 target = (p9.h_2) this.owner;
        Intent arg = (Intent) this.payload;
        int ignored = p9.h_2.g;
        target.a(arg);
    }

    @Override
    public final void invoke(Object value) {
        switch (this.kind) {
            case 1: {
                g0_2 callback = (g0_2) value;
                // Kind 1 makes two calls in this order, f() then i().
                callback.f();
                callback.i();
                return;
            }
            case 2: {
                ((g0_2) value).H();
                return;
            }
            // Kinds other than 1 and 2 call Y().
            default: {
                ((g0_2) value).Y();
                return;
            }
        }
    }

    public IntentCallback(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
