/*
 * Keeps a static map from system DownloadManager download id to the Audio being fetched, and its
 * nested receiver removes an entry when a broadcast carries that id. Nothing binds to the service,
 * so onBind returns null.
 */
package com.velretec.music.retrofit.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velretec.music.retrofit.api.model.Audio;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the tracks being downloaded through the system DownloadManager, by download id.
 */
public class DownloadService extends Service {
    /**
     * This file only removes entries; the map is a plain HashMap shared through a static field.
     */
    public static final Map<Long, Audio> downloads = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Drops a finished download from the map. */
    public static class DownloadReceiver extends BroadcastReceiver {
        /**
         * Counts how many receivers have been constructed over the process lifetime; it is never
         * decremented.
         */
        public static int instanceCount;

        public DownloadReceiver() {
            instanceCount++;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without EXTRA_DOWNLOAD_ID gives -1, so only a key of -1 would be removed
            // then.
            downloads.remove(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L));
        }
    }
}
