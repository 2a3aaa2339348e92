package app.callbacks;

import app.api.PushRegisterTask;

import com.velretec.music.ui.MainActivity;
import com.velretec.music.utils.AndroidUtil;

import settings.AppConfig;

/**
 * Runs after MainActivity got a permission: once notifications are allowed, push is switched on
 * and registered, as the settings screen does.
 */
public final class PermissionGrantedTask implements Runnable {
    public static final PermissionGrantedTask INSTANCE = new PermissionGrantedTask();

    @Override
    public void run() {
        MainActivity activity = MainActivity.instance;
        if (activity == null || !AndroidUtil.getMessagePermission(activity) || AppConfig.getBoolean("pushEnabled")) return;
        AppConfig.putBoolean("pushEnabled", true);
        new PushRegisterTask(activity, 1).run();
    }
}
