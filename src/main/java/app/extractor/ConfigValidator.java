/*
 * Groups many small callbacks in one class, each picked by the int kind fixed at construction. The
 * shared constant instances each carry one kind. The methods d, isValid and accept switch on kind.
 * Most branches first read a static field of some other class and then check the argument: a
 * string must be non-empty, a long must not be negative, a list must hold at least one element.
 * The other methods ignore kind: a target SDK string, a codec ranking, a cursor row test, a
 * one-element extractor array and a cache key.
 */
package app.extractor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;

import com.velretec.music.App;
import com.yandex.mobile.ads.common.InitializationListener;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import pd.c1_2;
import pd.h0_2;
import pd.o0_2;
import pd.p0_2;
import pd.t0;
import pd.x0_2;
import pd.y0_2;

import app.extractor.w_2;

import t5.i0_2;

/**
 * One instance can serve as any of the implemented interfaces, so the same kind value is used by
 * whichever method the caller invokes.
 */
public final class ConfigValidator implements w_2.a_2, t5.e_2, e4.l_2, p4.p_2.f_2, s5.i_2, r9.f_2.a_2, i7.a_2, InitializationListener, yc.m, yc.g_2 {
    /**
     * Each shared instance is built once, when the class loads, and fixes one kind value;
     * instances differ only in the switch-based methods.
     */
    public static final ConfigValidator KIND_0 = new ConfigValidator(0);
    public static final ConfigValidator KIND_1 = new ConfigValidator(1);
    public static final ConfigValidator KIND_3 = new ConfigValidator(3);
    public static final ConfigValidator KIND_4 = new ConfigValidator(4);
    public static final ConfigValidator KIND_5 = new ConfigValidator(5);
    public static final ConfigValidator KIND_6 = new ConfigValidator(6);
    public static final ConfigValidator KIND_7 = new ConfigValidator(7);
    public static final ConfigValidator KIND_8 = new ConfigValidator(8);
    public static final ConfigValidator KIND_9 = new ConfigValidator(9);
    public static final ConfigValidator KIND_10 = new ConfigValidator(10);
    public static final ConfigValidator KIND_11 = new ConfigValidator(11);
    public static final ConfigValidator KIND_12 = new ConfigValidator(12);
    public static final ConfigValidator KIND_13 = new ConfigValidator(13);
    public static final ConfigValidator KIND_15 = new ConfigValidator(15);
    public static final ConfigValidator KIND_17 = new ConfigValidator(17);
    public static final ConfigValidator KIND_18 = new ConfigValidator(18);
    public static final ConfigValidator KIND_19 = new ConfigValidator(19);
    public static final ConfigValidator KIND_20 = new ConfigValidator(20);
    public static final ConfigValidator KIND_22 = new ConfigValidator(22);
    public static final ConfigValidator KIND_23 = new ConfigValidator(23);
    public static final ConfigValidator KIND_24 = new ConfigValidator(24);
    public static final ConfigValidator KIND_25 = new ConfigValidator(25);
    public static final ConfigValidator KIND_26 = new ConfigValidator(26);
    public static final ConfigValidator KIND_27 = new ConfigValidator(27);
    public static final ConfigValidator KIND_28 = new ConfigValidator(28);
    public static final ConfigValidator KIND_29 = new ConfigValidator(29);
    /**
     * Selects the branch in d, isValid and accept; every other method ignores it.
     */
    public final int kind;

    @Override
    public final String b(Object obj) {
        // When getApplicationInfo gives null the result is an empty string; otherwise the version
        // as text, for example 30 becomes "30".
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        String valueOf = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
        return valueOf;
    }

    @Override
    public final int c(Object obj) {
        p4.l_2 codecInfo = (p4.l_2) obj;
        Pattern pattern = p4.p_2.a;
        String str = codecInfo.a;
        // Names with either prefix rank 1, for example "OMX.google.aac.decoder" gives 1.
        if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
            return 1;
        }
        // The one exact name scores -1 only while i0_2.a is below 26; for example 25 gives -1 and
        // 26 gives 0, as does every other name.
        return i0_2.a < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0;
    }

    @Override
    public final boolean d(Object obj) {
        // Each static read below initializes the class that holds it.
        switch (this.kind) {
            // Accepts any value without looking at it; the cast only forces a ClassCastException
            // for a non-string.
            case 11: {
                String str = (String) obj;
                obj = yc.d_2.a;
                return true;
            }
            case 12: {
                String str = (String) obj;
                q2.c_2.p(str, "it");
                // For a string, length > 0 and length >= 1 are the same test, so this case behaves
                // like the others apart from the static read.
                return str.length() > 0;
            }
            case 13: {
                String str = (String) obj;
                obj = pd.d_2.a_6;
                q2.c_2.p(str, "it");
                return str.length() >= 1;
            }
            case 14: {
                long longValue = ((Long) obj).longValue();
                obj = pd.h_2.e;
                // Zero passes and -1 fails; a null Long would throw on unboxing.
                return longValue >= 0;
            }
            case 15: {
                String str = (String) obj;
                obj = pd.j_2.f;
                q2.c_2.p(str, "it");
                return str.length() >= 1;
            }
            case 16: {
                String str = (String) obj;
                obj = pd.l_2.g;
                q2.c_2.p(str, "it");
                return str.length() >= 1;
            }
            case 19:
                // The only branch with no static read before the check.
                return ((Long) obj).longValue() >= 0;
            case 20: {
                long longValue = ((Long) obj).longValue();
                obj = h0_2.d_4;
                return longValue >= 0;
            }
            case 21: {
                long longValue = ((Long) obj).longValue();
                obj = o0_2.N;
                return longValue >= 0;
            }
            case 26: {
                long longValue = ((Long) obj).longValue();
                obj = t0.e_4;
                return longValue >= 0;
            }
            // Covers every kind not listed above, so such a kind given a Long would fail the
            // String cast.
            default: {
                String str = (String) obj;
                obj = x0_2.c;
                q2.c_2.p(str, "it");
                return str.length() >= 1;
            }
        }
    }

    @Override
    public final boolean isValid(List list) {
        // Every branch accepts exactly the lists with at least one element, so an empty list gives
        // false whatever the kind; the branches differ only in which class's static field is read
        // first.
        switch (this.kind) {
            case 17: {
                Object companion = pd.m.l_2.d_4;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            case 18: {
                Object companion = pd.r_2.i_3;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            case 22: {
                Object companion = o0_2.N;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            case 23: {
                Object companion = p0_2.N;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            case 24: {
                Object companion = p0_2.N;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            case 25: {
                Object companion = p0_2.N;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            case 28: {
                Object companion = y0_2.D;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
            // Covers every kind not listed above.
            default: {
                Object companion = c1_2.D;
                q2.c_2.p(list, "it");
                return list.size() >= 1;
            }
        }
    }

    public ConfigValidator(int i) {
        this.kind = i;
    }

    @Override
    public final Object a(i7.i_2 input) {
        // The input is never read, and the boxed 403 is returned for every call.
        Object ignored = p9.k_2.c;
        return 403;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 2 calls a() on its argument, and every other kind releases the field b. An argument
        // of the other type throws ClassCastException.
        switch (this.kind) {
            case 2:
                ((com.google.android.exoplayer2.drm.e_2.a_2) obj).a();
                return;
            default:
                ((z4.d0_2.b_2) obj).b.release();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        Object ignored = w_2.g;
        // True when the query returned at least one row; a cursor with zero rows gives false.
        return cursor.getCount() > 0;
    }

    @Override
    public final e4.h_2[] e(Uri uri, Map map) {
        // Ignores the uri and map, so every uri gets the same kind of extractor.
        int ignored = e4.k_2.a;
        return createDefaultExtractors();
    }

    public final String f(r5.m spec) {
        int ignored = s5.h_2.a;
        String key = spec.h;
        // The non-null field h wins; otherwise spec.a's text is used, so two specs with equal a
        // and no h map to the same string.
        return key == null ? spec.a.toString() : key;
    }

    /**
     * Builds a new array and a new m4.c_2 on each call, so no two callers share an extractor.
     */
    public final e4.h_2[] createDefaultExtractors() {
        e4.h_2[] extractors = new e4.h_2[1];
        extractors[0] = new m4.c_2();
        return extractors;
    }

    @Override
    public final void onInitializationCompleted() {
        // Reads the static field and discards it; completing initialization has no other effect
        // here.
        SharedPreferences sharedPreferences = App.preferences;
    }
}
