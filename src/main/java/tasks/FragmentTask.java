package tasks;

import com.velretec.music.ui.screens.genre.TestFragment;

import io.reactivex.functions.Action;

/**
 * Callbacks of the genre track requests, picked by kind: 13 TestFragment stops the refresh
 * indicator.
 */
public final class FragmentTask implements Action {
    public final int kind;
    public final Object target;

    public FragmentTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((TestFragment) target).swipeRefresh.setRefreshing(false);
    }
}
