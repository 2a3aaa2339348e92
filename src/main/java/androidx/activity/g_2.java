/*
 * A no-argument callback that reports the held activity as fully drawn and returns null.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class g_2 implements Function0 {
    public final ComponentActivity b;

    public g_2(ComponentActivity b) {
        this.b = b;
    }

    @Override
    public final Object invoke() {
        b.reportFullyDrawn();
        return null;
    }
}
