/*
 * Maps media session transport commands onto the player service. Play, pause, stop and seek act
 * directly on the static AudioPlayerService.player. Skips and custom actions are wrapped as
 * Intents and passed to service.handleAction, so they take the same path as the service's own
 * action intents.
 */
package ka;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.velretec.music.retrofit.service.AudioPlayerService;

/**
 * Transport controls of the player's media session (lock screen, headset, Bluetooth). It is set
 * after the MediaSessionConnector and so replaces the connector's callback.
 */
public final class SessionCallback extends MediaSessionCompat.Callback {
    private final AudioPlayerService service;

    public SessionCallback(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public void onPlay() {
        // The player may not exist yet; a play command that arrives before it is created does
        // nothing.
        if (AudioPlayerService.player != null) AudioPlayerService.player.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        if (AudioPlayerService.player != null) AudioPlayerService.player.setPlayWhenReady(false);
    }

    @Override
    public void onStop() {
        // Stop is handled as a pause, and nothing is released here.
        onPause();
    }

    @Override
    public void onSkipToNext() {
        service.handleAction(new Intent("ACTION_NEXT"));
    }

    @Override
    public void onSkipToPrevious() {
        service.handleAction(new Intent("ACTION_PREV"));
    }

    @Override
    public void onSeekTo(long pos) {
        if (AudioPlayerService.player != null) AudioPlayerService.player.seekTo(pos);
    }

    @Override
    public void onCustomAction(String action, android.os.Bundle extras) {
        service.handleAction(new Intent(action));
    }
}
