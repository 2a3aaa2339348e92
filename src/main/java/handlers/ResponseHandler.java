package handlers;

import com.velretec.music.ui.screens.genre.RapFragment;
import com.velretec.music.ui.screens.genre.TestFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Callbacks of the genre track requests, picked by kind: 17 RapFragment maps the loaded track list
 * on to the list shown; 18 TestFragment shows the loaded tracks.
 */
public final class ResponseHandler implements Function, Consumer {
    public final int kind;
    public final Object target;

    public ResponseHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object response) {
        // The request already answers with the track list.
        return response;
    }

    @Override
    public final void accept(Object list) {
        ((TestFragment) target).createAdapter((List) list);
    }
}
