package authflow;

import android.view.View;

import auth.AuthState;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;

/**
 * Kind 0: back from a password or code input to the login input.
 */
public final class BackClickListener implements View.OnClickListener {
    public final OfficialAuthActivity activity;
    public final int kind;

    public BackClickListener(OfficialAuthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        AuthState.password = null;
        AuthState.code = null;
        activity.showLoginInput();
    }
}
