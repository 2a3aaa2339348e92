/*
 * Writes -1 to the "theme" preference through the settings screen's editor, then recreates the
 * activity so that it starts again with the stored value. The kind is not consulted.
 */
package modes;

import android.app.Activity;
import android.view.View;

import com.velretec.music.ui.screens.settings.SettingsActivity;

/**
 * Settings theme block "auto" (kind 3): stores night mode -1 (follow the system) and recreates the screen.
 */
public final class AutoModeClickListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;
    public final Activity activity;
    public final int kind;

    public AutoModeClickListener(SettingsActivity settingsActivity, Activity activity, int kind) {
        this.settingsActivity = settingsActivity;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // When themeMode is already -1, the click neither writes the preference nor recreates the
        // activity.
        if (settingsActivity.themeMode != -1) {
            settingsActivity.prefsEditor.putInt("theme", -1).apply();
            activity.recreate();
        }
    }
}
