package app.callbacks;

import android.view.View;

import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;

import io.reactivex.functions.Action;

/**
 * Action run when a request ends, whatever its outcome. Only kind 9 exists: RecommendationsFragment
 * hides the progress of the vibe tiles once a vibe station has loaded or failed.
 */
public final class FailureCallback implements Action {
    public final int kind;
    public final Object target;

    public FailureCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        RecommendationsFragment.nyProgress.setVisibility(View.GONE);
        RecommendationsFragment.vibe1Progress.setVisibility(View.GONE);
        RecommendationsFragment.vibe2Progress.setVisibility(View.GONE);
        RecommendationsFragment.vibe3Progress.setVisibility(View.GONE);
        RecommendationsFragment.vibe4Progress.setVisibility(View.GONE);
        RecommendationsFragment.vibe5Progress.setVisibility(View.GONE);
    }
}
