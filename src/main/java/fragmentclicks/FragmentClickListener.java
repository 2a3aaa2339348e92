package fragmentclicks;

import android.view.View;

import com.velretec.music.ui.base.BaseFragment;

/**
 * Toolbar navigation of a screen (kind 2, the only one; GenreProcessingFragment): leaves the screen.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((BaseFragment) target).onBackButtonClick();
    }
}
