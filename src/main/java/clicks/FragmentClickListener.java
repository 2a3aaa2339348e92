package clicks;

import android.view.View;

import com.velretec.music.ui.base.BaseFragment;

/**
 * Back of a screen: kind 7, the back button of SearchResultsFragment; kind 2, the toolbar navigation
 * of GenreProcessingFragment. Either leaves the screen.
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
