package listeners;

import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.screens.playlist.PlaylistOpenSongsFragment;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Result of a playlist track request; kind picks the body. Kind 6: the tracks go to
 * PlaylistOpenSongsFragment's list.
 */
public final class ResultConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public ResultConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 6:
            default:
                ((PlaylistOpenSongsFragment) target).createAdapter((List<? extends BaseSong>) value);
                break;
        }
    }
}
