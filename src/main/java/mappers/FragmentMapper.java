package mappers;

import com.velretec.music.ui.screens.genre.RockFragment;

import io.reactivex.functions.Function;

/**
 * Callbacks of the genre track requests, picked by kind: 9 RockFragment maps the loaded track list
 * on to the list shown.
 */
public final class FragmentMapper implements Function {
    public final int kind;
    public final Object target;

    public FragmentMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object response) {
        // The request already answers with the track list.
        return response;
    }
}
