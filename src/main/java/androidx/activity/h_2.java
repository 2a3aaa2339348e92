package androidx.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.settings.SettingsActivity;
import com.velretec.music.ui.screens.support.FullscreenVideoActivity;
import com.velretec.music.utils.AndroidUtil;

import app.dispatch.CallbackDispatcher;
import app.room.InvalidationService;
import app.api.VkApi;

public final class h_2 implements Runnable {
    public final int b;
    public final Object c;

    public h_2(Object target, int id) {
        this.b = id;
        this.c = target;
    }

    @Override
    public final void run() {
        // The id picks the action, and c must be of the type that branch casts to.
        switch (b) {
            case 0:
                ((ComponentActivity) c).invalidateOptionsMenu();
                break;
            case 4:
                BaseAudiosFragment.loadLocalAudioInBackground((BaseAudiosFragment) c);
                break;
            case 5: {
                Activity activity = (Activity) c;
                int requestCode = SettingsActivity.requestCode;
                VkApi.updateUser(activity, "push_enabled", "false", 2);
                break;
            }
            case 6: {
                FullscreenVideoActivity activity = (FullscreenVideoActivity) c;
                // The progress bar is hidden (8, GONE) and the error view shown (0, VISIBLE) only
                // while controls are hidden and the bar exists.
                if (!activity.controlsVisible && activity.progressBar != null) {
                    activity.progressBar.setVisibility(8);
                    if (activity.errorView != null) {
                        activity.errorView.setVisibility(0);
                    }
                }
                break;
            }
            case 7:
                AndroidUtil.refreshView((View) c);
                break;
        }
    }
}
