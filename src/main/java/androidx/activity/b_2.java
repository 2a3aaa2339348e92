/*
 * Static helpers for reading a cached length, building strings, filling a map, guarding against
 * zero, small arithmetic, and turning int codes into names.
 */
package androidx.activity;

import java.nio.ByteBuffer;
import java.util.HashMap;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import kotlin.jvm.internal.Intrinsics;

public final class b_2 {
    /**
     * The "exo_len" bytes are read as a big-endian long. A
     * missing entry gives -1 to mean no known length.
     */
    public static long b(ContentMetadata dataSpec) {
        byte[] bytes = dataSpec.get("exo_len", (byte[]) null);
        // getLong reads the first eight bytes, so a shorter array throws BufferUnderflowException.
        return bytes != null
                ? ByteBuffer.wrap(bytes).getLong()
                : -1L;
    }

    public static int d(String key, int offset) {
        // A null key counts as the four letters of "null"; d("abc", 16) gives 19.
        return String.valueOf(key).length() + offset;
    }

    public static String e(int capacity, String spaces, int value) {
        // capacity only sizes the builder; e(8, "  ", 5) gives "  5".
        return new StringBuilder(capacity)
                .append(spaces)
                .append(value)
                .toString();
    }

    public static String f(StringBuilder builder, int intValue, char charValue) {
        builder.append(intValue);
        builder.append(charValue);
        return builder.toString();
    }

    public static String g(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    /**
     * Only zero is treated as missing; it throws Kotlin's NullPointerException for parameter s.
     */
    public static void h(int value, String s) {
        if (value == 0) {
            Intrinsics.checkNotNullParameter(null, s);
        }
    }

    public static void i(int value, HashMap destination,
                         String key0, int suffix3, String key1, int suffix2, String key2, int suffix1, String key3) {
        // Keys pair with values in crossed order: key1 gets suffix3 and key3 gets suffix1. A
        // repeated key keeps the last value put.
        destination.put(key0, value);
        destination.put(key1, suffix3);
        destination.put(key2, suffix2);
        destination.put(key3, suffix1);
    }

    public static int a(int value) {
        // Each value from 0 to 6 gives value + 1, so 3 gives 4; any other value, such as 7 or -1,
        // gives 0.
        switch (value) {
            case 0:
                return 1;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return value + 1;
            default:
                return 0;
        }
    }

    public static float c(float a, float t, float b, float offset) {
        // c(5, 3, 2, 1) gives (5 - 3) * 2 + 1 = 5.
        return (a - t) * b + offset;
    }

    public static String j(int matchType) {
        switch (matchType) {
            case 1: return "UNKNOWN_MATCH_TYPE";
            case 2: return "REGEXP";
            case 3: return "BEGINS_WITH";
            case 4: return "ENDS_WITH";
            case 5: return "PARTIAL";
            case 6: return "EXACT";
            case 7: return "IN_LIST";
            // Any code outside 1 to 7 throws NullPointerException.
            default: throw null;
        }
    }

    public static String k(int i) {
        // Codes 1 to 4 map to names; anything else returns the text "null", not a null reference.
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "null" : "INVALID_PAYLOAD" : "FATAL_ERROR" : "TRANSIENT_ERROR" : "OK";
    }
}
