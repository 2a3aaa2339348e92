/*
 * Feeds the media session queue: for each timeline window index it builds the description from the
 * song at that same index of AudioPlayerService.playlist, so that list must match the player's
 * items in order.
 */
package com.velretec.music.retrofit.service;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.velretec.music.utils.AudioUtil;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;

public final class MediaDescriptionAdapter extends TimelineQueueNavigator {

    @Override
    public final MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
        return AudioUtil.getMediaDescriptor(AudioPlayerService.playlist.get(windowIndex));
    }

    public MediaDescriptionAdapter(MediaSessionCompat mediaSession) {
        super(mediaSession);
    }
}
