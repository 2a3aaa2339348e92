package authflow;

import android.app.Dialog;
import android.view.View;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;

/**
 * Kind 1: the captcha was solved in the browser; the step that asked for it is repeated.
 */
public final class CaptchaRedirectListener implements View.OnClickListener {
    public final OfficialAuthActivity activity;
    public final Dialog dialog;
    public final int kind;

    public CaptchaRedirectListener(OfficialAuthActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.runAuthStep();
    }
}
