/*
 * Click handler that starts the activity's VideoView and swaps the buttons so pause is visible and
 * play is gone; it acts the same for every kind.
 */
package sharing;

import android.view.View;
import android.widget.ImageButton;

import com.velretec.music.ui.screens.support.FullscreenVideoActivity;

/**
 * Kind 1: play button of the video screen: resumes the video and shows pause instead.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final FullscreenVideoActivity activity;
    public final ImageButton play, pause;
    public final int kind;

    public ShareClickListener(FullscreenVideoActivity activity, ImageButton play, ImageButton pause, int kind) {
        this.activity = activity;
        this.play = play;
        this.pause = pause;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // After a pause, start continues from the paused position; after completion, it plays
        // again from the beginning.
        activity.videoView.start();
        play.setVisibility(View.GONE);
        pause.setVisibility(View.VISIBLE);
    }
}
