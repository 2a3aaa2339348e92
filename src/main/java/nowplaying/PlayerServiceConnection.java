/*
 * Binds Now Playing to the player service. It takes the service's static player and playlist
 * rather than using the binder, registers the fragment as a player listener, and clears the bound
 * flag when the connection drops.
 */
package nowplaying;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.screens.player.NowPlayingFragment;

/**
 * Connects NowPlayingFragment to the running player service: hands it the shared player and
 * playlist, and shows the current track.
 */
public final class PlayerServiceConnection implements ServiceConnection {
    public final NowPlayingFragment fragment;

    public PlayerServiceConnection(NowPlayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Nothing is wired if the service has no player yet or the fragment has no view, since
        // playerView would then be unusable.
        if (AudioPlayerService.player == null || fragment.getView() == null) return;
        fragment.player = AudioPlayerService.player;
        fragment.playlist = AudioPlayerService.playlist;
        fragment.serviceBound = true;
        fragment.playerView.setPlayer(fragment.player);
        fragment.player.addListener(fragment);
        // Called by hand so the current track shows at once instead of after the next track
        // change.
        fragment.onTracksChanged(fragment.player.getCurrentTracks());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.serviceBound = false;
    }
}
