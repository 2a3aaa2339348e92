/*
 * Runs once the VideoView's media is prepared. It cancels the pending hideControlsTask on the
 * activity's handler, hides the progress bar, starts playback and shows the pause button.
 */
package player;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

import com.velretec.music.ui.screens.support.FullscreenVideoActivity;

/**
 * The video is ready: the progress goes, the load timeout is cancelled and playback starts.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final FullscreenVideoActivity activity;
    public final ImageButton pause;

    public PreparedListener(FullscreenVideoActivity activity, ImageButton pause) {
        this.activity = activity;
        this.pause = pause;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Removal matches by Runnable identity, so only hideControlsTask posts on this handler are
        // dropped.
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.progressBar.setVisibility(View.GONE);
        activity.videoView.start();
        pause.setVisibility(View.VISIBLE);
    }
}
