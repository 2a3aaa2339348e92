package app.api;

import android.app.Activity;

/**
 * Kind 1: tells the backend that push messages are on for this user.
 */
public final class PushRegisterTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public PushRegisterTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        VkApi.updateUser(activity, "push_enabled", "true", 2);
    }
}
