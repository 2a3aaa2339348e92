package favorites;

import android.os.Handler;
import android.os.Looper;

import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.widget.MiniPlayer;

/**
 * Shows a track in the mini player with its favourite state, on the main thread. Kind 1: target
 * is the song (MainActivity, when it reconnects to the player); kind 2: target is the MiniPlayer,
 * which shows its current song (track change).
 */
public final class FavoriteCheckTask implements Runnable {
    public final Object target;
    public final boolean favourite;
    public final int kind;

    public FavoriteCheckTask(Object target, boolean favourite, int kind) {
        this.target = target;
        this.favourite = favourite;
        this.kind = kind;
    }

    @Override
    public void run() {
        final MiniPlayer miniPlayer;
        final BaseSong song;
        switch (kind) {
            case 1:
                miniPlayer = MainActivity.miniPlayer;
                song = (BaseSong) target;
                break;
            case 2:
                miniPlayer = (MiniPlayer) target;
                song = MiniPlayer.currentSong;
                break;
            default:
                return;
        }
        if (miniPlayer == null || song == null) return;
        new Handler(Looper.getMainLooper()).post(() -> miniPlayer.bindSong(song, favourite));
    }
}
