/*
 * Builds an explicit Intent for SettingsActivity with the stored activity as its context and
 * starts it from that same activity.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velretec.music.ui.screens.settings.SettingsActivity;

/**
 * "Settings" button of the friends info dialog: opens the settings screen.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final Object target;
    public final Activity activity;

    public SettingsClickListener(Object target, Activity activity) {
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
