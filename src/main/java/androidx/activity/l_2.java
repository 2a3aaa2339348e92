package androidx.activity;

import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.utils.NetworkMonitor;

import app.tasks.DispatchRunnable;

/**
 * Kind 7 (sign-in screen): checks that the server is really reachable, then starts the sign-in
 * with the anonymous token (DispatchRunnable kind 2) or says the connection is unavailable
 * (k_2 kind 8).
 */
public final class l_2 implements Runnable {
    public final AuthActivity activity;
    public final int kind;

    public l_2(Object activity, int kind) {
        this.activity = (AuthActivity) activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (NetworkMonitor.checkConnection(activity, NetworkMonitor.TEST_VelreTec_URL)) {
            activity.runOnUiThread(new DispatchRunnable(activity, 2));
        } else {
            activity.runOnUiThread(new k_2(activity, 8));
        }
    }
}
