package consumers;

import com.velretec.music.ui.screens.genre.ReggueFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Callbacks of the genre track requests, picked by kind: 13 ReggueFragment shows the loaded
 * tracks.
 */
public final class FragmentConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public FragmentConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object list) {
        ((ReggueFragment) target).setAudios((List) list);
    }
}
