package com.velretec.music.retrofit.service;

import android.app.Notification;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.velretec.music.utils.AudioUtil;

import java.util.List;

/**
 * ExoPlayer download service over the audio cache (AudioUtil.getDownloadManager). Settings sends it
 * REMOVE_ALL_DOWNLOADS when the audio cache is cleared. It never runs in the foreground.
 */
public class CacheDownloadService extends DownloadService {

    public CacheDownloadService() {
        super(FOREGROUND_NOTIFICATION_ID_NONE);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return AudioUtil.getDownloadManager();
    }

    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    /** Not called: the service has no foreground notification id. */
    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        return null;
    }
}
