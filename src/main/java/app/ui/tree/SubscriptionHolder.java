/*
 * Holds gb.e_2 subscriptions. Adding a subscription and the e step both go through static c.b_2
 * helpers that receive this holder, and release simply runs e.
 */
package app.ui.tree;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionHolder implements wc.a_2 {
    public final ArrayList<gb.e_2> subscriptions = new ArrayList<>();

    @Override
    public final void a(gb.e_2 disposable) {
        c.b_2.c(this, disposable);
    }

    @Override
    public final void e() {
        c.b_2.d(this);
    }

    @Override
    public final List<gb.e_2> getSubscriptions() {
        return this.subscriptions;
    }

    @Override
    public final void release() {
        e();
    }
}
