package app.session;

import com.google.android.exoplayer2.offline.DownloadService;
import com.velretec.music.App;
import com.velretec.music.retrofit.service.CacheDownloadService;
import com.velretec.music.utils.FileUtil;

/**
 * Background part of a logout: removes the cached files the previous user left behind, and has
 * CacheDownloadService remove all its downloads, as Settings does, so that the audio cache's index
 * agrees with the emptied folder.
 */
public final class LogoutCleanup implements Runnable {
    public static final LogoutCleanup INSTANCE = new LogoutCleanup();

    @Override
    public void run() {
        FileUtil.clearFolder(App.instance.getCacheDir());
        FileUtil.clearFolder(App.instance.getExternalCacheDir());
        DownloadService.sendRemoveAllDownloads(App.instance, CacheDownloadService.class, false);
    }
}
