/*
 * Passes the mini player's current track to AudioUtil.delMyAudio, together with the mini player's
 * context, MainActivity.instance and the onDelFavorite and onFavorite callbacks held by the mini
 * player.
 */
package listeners;

import android.view.View;

import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.widget.MiniPlayer;

/**
 * Mini player heart button: removes the current track from "My audios".
 */
public final class DelFavoriteClickListener implements View.OnClickListener {
    public final MiniPlayer miniPlayer;

    public DelFavoriteClickListener(MiniPlayer miniPlayer) {
        this.miniPlayer = miniPlayer;
    }

    @Override
    public void onClick(View view) {
        // Anything other than an Audio, including null, makes the click a no-op.
        if (MiniPlayer.currentSong instanceof Audio) {
            AudioUtil.delMyAudio(miniPlayer.getContext(), (Audio) MiniPlayer.currentSong, MainActivity.instance, false,
                    miniPlayer.onDelFavorite, miniPlayer.onFavorite);
        }
    }
}
