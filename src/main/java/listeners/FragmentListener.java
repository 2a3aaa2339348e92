package listeners;

import com.velretec.music.ui.screens.genre.RockFragment;

import io.reactivex.functions.Action;

/**
 * Callbacks of the genre track requests, picked by kind: 11 RockFragment stops the refresh
 * indicator.
 */
public final class FragmentListener implements Action {
    public final int kind;
    public final Object target;

    public FragmentListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((RockFragment) target).swipeRefresh.setRefreshing(false);
    }
}
