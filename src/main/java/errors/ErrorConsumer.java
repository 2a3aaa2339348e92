package errors;

import android.util.Log;

import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragmentItems;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of a playlists request: kind 9 for PlaylistsFragmentItems, whose refresh
 * indicator stops, 12 for ChartPlaylistsFragment. The error goes to MainActivity.handleError.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final int kind;
    public final Object target;

    public ErrorConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Throwable throwable) {
        BaseFragment fragment = (BaseFragment) target;
        Log.e(fragment.LOG_TAG, "Error loading playlists: " + throwable.getMessage());
        if (kind == 9) {
            ((PlaylistsFragmentItems) fragment).refreshLayout.setRefreshing(false);
        }
        MainActivity.handleError(String.valueOf(throwable.getMessage()));
    }
}
