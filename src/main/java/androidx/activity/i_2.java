/*
 * Delivers a result for a request code: it looks up the code's key, then hands the value to the
 * registered callback or, if there is none, stores it for later.
 */
package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;

import contract.ResultContract;

public final class i_2 implements Runnable {
    public final ComponentActivity$a d;
    public final int b;
    public final ResultContract.ImmediateResult c;

    public i_2(ComponentActivity$a registry, int requestCode, ResultContract.ImmediateResult result) {
        this.d = registry;
        this.b = requestCode;
        this.c = result;
    }

    @Override
    public final void run() {
        ActivityResultRegistry it = d;
        int requestCode = b;
        Object resultCode = c.value;
        String key = (String) it.a.get(requestCode);
        if (key != null) {
            ActivityResultRegistry.c_2 info = (ActivityResultRegistry.c_2) it.e.get(key);
            if (info != null) {
                androidx.activity.result.a_2 correlated = info.a;
                if (correlated != null) {
                    // Removing the key from the launched set lets the callback fire only once; a
                    // key that was not launched drops the result.
                    if (it.d.remove(key)) {
                        correlated.a(resultCode);
                    }
                    return;
                }
            }
            // This is reached when there is no info or no callback; a request code with no key
            // does nothing.
            it.g.remove(key);
            it.f.put(key, resultCode);
        }
    }
}
