/*
 * Reacts to the end of video playback by hiding the pause button and showing play, so the next tap
 * goes to the play handler.
 */
package player;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

import com.velretec.music.ui.screens.support.FullscreenVideoActivity;

/**
 * The video ended: the play button comes back in place of pause.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final FullscreenVideoActivity activity;
    public final ImageButton pause, play;

    public CompletionListener(FullscreenVideoActivity activity, ImageButton pause, ImageButton play) {
        this.activity = activity;
        this.pause = pause;
        this.play = play;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // GONE rather than INVISIBLE, so the hidden button takes no space and play sits in its
        // place.
        pause.setVisibility(View.GONE);
        play.setVisibility(View.VISIBLE);
    }
}
