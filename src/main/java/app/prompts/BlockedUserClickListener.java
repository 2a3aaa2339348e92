package app.prompts;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.velretec.music.utils.AndroidUtil;

/**
 * "VK" button of the blocked-account dialog: opens VK support and closes the dialog.
 */
public final class BlockedUserClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public BlockedUserClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AndroidUtil.browse(activity, "https://vk.com/support");
        dialog.dismiss();
    }
}
