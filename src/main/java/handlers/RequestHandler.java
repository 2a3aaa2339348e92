package handlers;

import com.velretec.music.ui.screens.genre.RapFragment;
import com.velretec.music.ui.screens.genre.TransFragment;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

/**
 * Callbacks of the genre track requests, picked by kind: 13 RapFragment stops the refresh
 * indicator; 14 TransFragment maps the loaded track list on to the list shown.
 */
public final class RequestHandler implements Function, Action {
    public final int kind;
    public final Object target;

    public RequestHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object response) {
        // The request already answers with the track list.
        return response;
    }

    @Override
    public final void run() {
        ((RapFragment) target).refreshLayout.setRefreshing(false);
    }
}
