package ka;

import com.velretec.music.retrofit.service.AudioPlayerService;

/**
 * Posted by AudioPlayerService after every play/pause change: republishes the session state and
 * the notification with the current play/pause button.
 */
public final class Updater {
    public static final Runnable UPDATE_TASK = AudioPlayerService::updateMediaSession;
}
