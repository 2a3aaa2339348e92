package authflow;

import android.view.View;

import auth.AuthState;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;

/**
 * Kind 1: submit of a confirmation code (here from an authenticator app): the code is checked
 * with VK (step 3).
 */
public final class CodegenSubmitListener implements View.OnClickListener {
    public final OfficialAuthActivity activity;
    public final int kind;

    public CodegenSubmitListener(OfficialAuthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        submitCode(activity);
    }

    /** Shared by every code input: the typed code is checked with VK (step 3). */
    public static void submitCode(OfficialAuthActivity activity) {
        AuthState.code = activity.input1.getText().toString().trim();
        AuthState.step = 3;
        activity.runAuthStep();
    }
}
