package actions;

import com.velretec.music.ui.screens.recommendation.RecFragment;

import io.reactivex.functions.Action;

/**
 * End of the recommendations request (kind 18, the only one; recommendation.RecFragment): stops
 * the refresh indicator.
 */
public final class RecRefreshAction implements Action {
    public final int kind;
    public final Object target;

    public RecRefreshAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((RecFragment) target).refreshLayout.setRefreshing(false);
    }
}
