package authflow;

import android.view.View;

import app.ads.ClickHandler;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;

/**
 * Kind 0: the web sign-in button (AuthActivity's choice of web sign-ins, ClickHandler kind 2);
 * kind 1: submit of the SMS code.
 */
public final class WebAuthSmsClickListener implements View.OnClickListener {
    public final OfficialAuthActivity activity;
    public final int kind;

    public WebAuthSmsClickListener(OfficialAuthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            new ClickHandler(activity, 2).onClick(v);
        } else {
            CodegenSubmitListener.submitCode(activity);
        }
    }
}
