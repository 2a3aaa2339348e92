package operators;

import com.velretec.music.ui.screens.genre.TestFragment;

import io.reactivex.functions.Function;

/**
 * Callbacks of the genre track requests, picked by kind: 14 TestFragment maps the loaded track
 * list on to the list shown.
 */
public final class FragmentOperator implements Function {
    public final int kind;
    public final Object target;

    public FragmentOperator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object response) {
        // The request already answers with the track list.
        return response;
    }
}
