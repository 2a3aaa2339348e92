/*
 * Supplies a saved-state Bundle from a source chosen by kind: 0 snapshots a ComponentActivity's
 * result registry, 1 asks a FragmentManager, and any other value goes to y_2.a. The object passed
 * in must match the kind, or the cast in a fails.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.y_2;

import java.util.ArrayList;

public final class f_2 implements androidx.savedstate.a_2.b_2 {
    public final int a;
    public final Object b;

    public f_2(Object object, int kind) {
        this.a = kind;
        this.b = object;
    }

    @Override
    public final Bundle a() {
        switch (a) {
            case 0: {
                ComponentActivity activity = (ComponentActivity) b;
                Bundle bundle = new Bundle();
                ActivityResultRegistry registry = activity.k;
                // The lists are fresh copies and the pending bundle is a clone, so later registry
                // changes do not alter the saved bundle.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(registry.b.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(registry.b.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.g.clone());
                return bundle;
            }
            case 1:
                return ((FragmentManager) b).c0();
            default:
                return y_2.a((y_2) b);
        }
    }
}
