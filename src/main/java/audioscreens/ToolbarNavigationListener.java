package audioscreens;

import android.view.View;

import com.velretec.music.ui.base.BaseFragment;

/**
 * Toolbar navigation clicks of the audio screens; kind picks the body. Kind 0 goes back.
 */
public final class ToolbarNavigationListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final int kind;

    public ToolbarNavigationListener(BaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            default:
                fragment.onBackButtonClick();
                break;
        }
    }
}
