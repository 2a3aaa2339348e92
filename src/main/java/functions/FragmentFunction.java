package functions;

import com.velretec.music.ui.screens.genre.ReggueFragment;
import com.velretec.music.ui.screens.genre.TransFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Callbacks of the genre track requests, picked by kind: 17 ReggueFragment maps the loaded track
 * list on to the list shown; 18 TransFragment shows the loaded tracks.
 */
public final class FragmentFunction implements Function, Consumer {
    public final int kind;
    public final Object target;

    public FragmentFunction(Object target, int kind) {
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
        ((TransFragment) target).setAudios((List) list);
    }
}
