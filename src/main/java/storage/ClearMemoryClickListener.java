package storage;

import android.view.View;

import com.velretec.music.ui.screens.settings.SettingsActivity;

import app.session.LogoutCleanup;

/**
 * Settings "clear memory" (kind 4): deletes the app's cached files off the UI thread, then shows
 * the new size.
 */
public final class ClearMemoryClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public ClearMemoryClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        new Thread(() -> {
            LogoutCleanup.INSTANCE.run();
            activity.runOnUiThread(activity::updateMemoryUsage);
        }).start();
    }
}
