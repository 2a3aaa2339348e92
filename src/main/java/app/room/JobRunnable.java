package app.room;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.settings.SettingsActivity;
import com.velretec.music.ui.screens.support.FullscreenVideoActivity;
import com.velretec.music.utils.AndroidUtil;

import app.dispatch.CallbackDispatcher;
/* Imports that only the library code commented out below used. */
/*
import prefs.PreferenceQueue;
import room.InvalidationClient;
*/
/*
import runtime.ParameterChecks;
*/
import app.api.VkApi;
/*
import work.QueuedTask;
*/

public final class JobRunnable implements Runnable {
    public final int b;
    public final Object c;

    public JobRunnable(Object target, int id) {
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
            /* Library code R8 merged into this class; no id the app passes selects it, and it cannot
               compile against the public library API, so it stays out of the build. */
            /*
            case 1: {
                InvalidationClient client = (InvalidationClient) c;
                // Registration happens only while the service is bound. If registerCallback
                // throws, addObserver is skipped and the error is only logged.
                ParameterChecks.checkParameterNotNull(client, "this$0");
                try {
                    InvalidationService it = client.service;
                    if (it != null) {
                        client.clientId = it.registerCallback(client.callback, client.name);
                        client.tracker.addObserver(client.getObserver());
                    }
                } catch (RemoteException e) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
                }
                break;
            }
            case 2:
                ((QueuedTask) c).executor.execute(new CallbackDispatcher((QueuedTask) c, 1));
                break;
            case 3: {
                PreferenceQueue queue = (PreferenceQueue) c;
                // The lock on items keeps the list from changing while it is joined and written.
                synchronized (queue.items) {
                    SharedPreferences.Editor editor = queue.preferences.edit();
                    String key = queue.key;
                    StringBuilder builder = new StringBuilder();
                    for (String item : queue.items) {
                        builder.append(item);
                        // A separator follows every item, including the last, so a and b with ","
                        // store "a,b,". An empty list stores "".
                        builder.append(queue.separator);
                    }
                    // commit writes synchronously while the lock is still held.
                    editor.putString(key, builder.toString()).commit();
                }
                break;
            }
            */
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
                // The progress bar is hidden and the error view shown only
                // while controls are hidden and the bar exists.
                if (!activity.controlsVisible && activity.progressBar != null) {
                    activity.progressBar.setVisibility(View.GONE);
                    if (activity.errorView != null) {
                        activity.errorView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 7:
                AndroidUtil.refreshView((View) c);
                break;
            /* Library code R8 merged into this class; no id the app passes selects it, and it cannot
               compile against the public library API, so it stays out of the build. */
            /*
            // Any id above 7 is treated as this type.
            default:
                com.yandex.mobile.ads.banner.e_2.b((com.yandex.mobile.ads.banner.e_2) c);
            */
        }
    }
}
