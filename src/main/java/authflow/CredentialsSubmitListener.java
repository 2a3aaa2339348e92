package authflow;

import android.view.View;

import auth.AuthState;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;

/**
 * Submit of the login (kind 0: step 2, VK checks the account) or of the password (kind 1:
 * step 4, the token is requested).
 */
public final class CredentialsSubmitListener implements View.OnClickListener {
    public final OfficialAuthActivity activity;
    public final int kind;

    public CredentialsSubmitListener(OfficialAuthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        String text = activity.input1.getText().toString().trim();
        if (kind == 0) {
            AuthState.login = text;
            AuthState.step = 2;
        } else {
            AuthState.password = text;
            AuthState.step = 4;
        }
        activity.runAuthStep();
    }
}
