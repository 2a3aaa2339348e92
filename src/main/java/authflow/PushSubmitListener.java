package authflow;

import android.view.View;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;

/**
 * Kind 1: submit of the code sent by push; checked with VK like every code.
 */
public final class PushSubmitListener implements View.OnClickListener {
    public final OfficialAuthActivity activity;
    public final int kind;

    public PushSubmitListener(OfficialAuthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        CodegenSubmitListener.submitCode(activity);
    }
}
