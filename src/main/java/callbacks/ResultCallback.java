package callbacks;

import com.velretec.music.ui.screens.genre.RockFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Result of the genre track request, picked by kind: 14 RockFragment shows the loaded tracks.
 */
public final class ResultCallback implements Consumer {
    public final int kind;
    public final Object target;

    public ResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object list) {
        ((RockFragment) target).setAudios((List) list);
    }
}
