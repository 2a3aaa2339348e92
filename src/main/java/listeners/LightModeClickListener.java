/*
 * One listener class serves two screens. The mode selects the branch and what target and argument
 * must be: an AudioInfoFragment with its AppBarLayout, or an AuthActivity with the Activity used
 * as the Intent's context.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.velretec.music.ui.screens.audioInfo.AudioInfoFragment;
import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.ui.screens.login.AuthWebActivity;

/**
 * Click listener whose mode picks the action: 2 brings a track-info screen back to its top, 3
 * starts the "kate" web sign-in.
 */
public final class LightModeClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    public LightModeClickListener(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Expanding the app bar with animation and jumping the list to position 0 together
            // bring the screen back to its top.
            case 2:
                ((AppBarLayout) argument).setExpanded(true, true);
                ((AudioInfoFragment) target).recyclerView.scrollToPosition(0);
                break;
            // Every mode other than 2 takes this branch.
            default: {
                AuthActivity authActivity = (AuthActivity) target;
                Intent intent = new Intent((Activity) argument, AuthWebActivity.class);
                intent.putExtra("auth_type", "kate");
                authActivity.startActivity(intent);
                // Passing zero for both animations opens the web sign-in screen without a window
                // transition.
                authActivity.overridePendingTransition(0, 0);
                break;
            }
        }
    }
}
