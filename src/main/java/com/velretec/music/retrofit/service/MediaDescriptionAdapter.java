package com.velretec.music.retrofit.service;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.velretec.music.utils.AudioUtil;

import d4.b_2;

/**
 * Supplies queue descriptions from the shared playlist by window index.
 */
public final class MediaDescriptionAdapter extends b_2 {

    @Override
    public final MediaDescriptionCompat b(int windowIndex) {
        // Relies on window indexes matching playlist order; an out-of-range index throws.
        return AudioUtil.getMediaDescriptor(AudioPlayerService.playlist.get(windowIndex));
    }

    public MediaDescriptionAdapter(MediaSessionCompat mediaSession) {
        super(mediaSession);
    }
}
