package authflow;

import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.utils.NetworkMonitor;

import app.room.BackgroundRunnable;
import app.tasks.DispatchRunnable;

/**
 * Kind 7 (sign-in screen): checks that the server is really reachable, then starts the sign-in
 * with the anonymous token (DispatchRunnable kind 2) or says the connection is unavailable
 * (BackgroundRunnable kind 8).
 */
public final class ServerCheckTask implements Runnable {
    public final AuthActivity activity;
    public final int kind;

    public ServerCheckTask(Object activity, int kind) {
        this.activity = (AuthActivity) activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (NetworkMonitor.checkConnection(activity, NetworkMonitor.TEST_VelreTec_URL)) {
            activity.runOnUiThread(new DispatchRunnable(activity, 2));
        } else {
            activity.runOnUiThread(new BackgroundRunnable(activity, 8));
        }
    }
}
