/*
 * Plays one video, whose address comes in the "video_url" intent extra, in a VideoView with close,
 * play, pause, previous, next and fullscreen buttons. onCreate looks up the views and gives each
 * button and each VideoView callback its own listener object built with this activity. It then
 * sets the URI and shows the progress bar. The public fields are state those listeners can reach
 * through the activity reference. hideControlsTask is posted on handler ten seconds after start
 * and removed in onStop, where playback also stops.
 */
package com.velretec.music.ui.screens.support;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.VideoView;

import app.room.JobRunnable;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActionClickDispatcher;
import app.listeners.DialogClickListener;

import player.CompletionListener;
import player.ErrorListener;
import player.PlayPauseClickListener;
import player.PreparedListener;

import app.listeners.ScreenClickDispatcher;
import app.listeners.MenuClickDispatcher;
import app.listeners.RouteClickDispatcher;
import com.velretec.music.R;

import sharing.ShareClickListener;

public class FullscreenVideoActivity
        extends AppCompatActivity
{
    /**
     * Created on the thread that builds the activity, the main thread, so hideControlsTask runs
     * there.
     */
    public Handler handler = new Handler();
    public View videoContainer;
    public View errorView;
    public ProgressBar progressBar;
    public VideoView videoView;
    public boolean controlsVisible = false;
    public JobRunnable hideControlsTask = new JobRunnable(this,6);
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fullscreen_video_topik);

        String videoUrl = getIntent().getStringExtra("video_url");
        // Without a URL there is nothing to play, so the activity closes before any view lookup or
        // posting; videoView stays null in that case.
        if (videoUrl == null)
        {
            finish();
            return;
        }

        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progressBar);
        videoContainer = findViewById(R.id.videoCon);
        errorView = findViewById(R.id.onError);

        ImageButton btnClose = findViewById(R.id.close);
        ImageButton btnPlay = findViewById(R.id.exo_play);
        ImageButton btnPause = findViewById(R.id.exo_pause);
        ImageButton btnPrev = findViewById(R.id.exo_prev);
        ImageButton btnNext = findViewById(R.id.exo_next);
        ImageButton btnFullscreen = findViewById(R.id.fullscreen);

        btnClose.setOnClickListener(new ActionClickDispatcher(this,7));
        btnPlay.setOnClickListener(new ShareClickListener(this,btnPlay,btnPause,1));
        btnPause.setOnClickListener(new PlayPauseClickListener(this,btnPause,btnPlay));
        btnPrev.setOnClickListener(new MenuClickDispatcher(this,8));
        btnNext.setOnClickListener(new DialogClickListener(this,6));
        btnFullscreen.setOnClickListener(new RouteClickDispatcher(this,5));
        findViewById(R.id.videoContainer).setOnClickListener(new ScreenClickDispatcher(this,5));

        // The prepared, error and completion listeners are registered before the URI is set, so
        // they are in place when loading begins. Each holds the activity and can reach
        // progressBar, errorView and the other public fields.
        videoView.setOnPreparedListener(new PreparedListener(this,btnPause));
        videoView.setOnErrorListener(new ErrorListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this,btnPause,btnPlay));

        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.requestFocus();

        // The spinner is shown before preparation finishes and stays visible until a listener
        // changes it.
        progressBar.setVisibility(View.VISIBLE);

        // The task runs after 10000 ms unless onStop removes it first.
        handler.postDelayed(hideControlsTask,10000);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // stopPlayback releases the VideoView's player when the screen is no longer visible.
        // Removing the callback keeps hideControlsTask from firing on a stopped activity.
        if (videoView != null) videoView.stopPlayback();
        handler.removeCallbacks(hideControlsTask);
    }
}
