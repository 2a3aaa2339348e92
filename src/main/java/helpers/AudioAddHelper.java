package helpers;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * Loading indicator shown over a screen while its lists are requested: a small dialog with a
 * spinner. The callers name showing and hiding differently; all of them end in show / hide.
 */
public class AudioAddHelper {
    public Dialog dialog;

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing() || dialog != null) return;
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    public void load(Activity activity) {
        show(activity);
    }

    public void a() {
        hide();
    }

    public void dismiss() {
        hide();
    }

    public void clear() {
        hide();
    }
}
