/*
 * Reuses NotifyOneClickListener's switch handling unchanged; only the two strings passed up at
 * construction, "notify2" and "subscribeNotify2", make it act on the second topic.
 */
package notifications;

import android.app.Activity;
import android.widget.Switch;

import com.velretec.music.ui.screens.settings.SettingsActivity;

/**
 * Switch of the second notification topic ("subscribeNotify2", topic "notify2").
 */
public final class NotifyTwoClickListener extends NotifyOneClickListener {

    public NotifyTwoClickListener(SettingsActivity settingsActivity, Activity activity, boolean granted, Switch sw) {
        super(settingsActivity, activity, granted, sw, "notify2", "subscribeNotify2");
    }
}
