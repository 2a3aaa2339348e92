/*
 * Turns second counts into text: a clock-style track length, and a spelled-out list length whose
 * Russian word forms plural picks from the count's last digits.
 */
package com.velretec.music.utils;

import java.util.Locale;

/**
 * Track and list durations as text.
 */
public final class TimeUtil {

    /** A track length: 185 gives "3:05", 3725 gives "1:02:05". */
    public static String formatSeconds(int seconds) {
        int hours = seconds / 3600, minutes = seconds % 3600 / 60, rest = seconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        return String.format(Locale.US, "%d:%02d", minutes, rest);
    }

    /** A list's total length in words: 3900 gives "1 час 5 минут". */
    public static String formatPluralsSeconds(int seconds) {
        int hours = seconds / 3600, minutes = seconds % 3600 / 60;
        String text = minutes + " " + plural(minutes, "минута", "минуты", "минут");
        if (hours > 0) text = hours + " " + plural(hours, "час", "часа", "часов") + " " + text;
        return text;
    }

    private static String plural(int n, String one, String few, String many) {
        // The last digit decides, with the teens excepted: 21 gives one, 23 gives few, while 12,
        // 111, 0 and 5 give many.
        int mod100 = n % 100, mod10 = n % 10;
        if (mod10 == 1 && mod100 != 11) return one;
        if (mod10 >= 2 && mod10 <= 4 && (mod100 < 12 || mod100 > 14)) return few;
        return many;
    }
}
