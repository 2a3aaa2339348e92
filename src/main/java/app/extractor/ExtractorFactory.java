/*
 * Pairs a kind-switched set of argument checks with a few callbacks, much like ConfigValidator but
 * with its own kind numbering. The shared constant instances each carry one kind. e delegates to
 * createExtractors: kind 4 gets an h4.b_2 and every other kind an n4.c0_2. d and isValid check
 * strings for non-empty, longs for non-negative, one double for the range 0 to 1, and lists for at
 * least one element. The remaining methods pass components through, forward to b(), or turn a
 * Throwable into a timeout exception.
 */
package app.extractor;

import android.net.Uri;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;
import java.util.Map;

import pd.c1_2;
import pd.d1_2;
import pd.g0_2;
import pd.j1_2;
import pd.m1_2;
import pd.o0_2;
import pd.p0_2;
import pd.t0;
import pd.x0_2;
import pd.y0_2;

import app.extractor.w_2;

import t5.f0_2;

/**
 * The kind given to the constructor decides the branch of createExtractors, d and isValid; the
 * other methods ignore it.
 */
public final class ExtractorFactory implements w_2.a_2, t5.e_2, e4.l_2, w8.f_2, yc.m, yc.g_2 {
    public static final ExtractorFactory KIND_1 = new ExtractorFactory(1);
    public static final ExtractorFactory KIND_4 = new ExtractorFactory(4);
    public static final ExtractorFactory KIND_5 = new ExtractorFactory(5);
    public static final ExtractorFactory KIND_6 = new ExtractorFactory(6);
    public static final ExtractorFactory KIND_7 = new ExtractorFactory(7);
    public static final ExtractorFactory KIND_8 = new ExtractorFactory(8);
    public static final ExtractorFactory KIND_9 = new ExtractorFactory(9);
    public static final ExtractorFactory KIND_10 = new ExtractorFactory(10);
    public static final ExtractorFactory KIND_12 = new ExtractorFactory(12);
    public static final ExtractorFactory KIND_13 = new ExtractorFactory(13);
    public static final ExtractorFactory KIND_14 = new ExtractorFactory(14);
    public static final ExtractorFactory KIND_16 = new ExtractorFactory(16);
    public static final ExtractorFactory KIND_17 = new ExtractorFactory(17);
    public static final ExtractorFactory KIND_18 = new ExtractorFactory(18);
    public static final ExtractorFactory KIND_19 = new ExtractorFactory(19);
    public static final ExtractorFactory KIND_20 = new ExtractorFactory(20);
    public static final ExtractorFactory KIND_21 = new ExtractorFactory(21);
    public static final ExtractorFactory KIND_22 = new ExtractorFactory(22);
    public static final ExtractorFactory KIND_23 = new ExtractorFactory(23);
    public static final ExtractorFactory KIND_24 = new ExtractorFactory(24);
    public static final ExtractorFactory KIND_25 = new ExtractorFactory(25);
    public static final ExtractorFactory KIND_26 = new ExtractorFactory(26);
    public static final ExtractorFactory KIND_28 = new ExtractorFactory(28);
    public static final ExtractorFactory KIND_29 = new ExtractorFactory(29);
    /**
     * Selects the branch in createExtractors, d and isValid.
     */
    public final int kind;

    /**
     * Returns a new one-element array on each call, so extractor instances are never shared
     * between calls.
     */
    public final e4.h_2[] createExtractors() {
        e4.h_2[] extractors;
        if (this.kind != 4) {
            extractors = new e4.h_2[1];
            // The arguments are passed through as written: 1, an f0_2 built from 0L, and a new
            // n4.g_2.
            extractors[0] = new n4.c0_2(1, new f0_2(0L), new n4.g_2());
        } else {
            extractors = new e4.h_2[1];
            extractors[0] = new h4.b_2();
        }
        return extractors;
    }

    @Override
    public final boolean d(Object obj) {
        // Each static read below initializes the class that holds it.
        switch (this.kind) {
            // Returns true without casting or inspecting the argument.
            case 7: {
                obj = yc.d_2.a;
                return true;
            }
            case 8: {
                String str = (String) obj;
                q2.c_2.p(str, "it");
                // Same result as the >= 1 tests below, since a length is never negative.
                return str.length() > 0;
            }
            case 9: {
                String str = (String) obj;
                obj = pd.d_2.a_6;
                q2.c_2.p(str, "it");
                return str.length() >= 1;
            }
            case 10: {
                long longValue = ((Long) obj).longValue();
                obj = pd.h_2.e;
                return longValue >= 0;
            }
            case 11: {
                String str = (String) obj;
                obj = pd.j_2.f;
                q2.c_2.p(str, "it");
                return str.length() >= 1;
            }
            case 12: {
                String str = (String) obj;
                obj = pd.k_2.g_4;
                q2.c_2.p(str, "it");
                return str.length() >= 1;
            }
            case 15:
                // The only branch with no static read before the check.
                return ((Long) obj).longValue() >= 0;
            case 16: {
                long longValue = ((Long) obj).longValue();
                obj = g0_2.d;
                return longValue >= 0;
            }
            case 18: {
                long longValue = ((Long) obj).longValue();
                obj = o0_2.N;
                return longValue >= 0;
            }
            case 19: {
                String str = (String) obj;
                obj = p0_2.N;
                q2.c_2.p(str, "it");
                return str.length() >= 1;
            }
            case 22: {
                long longValue = ((Long) obj).longValue();
                obj = t0.e_4;
                return longValue >= 0;
            }
            case 23: {
                String str = (String) obj;
                obj = x0_2.c;
                q2.c_2.p(str, "it");
                return str.length() >= 1;
            }
            case 24: {
                double doubleValue = ((Double) obj).doubleValue();
                obj = y0_2.D;
                // Both ends are included: 0.0 and 1.0 pass, -0.1 and 1.5 fail, and NaN fails
                // because both comparisons are false.
                return 0.0d <= doubleValue && doubleValue <= 1.0d;
            }
            case 25: {
                String str = (String) obj;
                obj = c1_2.D;
                q2.c_2.p(str, "it");
                return str.length() >= 1;
            }
            case 27: {
                String str = (String) obj;
                obj = d1_2.h;
                q2.c_2.p(str, "it");
                return str.length() >= 1;
            }
            // Covers every kind not listed, so such a kind given a String would fail the Long
            // cast.
            default: {
                long longValue = ((Long) obj).longValue();
                obj = j1_2.a_6;
                return longValue >= 0;
            }
        }
    }

    @Override
    public final e4.h_2[] e(Uri uri, Map map) {
        // Both branches read the same static field, so kind only matters inside createExtractors.
        switch (this.kind) {
            case 4: {
                int ignored = e4.k_2.a;
                break;
            }
            default: {
                int ignored = e4.k_2.a;
                break;
            }
        }
        return createExtractors();
    }

    @Override
    public final boolean isValid(List list) {
        // Every branch needs at least one element, so an empty list gives false for any kind.
        switch (this.kind) {
            case 13: {
                Object companion = pd.m.l_2.d_4;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            case 14: {
                Object companion = pd.r_2.i_3;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            case 17: {
                Object companion = o0_2.N;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            case 20: {
                Object companion = p0_2.N;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            case 21: {
                Object companion = p0_2.N;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            case 26: {
                Object companion = c1_2.D;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            // Covers every kind not listed above, including the ones d handles.
            default: {
                Object companion = m1_2.c;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
        }
    }

    public ExtractorFactory(int i) {
        this.kind = i;
    }

    @Override
    public final List a(ComponentRegistrar componentRegistrar) {
        // Hands back whatever the registrar returns, with no copy or filter.
        return componentRegistrar.getComponents();
    }

    /**
     * Calls b() for every kind, while ConfigValidator.accept calls a() for kind 2.
     */
    @Override
    public final void accept(Object obj) {
        ((com.google.android.exoplayer2.drm.e_2.a_2) obj).b();
    }

    @Override
    public final Object apply(Object obj) {
        // Never returns normally: any Throwable becomes a t3.a_2 with the fixed timeout message
        // and the original passed as its second argument.
        Throwable th = (Throwable) obj;
        Object ignored = w_2.g;
        throw new t3.a_2("Timed out while trying to acquire the lock.", th);
    }
}
