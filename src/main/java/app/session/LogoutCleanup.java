package app.session;

import com.velretec.music.App;
import com.velretec.music.utils.FileUtil;

/**
 * Background part of a logout: removes the cached files the previous user left behind.
 */
public final class LogoutCleanup implements Runnable {
    public static final LogoutCleanup INSTANCE = new LogoutCleanup();

    @Override
    public void run() {
        FileUtil.clearFolder(App.instance.getCacheDir());
        FileUtil.clearFolder(App.instance.getExternalCacheDir());
    }
}
