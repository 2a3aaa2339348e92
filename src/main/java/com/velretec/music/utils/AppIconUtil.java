/*
 * Switches the launcher icon between two activity aliases to match the configured theme, enabling
 * one alias and disabling the other.
 */
package com.velretec.music.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import settings.AppConfig;

public class AppIconUtil {
    public static void initSetThemeUi(Context __) {
        switch (AppConfig.getTheme()) {
            case "new-year" : {
                setNewYear(__, true);
                break;
            }
            default: {
                setNewYear(__, false);
                break;
            }
        }
    }

    public static void setNewYear(Context ac, boolean enabled) {
        final PackageManager pm = ac.getPackageManager();
        final ComponentName oldComponent = new ComponentName(ac, "com.velretec.music.LauncherDefault");
        final ComponentName newComponent = new ComponentName(ac, "com.velretec.music.LauncherNewYear");
        // Only the explicit enabled state 1 counts, so the default state 0 is treated as not
        // enabled.
        final boolean isNewYearEnable = (pm.getComponentEnabledSetting(newComponent) == 1);
        if (isNewYearEnable == enabled) {
            return; // Иконка уже настроена правильно
        }
        // State 2 disables and state 1 enables a component, and flag 1 keeps the app process from
        // being killed during the switch.
        pm.setComponentEnabledSetting(oldComponent, enabled ? 2 : 1, 1);
        pm.setComponentEnabledSetting(newComponent, enabled ? 1 : 2, 1);
    }
}
