package actions;

import com.velretec.music.ui.screens.genre.ReggueFragment;

import io.reactivex.functions.Action;

/**
 * Callbacks of the genre track requests, picked by kind: 15 ReggueFragment stops the refresh
 * indicator.
 */
public final class FragmentAction implements Action {
    public final int kind;
    public final Object target;

    public FragmentAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((ReggueFragment) target).swipeRefresh.setRefreshing(false);
    }
}
