/*
 * Replaces the system's media session plumbing for the player tests. Each Session setter stores
 * its value in a static field. Each Controller getter returns the same field. So any controller
 * reads back whatever any session published last. The fields are shared across instances, and
 * nothing in this class clears them between tests.
 */
package com.velretec.music.retrofit.service;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

import org.robolectric.annotation.Implementation;
import java.util.List;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

/**
 * The system's session service, as far as the player needs it: what a media session publishes is
 * what its controllers (lock screen, Bluetooth, the app's own notification code) read back.
 */
public final class SessionShadows {
    /**
     * Latest values from any session, read by every controller and directly by the tests.
     */
    static MediaMetadata metadata;
    static PlaybackState state;
    static List<MediaSession.QueueItem> queue;

    private SessionShadows() {
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @Implementation
        protected void setMetadata(MediaMetadata value) {
            // Stores only the latest metadata, replacing earlier ones.
            metadata = value;
        }

        @Implementation
        protected void setPlaybackState(PlaybackState value) {
            state = value;
        }

        @Implementation
        protected void setQueue(List<MediaSession.QueueItem> value) {
            queue = value;
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Implementation
        @Override
        protected MediaMetadata getMetadata() {
            return metadata;
        }

        @Implementation
        @Override
        protected PlaybackState getPlaybackState() {
            return state;
        }

        @Implementation
        protected List<MediaSession.QueueItem> getQueue() {
            return queue;
        }
    }
}
