/*
 * The kind, fixed at construction, chooses between starting SupportActivity and passing the typed
 * reserve code to CodegenSubmitListener.submitCode, which stores it and runs step 3.
 */
package authflow;

import android.content.Intent;
import android.view.View;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;
import com.velretec.music.ui.screens.support.SupportActivity;

/**
 * Kind 0: the support row opens the support screen; kind 1: submit of a reserve code.
 */
public final class SupportReserveClickListener implements View.OnClickListener {
    public final OfficialAuthActivity activity;
    public final int kind;

    public SupportReserveClickListener(OfficialAuthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 is treated as the code submit.
        if (kind == 0) {
            activity.startActivity(new Intent(activity, SupportActivity.class));
        } else {
            CodegenSubmitListener.submitCode(activity);
        }
    }
}
