package notifications;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;

import com.google.firebase.messaging.FirebaseMessaging;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.settings.SettingsActivity;

import settings.AppConfig;

/**
 * Switch of the first notification topic: without the notification permission it asks for it
 * and stays off; with it, the choice is stored under "subscribeNotify1" and the push topic
 * "notify1" is subscribed or left.
 */
public class NotifyOneClickListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;
    public final Activity activity;
    public final boolean granted;
    public final Switch sw;
    final String topic, key;

    public NotifyOneClickListener(SettingsActivity settingsActivity, Activity activity, boolean granted, Switch sw) {
        this(settingsActivity, activity, granted, sw, "notify1", "subscribeNotify1");
    }

    NotifyOneClickListener(SettingsActivity settingsActivity, Activity activity, boolean granted, Switch sw, String topic, String key) {
        this.settingsActivity = settingsActivity;
        this.activity = activity;
        this.granted = granted;
        this.sw = sw;
        this.topic = topic;
        this.key = key;
    }

    @Override
    public final void onClick(View view) {
        if (!granted) {
            sw.setChecked(false);
            MainActivity.showNotificationPermissionDialog(activity, true);
            return;
        }
        boolean on = sw.isChecked();
        AppConfig.putBoolean(key, on);
        if (on) FirebaseMessaging.getInstance().subscribeToTopic(topic);
        else FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }
}
