package prompts;

import android.app.Activity;

import app.api.VkApi;

/**
 * Background report of a newly installed app version (kind 0) to the app's backend user record.
 */
public final class VersionReportRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final String version;

    public VersionReportRunnable(Activity activity, String version, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.version = version;
    }

    @Override
    public final void run() {
        VkApi.updateUser(activity, "app_version", version, 0);
    }
}
