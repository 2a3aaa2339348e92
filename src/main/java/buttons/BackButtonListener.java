package buttons;

import android.view.View;

import com.velretec.music.ui.base.BaseFragment;

/**
 * Back button of a screen (kind 0, the only one; AudioInfoFragment): leaves the screen.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackButtonListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((BaseFragment) target).onBackButtonClick();
    }
}
