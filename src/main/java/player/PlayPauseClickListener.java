/*
 * Click handler for the fullscreen video's pause button: it pauses the activity's VideoView and
 * swaps the buttons so play is visible.
 */
package player;

import android.view.View;
import android.widget.ImageButton;

import com.velretec.music.ui.screens.support.FullscreenVideoActivity;

/**
 * Pause button: pauses the video and shows play instead.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
    public final FullscreenVideoActivity activity;
    public final ImageButton pause, play;

    public PlayPauseClickListener(FullscreenVideoActivity activity, ImageButton pause, ImageButton play) {
        this.activity = activity;
        this.pause = pause;
        this.play = play;
    }

    @Override
    public void onClick(View v) {
        // Pausing keeps the current position, so a later start resumes from there.
        activity.videoView.pause();
        pause.setVisibility(View.GONE);
        play.setVisibility(View.VISIBLE);
    }
}
