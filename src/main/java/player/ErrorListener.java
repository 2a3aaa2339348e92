/*
 * Handles a playback error by hiding the activity's progress bar and showing its error view.
 */
package player;

import android.media.MediaPlayer;
import android.view.View;

import com.velretec.music.ui.screens.support.FullscreenVideoActivity;

/**
 * The video cannot be played: the error view replaces the progress.
 */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final FullscreenVideoActivity activity;

    public ErrorListener(FullscreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.progressBar.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        // Returning true marks the error as handled, so the completion listener is not called for
        // it.
        return true;
    }
}
