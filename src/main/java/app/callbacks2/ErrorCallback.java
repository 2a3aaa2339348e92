package app.callbacks2;

import android.view.View;

import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;

import io.reactivex.functions.Action;

/**
 * Action run when a request ends, whatever its outcome. Only kind 10 exists: the recommended songs
 * request of RecommendationsFragment is no longer loading, so its progress bar goes away.
 */
public final class ErrorCallback implements Action {
    public final int kind;
    public final Object target;

    public ErrorCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        RecommendationsFragment.loading = false;
        RecommendationsFragment.progressBar.setVisibility(View.GONE);
    }
}
