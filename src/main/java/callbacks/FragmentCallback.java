package callbacks;

import com.velretec.music.ui.screens.genre.RapFragment;
import com.velretec.music.ui.screens.genre.TransFragment;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Callbacks of the genre track requests, picked by kind: 15 RapFragment shows the loaded tracks;
 * 16 TransFragment stops the refresh indicator.
 */
public final class FragmentCallback implements Consumer, Action {
    public final int kind;
    public final Object target;

    public FragmentCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object list) {
        ((RapFragment) target).createAdapter((List) list);
    }

    @Override
    public final void run() {
        ((TransFragment) target).swipeRefresh.setRefreshing(false);
    }
}
