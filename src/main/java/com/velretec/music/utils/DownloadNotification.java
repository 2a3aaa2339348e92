/*
 * Drives one download notification that is reused for start, progress, completion and error, on a
 * low-importance channel with no sound. show builds a fresh builder and stores it in a static
 * field. update, finish and error change that same builder and post it again under the same id, so
 * they do nothing until show has run once. init fetches the NotificationManager on first use and
 * creates the channel on Android 8 and later. Each method checks the notification permission
 * before it posts or cancels.
 */
package com.velretec.music.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.velretec.music.retrofit.api.model.BaseSong;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class DownloadNotification {
    /**
     * All posts share this id, so each call replaces the previous notification rather than adding
     * a new one.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "download_channel";
    private static NotificationManager notificationManager;
    private static NotificationCompat.Builder builder;

    private static void init(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // This runs on every call; creating a channel with an existing id does not add a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Менеджер загрузки", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void show(Context context, boolean isList, boolean isLocal) {
        if (context == null) return;
        init(context);

        // DownloadAudios always passes isLocal = true, so its notifications use the "saving"
        // title.
        String baseTitle = isLocal ? "Сохранение трека" : "Загрузка трека";
        String title = isList ? baseTitle + "(ов)" : baseTitle;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setContentTitle(title);
        builder.setContentText("Идёт загрузка...");
        // 1 matches NotificationCompat.PRIORITY_HIGH, which affects devices before Android 8; the
        // channel's low importance applies from Android 8 on.
        builder.setPriority(1);
        // флаг 8 — оповещать один раз, флаг 2 — уведомление не постоянное
        builder.setOnlyAlertOnce(true);
        builder.setOngoing(false);
        builder.setDefaults(0);
        builder.setSound(null);

        // The builder is stored before the permission check, so later updates can still change it
        // even if nothing was posted.
        DownloadNotification.builder = builder;

        if (!hasPermission(context)) return;

        // Cancelling first clears any leftover finished or error notification before the new one
        // is posted.
        notificationManager.cancel(NOTIFICATION_ID);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void update(Context context, int total, int current, BaseSong song) {
        if (context == null || builder == null) return;
        init(context);
        // Progress is dropped once the notification is gone, for example after the user dismisses
        // it, so updates do not bring it back.
        if (!isNotificationActive(context)) return;

        // A determinate bar with maximum total; DownloadAudios passes a track count for lists and
        // a segment count for HLS.
        builder.setProgress(total, current, false);
        // song must be non-null here, because its title is read directly.
        builder.setContentText("Скачивается: " + song.title());
        builder.setDefaults(0);
        builder.setSound(null);

        if (!hasPermission(context)) return;
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void finish(Context context, boolean isList, boolean isLocal) {
        if (context == null || builder == null) return;
        init(context);

        String title = isLocal ? "Сохранение завершено" : "Загрузка завершена";
        String message = isList
                ? (isLocal ? "Все треки успешно сохранены" : "Все треки успешно скачаны")
                : (isLocal ? "Трек успешно сохранён" : "Трек успешно скачан");

        builder.setContentTitle(title);
        builder.setContentText(message);
        // Passing 0, 0 removes the progress bar.
        builder.setProgress(0, 0, false);
        builder.setOngoing(false);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setDefaults(0);
        builder.setSound(null);

        if (!hasPermission(context)) return;
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void error(Context context) {
        if (context == null || builder == null) return;
        init(context);

        // Keeps the last icon and stops any progress bar.
        builder.setContentTitle("Загрузка не завершена");
        builder.setContentText("Произошла ошибка");
        builder.setProgress(0, 0, false);
        builder.setOngoing(false);
        builder.setDefaults(0);
        builder.setSound(null);

        if (!hasPermission(context)) return;
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void cancel(Context context) {
        if (context == null) return;
        init(context);

        if (!hasPermission(context)) return;
        // Clears the single download notification, since everything shares one id.
        notificationManager.cancel(NOTIFICATION_ID);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean isNotificationActive(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only this app's active notifications are returned, so a match on the id means the
        // download notification is still shown.
        StatusBarNotification[] notifications = manager.getActiveNotifications();
        for (StatusBarNotification notif : notifications) {
            if (notif.getId() == NOTIFICATION_ID) return true;
        }
        return false;
    }

    private static boolean hasPermission(Context context) {
        // When permission is denied, callers still change the builder, but nothing is posted or
        // cancelled.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }
}
