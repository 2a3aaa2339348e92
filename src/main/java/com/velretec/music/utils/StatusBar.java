package com.velretec.music.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.ColorUtils;

/**
 * Status and navigation bar colours, and dark or light bar icons to match them.
 */
public final class StatusBar {

    private StatusBar() {
    }

    /** Bars take the theme's background colour; icons are dark by day and light at night. */
    public static void updateStatusBarIcons(Window window, Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        window.setStatusBarColor(value.data);
        boolean night = (activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        setLightIcons(window, !night);
    }

    /** Dark icons on a light colour, light icons on a dark one. */
    public static void updateAutoStatusBarIcons(Window window, int color, Activity activity) {
        setLightIcons(window, Color.alpha(color) != 0 && ColorUtils.calculateLuminance(color) > 0.5);
    }

    public static void updateStatusBarColor(Window window, int color) {
        window.setStatusBarColor(color);
    }

    public static void updateNavigationBarColor(Window window, int color) {
        window.setNavigationBarColor(color);
    }

    private static void setLightIcons(Window window, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < 23) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
