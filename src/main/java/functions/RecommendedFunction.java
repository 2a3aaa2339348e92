package functions;

import com.velretec.music.ui.screens.search.PlaylistsQueriesFragment;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

/**
 * Picked by kind: 15 maps the recommendations response of RecomendedFragment on to the track list
 * (the request already answers with it); 16 stops the refresh indicator of
 * PlaylistsQueriesFragment.
 */
public final class RecommendedFunction implements Function, Action {
    public final int kind;
    public final Object target;

    public RecommendedFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object response) {
        return response;
    }

    @Override
    public final void run() {
        ((PlaylistsQueriesFragment) target).refreshLayout.setRefreshing(false);
    }
}
