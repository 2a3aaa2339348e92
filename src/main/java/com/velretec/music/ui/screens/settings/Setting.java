/*
 * Wipes a signed-in user's local state on logout. clearUserData empties AppConfig's preferences,
 * the app database, the default preferences and several named preference files, and resets
 * RecommendationsFragment's static flags and data; it also writes a "none" mode, a user id of -1
 * and a "none" token.
 */
package com.velretec.music.ui.screens.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.velretec.music.db.AppDatabase;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;

import settings.AppConfig;

/**
 * Holds the logout cleanup of the user's stored data.
 */
public class Setting {

    public final void i() {
    }

    public final void e() {

    }

    public static void clearUserData(Context context) {
        // With no context nothing at all is cleared, not even the stores that need no context.
        if (context == null) return;

        // 1. Очищаем SharedPreferences
        AppConfig.preferences.edit().clear().apply();

        // 2. Очищаем базу данных
        AppDatabase.database().clearAllTables();

        // 3. Сбрасываем состояния фрагментов
        try {
            // Wrapped so a failure while resetting the recommendation screen does not stop the
            // remaining cleanup.
            RecommendationsFragment.loaded = false;
            RecommendationsFragment.initialized = false;
            RecommendationsFragment.clearData();
        } catch (Exception ignored) {}

        // These writes come after AppConfig.preferences was cleared, so they are not removed by
        // that earlier clear.
        AppConfig.setMode("none");

        SharedPreferences.Editor editor = AppConfig.preferences.edit();
        editor.putInt("user_id", -1);
        editor.putString("audio_access_token", "none");
        editor.apply();

        // Each named file is cleared through its own editor; apply writes asynchronously, so the
        // clears may finish after this method returns.
        SharedPreferences.Editor vibeEditor = context.getSharedPreferences("Vibe", Context.MODE_PRIVATE).edit();
        vibeEditor.clear();
        vibeEditor.apply();

        SharedPreferences.Editor audiosEditor = context.getSharedPreferences("Audios", Context.MODE_PRIVATE).edit();
        audiosEditor.clear();
        audiosEditor.apply();

        SharedPreferences.Editor updateCheckEditor = context.getSharedPreferences("UpdateCheckPrefs", Context.MODE_PRIVATE).edit();
        updateCheckEditor.clear();
        updateCheckEditor.apply();

        SharedPreferences.Editor appPrefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        appPrefsEditor.clear();
        appPrefsEditor.apply();

        SharedPreferences.Editor friendsEditor = context.getSharedPreferences("UserFriends", Context.MODE_PRIVATE).edit();
        friendsEditor.clear();
        friendsEditor.apply();
    }
}
