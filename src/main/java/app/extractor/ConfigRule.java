/*
 * Bundles several unrelated single-method callbacks in one class, where the kind fixed at
 * construction picks which check d and isValid run. apply turns cursor rows into a list of built
 * objects. c scores codec info by name prefix. a and e each return a new one-element o4.a_2 array.
 * Every method except d and isValid ignores kind.
 */
package app.extractor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import com.google.firebase.FirebaseCommonRegistrar;

import gb.p0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import pd.c1_2;
import pd.d0_2$a;
import pd.d1_2;
import pd.h0_2;
import pd.j1_2;
import pd.o0_2;
import pd.o1_2;
import pd.s0_2;
import pd.t0;
import pd.x0_2;
import pd.x0_2$a;
import pd.y0_2;

import app.extractor.w_2;

public final class ConfigRule implements w_2.a_2, e4.l_2, p4.p_2.f_2, r9.f_2.a_2, p0_2, yc.g_2, yc.m {

    /**
     * Kinds 2, 8, 9, 11, 21 and 24 have no constant here and can only come from the public
     * constructor.
     */
    public static final ConfigRule ruleZero = new ConfigRule(0);
    public static final ConfigRule ruleOne = new ConfigRule(1);
    public static final ConfigRule ruleThree = new ConfigRule(3);
    public static final ConfigRule ruleFour = new ConfigRule(4);
    public static final ConfigRule ruleFive = new ConfigRule(5);
    public static final ConfigRule ruleSix = new ConfigRule(6);
    public static final ConfigRule ruleSeven = new ConfigRule(7);
    public static final ConfigRule ruleTen = new ConfigRule(10);
    public static final ConfigRule ruleTwelve = new ConfigRule(12);
    public static final ConfigRule ruleThirteen = new ConfigRule(13);
    public static final ConfigRule ruleFourteen = new ConfigRule(14);
    public static final ConfigRule ruleFifteen = new ConfigRule(15);
    public static final ConfigRule ruleSixteen = new ConfigRule(16);
    public static final ConfigRule ruleSeventeen = new ConfigRule(17);
    public static final ConfigRule ruleEighteen = new ConfigRule(18);
    public static final ConfigRule ruleNineteen = new ConfigRule(19);
    public static final ConfigRule ruleTwenty = new ConfigRule(20);
    public static final ConfigRule ruleTwentyTwo = new ConfigRule(22);
    public static final ConfigRule ruleTwentyThree = new ConfigRule(23);
    public static final ConfigRule ruleTwentyFive = new ConfigRule(25);
    public static final ConfigRule ruleTwentySix = new ConfigRule(26);
    public static final ConfigRule ruleTwentySeven = new ConfigRule(27);
    public static final ConfigRule ruleTwentyEight = new ConfigRule(28);
    public static final ConfigRule ruleTwentyNine = new ConfigRule(29);

    /**
     * Never changes after construction; it decides the branch in d and isValid, so the argument
     * must have the type that kind casts to or a ClassCastException follows.
     */
    public final int kind;

    public ConfigRule(int kind) {
        this.kind = kind;
    }

    /**
     * Builds a fresh array on every call, the same result that e returns.
     */
    public final e4.h_2[] a() {
        return new e4.h_2[]{new o4.a_2()};
    }

    @Override
    public final String b(Object context) {
        // Casts the argument to Context, so any other type throws, and returns whatever
        // FirebaseCommonRegistrar.a gives for it.
        return FirebaseCommonRegistrar.a((Context) context);
    }

    @Override
    public final Object apply(Object obj) {
        // Reads from the cursor's current position to its end and does not close it; a cursor with
        // no rows yields an empty list.
        Cursor cursor = (Cursor) obj;
        i3.b_2 globalSource = w_2.g;
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            l3.q.a_2 builder = l3.q.a();
            builder.a(cursor.getString(1));
            // Column 2 is read as an int and mapped through v3.a_2.b before it is set on the
            // builder; column 0 is never read.
            i3.d_2 priority = v3.a_2.b(cursor.getInt(2));
            l3.i_2.a_2 contextBuilder = (l3.i_2.a_2) builder;
            contextBuilder.c = priority;
            String encoded = cursor.getString(3);
            // Column 3 holds Base64 text decoded with flags 0; a SQL NULL leaves the bytes null
            // instead of reaching decode.
            contextBuilder.b = (encoded == null) ? null : Base64.decode(encoded, 0);
            arrayList.add(contextBuilder.b());
        }
        return arrayList;
    }

    @Override
    public final int c(Object mediaCodecInfo) {
        p4.l_2 codecInfo = (p4.l_2) mediaCodecInfo;
        Pattern pattern = p4.p_2.a;
        // A name starting "OMX.google" scores 1; any other name scores 0.
        return codecInfo.a.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public final boolean d(Object it) {
        boolean pass;
        // String kinds 9, 11, 12, 13 and 23 need non-empty text, and Long kinds 10, 14, 15, 16,
        // 17, 21, 22 and 24 need a value of zero or more.
        switch (this.kind) {
            case 9: {
                String str = (String) it;
                q2.c_2.p(str,
                        "it");
                // "" fails and "a" passes; a Long given to this kind throws at the cast.
                pass = str.length() >= 1;
                break;
            }
            case 10: {
                long longValue = ((Long) it).longValue();
                pd.h_2.b_2 companion = pd.h_2.e;
                pass = longValue >= 0L;
                break;
            }
            case 11: {
                String str = (String) it;
                pd.j_2.c_2 companion = pd.j_2.f;
                q2.c_2.p(str,
                        "it");
                pass = str.length() >= 1;
                break;
            }
            case 12: {
                String str = (String) it;
                pd.l_2.c_2 companion = pd.l_2.g;
                q2.c_2.p(str,
                        "it");
                pass = str.length() >= 1;
                break;
            }
            case 13: {
                String str = (String) it;
                pd.m.l_2.e_2 companion = pd.m.l_2.d_4;
                q2.c_2.p(str,
                        "it");
                pass = str.length() >= 1;
                break;
            }
            case 14: {
                long longValue = ((Long) it).longValue();
                pd.r_2.l_2 companion = pd.r_2.i_3;
                pass = longValue >= 0L;
                break;
            }
            case 15: {
                long longValue = ((Long) it).longValue();
                d0_2$a companion = pd.d0_2.b;
                pass = longValue >= 0L;
                break;
            }
            case 16: {
                long longValue = ((Long) it).longValue();
                md.b_2<Long> defaultValue = h0_2.d_4;
                pass = longValue >= 0L;
                break;
            }
            case 17: {
                long longValue = ((Long) it).longValue();
                o0_2.h_2 companion = o0_2.N;
                pass = longValue >= 0L;
                break;
            }
            case 21: {
                long longValue = ((Long) it).longValue();
                s0_2.b_2 companion = s0_2.e;
                pass = longValue >= 0L;
                break;
            }
            case 22: {
                long longValue = ((Long) it).longValue();
                t0.f_2 companion = t0.e_4;
                pass = longValue >= 0L;
                break;
            }
            case 23: {
                String str = (String) it;
                x0_2$a companion = x0_2.c;
                q2.c_2.p(str,
                        "it");
                pass = str.length() >= 1;
                break;
            }
            case 24: {
                long longValue = ((Long) it).longValue();
                y0_2.d_2 companion = y0_2.D;
                pass = longValue >= 0L;
                break;
            }
            default: {
                long longValue = ((Long) it).longValue();
                j1_2.b_2 companion = j1_2.a_6;
                // Checks both ends, so 0 to 99 pass while -1 and 100 fail; kinds such as 0, 1 and
                // 18 reach this branch because d has no case for them.
                pass = longValue >= 0L && longValue < 100L;
                break;
            }
        }
        return pass;
    }

    @Override
    public final boolean isValid(List it) {
        boolean pass;
        switch (this.kind) {
            // Returns before touching the list, so an empty or null list is accepted.
            case 8: {
                md.a_2 defaultValue = yc.d_2.a;
                return true;
            }
            case 18: {
                o0_2.h_2 companion = o0_2.N;
                q2.c_2.p(it,
                        "it");
                pass = it.size() >= 1;
                break;
            }
            case 19: {
                pd.j_2 defaultValue = pd.p0_2.N;
                q2.c_2.p(it,
                        "it");
                pass = it.size() >= 1;
                break;
            }
            case 20: {
                pd.j_2 defaultValue = pd.p0_2.N;
                q2.c_2.p(it,
                        "it");
                pass = it.size() >= 1;
                break;
            }
            case 25: {
                pd.j_2 defaultValue = c1_2.D;
                q2.c_2.p(it,
                        "it");
                pass = it.size() >= 1;
                break;
            }
            case 26: {
                pd.j_2 defaultValue = c1_2.D;
                q2.c_2.p(it,
                        "it");
                pass = it.size() >= 1;
                break;
            }
            case 27: {
                d1_2.b_2 companion = d1_2.h;
                q2.c_2.p(it,
                        "it");
                pass = it.size() >= 1;
                break;
            }
            // Kinds without their own case, such as 0 or 28, land here: [] fails and [x] passes.
            default: {
                o1_2.d_2 companion = o1_2.c_5;
                q2.c_2.p(it,
                        "it");
                pass = it.size() >= 1;
                break;
            }
        }
        return pass;
    }

    @Override
    public final e4.h_2[] e(Uri uri, Map map) {
        int i = e4.k_2.a;
        return new e4.h_2[]{
                new o4.a_2()};
    }
}
