package com.velretec.music.utils;

import java.io.File;

/**
 * Size and cleanup of cache folders.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Deletes everything inside the folder; the folder itself stays. */
    public static void clearFolder(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) clearFolder(file);
            file.delete();
        }
    }

    /** Total bytes of the files in the folder and its subfolders (a file gives its own length). */
    public static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) for (File f : files) size += folderSize(f);
        return size;
    }
}
