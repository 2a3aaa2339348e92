package com.velretec.music.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.velretec.music.App;
import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.retrofit.service.CacheDownloadService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.downloads.OfflineAudiosFragment;

import settings.AppConfig;

import api.ApiServices;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.Normalizer;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every member is static and nothing here uses the fragment state it inherits.
 */
public class AudioUtil extends OfflineAudiosFragment {
    public static final int REQUEST_CODE_DELETE_TRACK = 1001;
    /**
     * 10 * 1024 * 1024 = 10485760 bytes.
     */
    public static final int RECENT_CACHE_SIZE = 10 * 1024 * 1024;
    public static final String AUDIO_CACHE_DIR_NAME = "audio-cache";
    public static final String ALBUM_CACHE_DIR_NAME = "picasso-cache";

    private static Cache cache;
    private static DatabaseProvider databaseProvider;
    private static DownloadManager downloadManager;

    // ===================== МЕТОД ДОБАВЛЕНИЯ В МОИ АУДИОЗАПИСИ =====================

    /**
     * Добавляет трек в "Мои аудиозаписи" ВК и в локальную БД приложения.
     *
     * @param __              Контекст
     * @param mAudio          Объект трека для добавления
     * @param mainActivity    Ссылка на главную активность
     * @param show            Показывать ли уведомление об успешном добавлении
     * @param delButton       Кнопка "Удалить" (показывается после добавления)
     * @param addButton       Кнопка "Добавить" (скрывается после добавления)
     */
    @SuppressLint("CheckResult")
    public static void addMyAudios(Context __, Audio mAudio, MainActivity mainActivity, boolean show, ImageButton delButton, ImageButton addButton) {
        // Context, track and activity are all required. The error snackbar needs a context, so it
        // is skipped when that is null.
        if (__ == null || mAudio == null || mainActivity == null) {
            if (__ != null) AndroidUtil.snackbar(__, "Ошибка добавления трека1");
            return; // или показать Toast/Log
        }

        // Tracks whose source contains "/storage/" are local files. They skip both the preference
        // update and the network call.
        if (mAudio.source().contains("/storage/")) return;

        // === 1. Сохраняем аудио в SharedPreferences ===
        SharedPreferences sp = __.getSharedPreferences("Audios", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The set from getStringSet is copied because that instance must not be modified. A new
        // set is written back instead.
        Set<String> audios = new HashSet<>(sp.getStringSet("audios", new HashSet<String>()));

        // Ids are stored as strings in a set, so adding the same track twice leaves one entry.
        final boolean added = audios.add(String.valueOf(mAudio.id()));

        // The id is saved before the server answers. The error branch removes it again if the
        // request fails and the id was not stored before.
        editor.putStringSet("audios", audios);
        editor.apply();

        // === 2. Отправляем запрос на добавление аудио в "Мои аудиозаписи" ВК ===
        ApiServices.audio.addAudio(mAudio.id, mAudio.owner_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(raw -> {
                    // === 3. Обработка успешного добавления ===
                    if (show) AndroidUtil.snackbar(__, "Трек добавлен");

                    // Автоматическая загрузка трека в локальное хранилище (если включено в настройках)
                    if (AppConfig.preferences.getBoolean("autoSaveTracks", false) && AndroidUtil.getMessagePermission(__))
                        DownloadAudios.saveLocalTrack(__, mAudio, false);

                    // === 4. Обновляем кнопки в интерфейсе ===
                    if (delButton != null & addButton != null) {
                        delButton.setVisibility(View.VISIBLE);
                        addButton.setVisibility(View.GONE);
                    }

                    // === 5. Добавляем трек в локальную БД и обновляем состояние ===
                    AppDatabase.database().audios().insert(mAudio);
                    mainActivity.updateFavoriteState(true, mAudio);
                    AudioPlayerService.setAudioLike(true);

                }, e -> {
                    // === 6. Обработка ошибки добавления ===
                    AndroidUtil.snackbar(__, "Ошибка добавления трека");

                    // Откатываем добавление в SharedPreferences, если трек не добавился
                    if (added && audios.remove(String.valueOf(mAudio.id()))) {
                        editor.putStringSet("audios", audios);
                        editor.apply();
                    }
                });
    }

    // ===================== МЕТОД УДАЛЕНИЯ ИЗ МОИ АУДИОЗАПИСИ =====================

    /**
     * Удаляет трек из "Мои аудиозаписи" ВК и из локальной БД приложения.
     *
     * @param __              Контекст
     * @param mAudio          Объект трека для удаления
     * @param mainActivity    Ссылка на главную активность
     * @param show            Показывать ли уведомление об успешном удалении
     * @param delButton       Кнопка "Удалить" (скрывается после удаления)
     * @param addButton       Кнопка "Добавить" (показывается после удаления)
     */
    @SuppressLint("CheckResult")
    public static void delMyAudio(Context __, Audio mAudio, MainActivity mainActivity, boolean show, ImageButton delButton, ImageButton addButton) {
        if (__ == null || mAudio == null || mainActivity == null) {
            if (__ != null) AndroidUtil.snackbar(__, "Ошибка удаления трека");
            return; // или показать Toast/Log
        }

        if (mAudio.source().contains("/storage/")) return;

        // === 1. Удаляем аудио из SharedPreferences ===
        SharedPreferences sp = __.getSharedPreferences("Audios", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Set<String> audios = new HashSet<>(sp.getStringSet("audios", new HashSet<String>()));

        // The id is removed before the request. As in addMyAudios, a failed request puts it
        // back.
        final boolean removed = audios.remove(String.valueOf(mAudio.id()));
        if (removed) {
            editor.putStringSet("audios", audios);
            editor.apply();
        }

        // === 2. Отправляем запрос на удаление аудио из "Мои аудиозаписи" ВК ===
        ApiServices.audio.delete(mAudio.id, mAudio.owner_id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    if (removed) restoreAudioId(editor, audios, String.valueOf(mAudio.id()));
                })
                .subscribe(v -> {
                    // Only a result of 1 updates the UI and the database. Any other value
                    // restores the stored id and shows no error.
                    if (v == 1) { // Успешное удаление
                        if (show) AndroidUtil.snackbar(__, "Трек удален");

                        // Если трек был загружен локально, и включена опция авто-удаления, то удаляем и локальную копию
                        if (isTrackInAppStorage(__, mAudio.title(), mAudio.owner()) && AppConfig.preferences.getBoolean("autoDelSaveTracks", false))
                            deleteOfflineTrack(__, mAudio.title(), mAudio.owner());

                        // Обновляем кнопки в интерфейсе
                        if (delButton != null & addButton != null) {
                            addButton.setVisibility(View.VISIBLE);
                            delButton.setVisibility(View.GONE);
                        }

                        // === 3. Удаляем трек из локальной БД и обновляем состояние ===
                        AppDatabase.database().audios().delete(mAudio);
                        mainActivity.updateFavoriteState(false, mAudio);
                        AudioPlayerService.setAudioLike(false);
                        BaseAudiosFragment.updateUserAudios(mAudio);
                    } else if (removed) {
                        restoreAudioId(editor, audios, String.valueOf(mAudio.id()));
                    }
                }, e -> showDeleteErrorInternal(__, e));
    }

    private static void restoreAudioId(SharedPreferences.Editor editor, Set<String> audios, String id) {
        if (audios.add(id)) {
            editor.putStringSet("audios", audios);
            editor.apply();
        }
    }

    // Построение стандартной фабрики источников данных.
    public static DataSource.Factory buildDefaultDataSourceFactory() {
        App context = App.instance;
        final String appName = context.getString(R.string.app_name);
        String versionName = "?";
        // If the package lookup fails, versionName stays "?".
        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        // For example: "AppName/1.2 (Linux;Android 13) ExoPlayerLib/2.15.0".
        String userAgent = appName + "/" + versionName
                + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.15.0";
        return new DefaultDataSourceFactory( App.instance, userAgent);
    }



    // Возвращает синглтон провайдера базы данных.
    public static synchronized DatabaseProvider getDatabaseProvider() {
        // Lazily created once. It is synchronized so concurrent first calls share a single
        // instance.
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider( App.instance);
        }
        return databaseProvider;
    }


    // Получение синглтона аудиокэша.
    public static synchronized Cache getCache(boolean recentCache) {
        // recentCache matters only on the very first call. Later calls return the existing cache
        // whatever the flag. getDownloadManager passes false, so if it runs first the cache gets
        // the NoOpCacheEvictor.
        if (cache == null) {
            File cacheDir = getCacheDir();
            CacheEvictor cacheEvictor =
                    recentCache
                            ? new LeastRecentlyUsedCacheEvictor(RECENT_CACHE_SIZE)
                            : new NoOpCacheEvictor();
            cache = new SimpleCache(cacheDir, cacheEvictor, getDatabaseProvider());
        }
        return cache;
    }

    // Возвращает синглетный экземпляр загрузчика.
    public static DownloadManager getDownloadManager() {
        // Not synchronized, unlike the two getters above, so the first call should come from one
        // thread.
        if (downloadManager == null) {
            DataSource.Factory upstreamFactory = buildDefaultDataSourceFactory();
            downloadManager = new DownloadManager(
                     App.instance,
                    getDatabaseProvider(),
                    getCache(false),
                    upstreamFactory,
                    Runnable::run);
            // Устанавливаем у загрузчика значение 3 и уведомляем его внутренний обработчик
            downloadManager.setMaxParallelDownloads(3);
        }
        return downloadManager;
    }

    // Отдаёт треки с источником загрузчику кэша, под ключом id, по которому их читает плеер.
    public static void saveToCache(Context context, List<BaseSong> songs) {
        for (BaseSong song : songs) {
            if (TextUtils.isEmpty(song.source())) continue;
            String id = String.valueOf(song.id());
            DownloadService.sendAddDownload(context, CacheDownloadService.class,
                    new DownloadRequest.Builder(id, Uri.parse(song.source())).setCustomCacheKey(id).build(), false);
        }
    }

    public static long download(Context context, com.velretec.music.retrofit.api.model.BaseSong song) {
        // The target file name and the download title both come from song.toString().
        File downloadFile = getDownloadFileOf(song, context);
        String outName = song.toString();

        return AndroidUtil.download(
                context,
                outName,
                context.getString(R.string.downloading_track),
                song.source(),
                "audio/mpeg",
                downloadFile
        );
    }

    public static File getAlbumDir() {
        return new File( App.instance.getCacheDir(), ALBUM_CACHE_DIR_NAME);
    }

    public static File getCacheDir() {
        return new File( App.instance.getCacheDir(), AUDIO_CACHE_DIR_NAME);
    }

    public static File getDownloadFileOf(com.velretec.music.retrofit.api.model.BaseSong song, Context context) {
        File downloadDir;
        // From API 34 the app-specific Music directory is used, which needs no shared-storage
        // access. Earlier versions use public Music/VelreTec, created if missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14+ — приватная папка
            downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        } else {
            // До Android 14 — публичная папка музыки
            downloadDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                    "VelreTec"
            );
            if (!downloadDir.exists()) downloadDir.mkdirs();
        }

        // The file name is song.toString() plus ".mp3", so two songs with the same string share
        // one file.
        return new File(downloadDir, song.toString() + ".mp3");
    }

    private static void readBitrate(BaseSong song, SingleEmitter<Integer> emitter) {
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(song.source());
            // Only track 0 is inspected. A missing KEY_BIT_RATE throws, and the error is passed to
            // the emitter.
            MediaFormat format = extractor.getTrackFormat(0);
            emitter.onSuccess(format.getInteger(MediaFormat.KEY_BIT_RATE));
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            // The extractor is released on both success and failure.
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    public static Single<Integer> getBitrate(BaseSong song) {
        // The bitrate is read inside the lambda handed to Single.create, not when this method runs.
        Single<Integer> bitrate = Single.create(emitter -> readBitrate(song, emitter));
        return bitrate;
    }

    public static long getSizeBytes(BaseSong song, int bitrate) {
        // With duration in seconds and bitrate in bits per second, 180 * 320000 / 8 = 7200000
        // bytes.
        return song.duration() * bitrate / 8;
    }


    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static void deleteTrack(Activity activity, String filePath, BaseSong song) {
        if (activity == null) {
            Log.w("DeleteTrack", "Activity is null.");
            return;
        }

        Uri uri = getTrackUriFromFilePath(activity, filePath);
        if (uri == null) {
            Toast.makeText(activity, "Трек не найден: " + filePath, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // On scoped storage, deleting a file the app does not own throws SecurityException,
            // which is handled below.
            int deleted = activity.getContentResolver().delete(uri, null, null);
            if (deleted > 0) {
                BaseAudiosFragment.updateDownloadAudios();
            } else {
                Toast.makeText(activity, "Не удалось удалить трек", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            // From API 30 the user is asked to confirm the delete. The outcome arrives with
            // REQUEST_CODE_DELETE_TRACK, and the list is not refreshed here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                List<Uri> deleteRequest = Collections.singletonList(uri);
                PendingIntent intent = MediaStore.createDeleteRequest(activity.getContentResolver(), deleteRequest);
                try {
                    activity.startIntentSenderForResult(
                            intent.getIntentSender(),
                            REQUEST_CODE_DELETE_TRACK,
                            null,
                            0,
                            0,
                            0
                    );
                } catch (IntentSender.SendIntentException ex) {
                    ex.printStackTrace();
                    Toast.makeText(activity, "Ошибка удаления", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Нет разрешения на удаление", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static Uri getTrackUriFromFilePath(Activity activity, String filePath) {
        String[] projection = {MediaStore.Audio.Media._ID};
        // Matches the stored file path exactly, and the first matching row wins.
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {filePath};

        Uri queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        try (Cursor cursor = activity.getContentResolver().query(queryUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                // The id is read with getInt and then widened to long.
                long id = cursor.getInt(idColumn);
                return ContentUris.withAppendedId(queryUri, id);
            }
        }
        // Returns null when the cursor is null or no row matches.
        return null;
    }

    public static boolean isLocalFile(String source) {
        if (source == null) return false;

        // Any non-http source is treated as a file path and counts only if it exists on disk.
        boolean isHttp = source.startsWith("http://") || source.startsWith("https://");
        if (isHttp) return false;

        File file = new File(source);
        return file.exists();
    }


    public static MediaDescriptionCompat getMediaDescriptor(BaseSong mAudio) {
        Bundle extras = new Bundle();
        Bitmap cover = ImageUtil.getBitmap(mAudio.coverMedium());

        if (cover != null) {
            extras.putParcelable("android.media.metadata.ALBUM_ART", cover);
            extras.putParcelable("android.media.metadata.DISPLAY_ICON", cover);
        }
        // Duration is converted from seconds to milliseconds before storing, e.g. 215 becomes 215000.
        extras.putLong("android.media.metadata.DURATION", mAudio.duration() * 1000L);
        return new MediaDescriptionCompat.Builder()
                .setMediaId(String.valueOf(mAudio.id()))
                .setTitle(mAudio.title())
                .setSubtitle(null)
                .setDescription(mAudio.owner())
                .setIconBitmap(cover)
                .setIconUri(null)
                .setExtras(extras)
                .setMediaUri(null)
                .build();
    }


    public static boolean isInPrivateAppDir(Context context, String source) {
        File internalDir = context.getFilesDir();
        // A plain prefix test against the absolute internal files path.
        return source != null && source.startsWith(internalDir.getAbsolutePath());
    }

    private static void showDeleteErrorInternal(Context context, Throwable throwable) {
        AndroidUtil.snackbar(context, "Ошибка удаления трека");
    }

    public static boolean isTrackInDownloadStorage(String title, String artist) {
        // Uses a fixed primary-storage path: the Music/VelreTec folder DownloadAudios.savePublicTrack writes to.
        File musicDir = new File("/storage/emulated/0/Music/VelreTec/", sanitizeFileName(artist + " - " + title) + ".mp3");
        return musicDir.exists();
    }

    public static boolean isTrackInAppStorage(Context context, String title, String artist) {
        File tracksFolder = new File(context.getFilesDir(), "tracks");

        // The name must match the one used when saving, e.g. artist "A/B", title "C" gives "A_B -
        // C.mp3".
        String fileName = sanitizeFileName(artist + " - " + title) + ".mp3";
        File audioFile = new File(tracksFolder, fileName);

        return audioFile.exists();
    }

    /**
     * Returns true only if the file existed and was deleted. The offline list is refreshed only
     * after a successful delete.
     */
    public static boolean deleteOfflineTrack(Context context, String title, String artist) {
        // Получение папки с треками
        File tracksFolder = new File(context.getFilesDir(), "tracks");
        // Создаем имя файла на основе названия трека и исполнителя
        String fileName = sanitizeFileName(artist + " - " + title) + ".mp3";
        // Получаем файл для удаления
        File audioFile = new File(tracksFolder, fileName);

        // Проверяем, существует ли файл
        if (audioFile.exists()) {
            boolean deleted = audioFile.delete();
            if (deleted) {
                // Обновляем список треков после успешного удаления
                BaseAudiosFragment.updateOfflineAudios();
            } else {
                Toast.makeText(context, "Не удалось удалить трек", Toast.LENGTH_SHORT).show();
            }
            return deleted;
        } else {
            Toast.makeText(context, "Трек не найден", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static void deleteAllOfflineTrack(Context context) {
        try {
            // Получаем папку с треками
            File tracksFolder = new File(context.getFilesDir(), "tracks");

            // Проверка на наличие папки
            if (tracksFolder.exists() && tracksFolder.isDirectory()) {
                // Получаем список всех файлов в папке
                File[] files = tracksFolder.listFiles();

                if (files != null) {
                    // Удаляем каждый файл по очереди
                    for (File file : files) {
                        // Delete results are ignored, and non-empty subfolders stay. The
                        // completion toast appears even if some files remain.
                        file.delete();
                    }
                    // Показ Toast сообщения после завершения удаления
                    Toast.makeText(context, "Удаление завершено", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // В случае ошибки выводим сообщение
            Toast.makeText(context, "Произошла ошибка при удалении треков", Toast.LENGTH_SHORT).show();
        }
    }

    private static String sanitizeFileName(String input) {
        // Null becomes "unknown". Otherwise a BOM is removed, the ends are trimmed, each of \ / :
        // * ? " < > | becomes "_", and the result is NFC-normalized.
        return input == null ? "unknown" : Normalizer.normalize(input.replace("\uFEFF", "")
                        .trim().
                        replaceAll("[\\\\/:*?\"<>|]", "_"),
                Normalizer.Form.NFC);
    }
}
