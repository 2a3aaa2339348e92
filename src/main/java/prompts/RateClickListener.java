package prompts;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.velretec.music.utils.AndroidUtil;

/**
 * "Rate" button of the start-up rating dialog (kind 1): closes the dialog and opens the app's page
 * in the store it came from.
 */
public final class RateClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final Activity activity;

    public RateClickListener(Dialog dialog, Activity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        AndroidUtil.getInstallerSource(activity);
    }
}
