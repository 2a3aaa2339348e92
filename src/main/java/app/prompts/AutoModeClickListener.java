package app.prompts;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.velretec.music.ui.MainActivity;

/**
 * Kind 0: "allow" of the notification permission dialog. Asks for the permission with request
 * code 0; before Android 13 notifications are switched in the app's system settings.
 */
public final class AutoModeClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final int kind;

    public AutoModeClickListener(Activity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        } else {
            MainActivity.openAppSettings(activity);
        }
    }
}
