package authflow;

import android.view.View;

import auth.AuthState;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;

/**
 * Kind 0: "other ways to confirm": asks VK for the available methods (step 5).
 */
public final class ActionsClickListener implements View.OnClickListener {
    public final OfficialAuthActivity activity;
    public final int kind;

    public ActionsClickListener(OfficialAuthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        AuthState.step = 5;
        activity.runAuthStep();
    }
}
