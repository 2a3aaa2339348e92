/*
 * Stores the captcha sid given at construction and the trimmed answer in AuthState, then closes
 * the dialog. It then calls runAuthStep without touching AuthState.step, so the step that raised
 * the captcha runs again with them.
 */
package authflow;

import android.app.Dialog;
import android.view.View;

import auth.AuthState;

import com.google.android.material.textfield.TextInputEditText;
import com.velretec.music.ui.screens.login.OfficialAuthActivity;

/**
 * Image captcha answered: the answer is sent with a repeat of the step that asked for it.
 */
public final class CaptchaSubmitListener implements View.OnClickListener {
    public final OfficialAuthActivity activity;
    public final TextInputEditText input;
    public final String captchaSid;
    public final Dialog dialog;

    public CaptchaSubmitListener(OfficialAuthActivity activity, TextInputEditText input, String captchaSid, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.captchaSid = captchaSid;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both captcha fields are set before runAuthStep, so the repeated step sees them.
        AuthState.captchaSid = captchaSid;
        AuthState.captchaKey = String.valueOf(input.getText()).trim();
        dialog.dismiss();
        activity.runAuthStep();
    }
}
