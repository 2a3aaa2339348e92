/*
 * The answer comes back to the activity's onRequestPermissionsResult under request code 0. That
 * code lets the activity tell this request apart from other permission requests.
 */
package app.actions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.velretec.music.utils.AndroidUtil;

/**
 * Kind 1: "allow" of the storage permission dialog. Asks for the storage permission with
 * request code 0.
 */
public final class LightModeClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final int kind;

    public LightModeClickListener(Dialog dialog, Activity activity, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the system prompt appears, so it is gone whatever the user
        // answers.
        dialog.dismiss();
        // The array holds a single permission name, chosen by AndroidUtil.storagePermission.
        ActivityCompat.requestPermissions(activity, new String[]{AndroidUtil.storagePermission()}, 0);
    }
}
