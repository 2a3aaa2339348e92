package app.room;

import android.app.Activity;

import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.utils.NetworkMonitor;

import app.api.PushRegisterTask;
import settings.AppConfig;

/**
 * Background Runnable whose id picks the job: 7 checks real internet access for the
 * recommendations screen, 9 turns push on once the notification permission was granted in
 * settings, as SettingsActivity does on start (the opposite of app.room.JobRunnable case 5).
 */
public final class DispatchRunnable implements Runnable {
    public final int id;
    public final Object target;

    public DispatchRunnable(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (id) {
            case 7: {
                RecommendationsFragment fragment = (RecommendationsFragment) target;
                if (fragment.getActivity() != null) {
                    NetworkMonitor.hasRealInternetAccess(fragment.getActivity());
                }
                break;
            }
            default: {
                Activity activity = (Activity) target;
                AppConfig.putBoolean("pushEnabled", true);
                new PushRegisterTask(activity, 1).run();
                break;
            }
        }
    }
}
