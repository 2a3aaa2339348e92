package clicks;

import android.view.View;

import authflow.CodegenSubmitListener;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;

/**
 * Kind 2: submit of the code sent by e-mail; checked with VK like every code.
 */
public final class EmailSubmitListener implements View.OnClickListener {
    public final OfficialAuthActivity activity;
    public final int kind;

    public EmailSubmitListener(OfficialAuthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        CodegenSubmitListener.submitCode(activity);
    }
}
