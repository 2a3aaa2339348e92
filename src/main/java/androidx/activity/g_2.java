package androidx.activity;

import functions.Invokable;

public final class g_2 implements Invokable {
    public final ComponentActivity b;

    public g_2(ComponentActivity b) {
        this.b = b;
    }

    @Override
    public final Object invoke() {
        // The call returns null because the action has no result.
        b.reportFullyDrawn();
        return null;
    }
}
