/*
 * Downloads songs into app-private storage or into a subfolder of the public Music directory,
 * turning HLS playlists into MP3 and writing ID3 tags. The public entry methods check their input,
 * show a start notification and queue a Runnable on one of two thread pools. Each task picks the
 * target folder and a timestamped temp file in the cache, then calls processTrack. processTrack
 * either fetches the file directly with retries, or downloads and decrypts the segments, joins
 * them with FFmpeg and re-encodes them to MP3. Both paths end in saveMp3WithTags, which writes the
 * tagged file and deletes the temp file. saveLocalTracks sets the static stateDownload flag, and
 * the list task checks it before each track and clears it when done.
 */
package com.velretec.music.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velretec.music.retrofit.api.model.BaseSong;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import network.UserAgent;

public class DownloadAudios {

    // Хендлеры и пулы потоков
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Local and public saves use separate pools, so a long list job on the local pool does not
     * delay a public save; each pool runs at most three tasks at once.
     */
    private static final ExecutorService localExecutor = Executors.newFixedThreadPool(3);
    private static final ExecutorService publicExecutor = Executors.newFixedThreadPool(3);

    // Состояние загрузки списка; single-track saves leave it alone
    public static volatile boolean stateDownload = false;

    /**
     * Метод для скачивания одного трека в приватную папку приложения.
     */
    public static void saveLocalTrack(Context context, BaseSong song, boolean isNetworkAvailable) {
        // A missing song or empty source returns silently, without any notification.
        if (song == null || TextUtils.isEmpty(song.source())) {
            return;
        }

        // Показ уведомления о начале загрузки
        if (isNetworkAvailable) {
            // The same flag is later passed to processTrack as isPublic, so it also decides
            // whether segment progress and the completion notification are posted.
            showPushMessage(context, false, true);
        }

        // The work runs off the caller's thread; failures only show up as an error notification
        // from LocalTrackTask.
        localExecutor.execute(new LocalTrackTask(context, song, isNetworkAvailable));
    }

    /**
     * Метод для скачивания списка треков.
     */
    public static void saveLocalTracks(Context context, List<BaseSong> songs) {
        // A null or empty list returns before the flag is set, so stateDownload keeps its previous
        // value.
        if (songs == null || songs.isEmpty()) {
            return;
        }

        // Показ уведомления "скачивание списка"
        showPushMessage(context, true, true);
        // Set before queueing so the task sees true on its first check; clearing it from elsewhere
        // makes the running task stop before its next track.
        stateDownload = true;

        localExecutor.execute(new LocalTracksTask(context, songs));
    }

    /**
     * Метод для скачивания в публичную папку "Music/VelreTec" (mp3).
     */
    public static void savePublicTrack(Context context, BaseSong song) {
        if (song == null || TextUtils.isEmpty(song.source())) {
            return;
        }

        showPushMessage(context, false, true);
        // Public saves always pass isPublic = true to processTrack, so they get segment progress
        // and a completion notification.
        publicExecutor.execute(new PublicTrackTask(context, song));
    }

    // --- Уведомления (push) ---

    /**
     * Уведомление о том, что скачивание окончено.
     */
    private static void finalPushMessage(Context context, boolean isList, boolean isPublic) {
        // isPublic is passed as DownloadNotification's isLocal, which selects the "saving" wording
        // rather than the "downloading" wording.
        DownloadNotification.finish(context, isList, isPublic);
    }

    /**
     * Уведомление о том, что сохранение трека окончено.
     */
    public static void notifyTrackFinished(Context context) {
        // Shows the single-track completion message with the saving wording.
        finalPushMessage(context, false, true);
    }

    /**
     * Уведомление об ошибке скачивания.
     */
    private static void errorPushMessage(Context context) {
        // DownloadNotification.error does nothing unless show has created a builder earlier.
        DownloadNotification.error(context);
    }

    /**
     * Уведомление о процессе загрузки.
     */
    private static void showPushMessage(Context context, boolean isList, boolean isPublic) {
        // Called on the caller's thread, not through mainHandler.
        DownloadNotification.show(context, isList, isPublic);
    }

    /**
     * Прогресс скачивания (список).
     */
    private static void updatePushMessage(Context context, int total, int current, BaseSong track) {
        // LocalTracksTask calls this directly on its worker thread, not through mainHandler.
        DownloadNotification.update(context, total, current, track);
    }

    // --- M3U8: сегменты TS -> один TS -> mp3 ---

    private static void handleM3U8Track(Context context,
                                        BaseSong track,
                                        File tempFile,
                                        File downloadDir,
                                        boolean isPublic)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        // Парсинг управляющего m3u8
        List<M3U8AndroidParser.Segment> segments = M3U8AndroidParser.parse(track.source());

        // Папка для сегментов
        File segmentsDir = new File(context.getCacheDir(), "segments_" + track.id());
        // The cache folder is named after the track id, and both the merged file and the concat
        // list live in it.
        if (!segmentsDir.exists()) {
            segmentsDir.mkdirs();
        }

        List<File> segmentFiles = new ArrayList<>();
        // Скачиваем и расшифровываем каждый сегмент
        for (int i = 0; i < segments.size(); i++) {
            M3U8AndroidParser.Segment segment = segments.get(i);
            // Files are numbered in playlist order, and segmentFiles keeps that order, which the
            // concat list depends on.
            File out = new File(segmentsDir, "seg_" + i + ".ts");
            M3U8AndroidParser.downloadAndDecryptSegment(segment, out);
            segmentFiles.add(out);

            // Обновляем прогресс
            final int finalI = i + 1;
            // Posts progress as segments done out of the total, for example 3 of 10 after the
            // third segment, and only for public runs.
            mainHandler.post(() -> {
                if (isPublic) {
                    DownloadNotification.update(context, segments.size(), finalI, track);
                }
            });
        }

        // Создаём список для FFmpeg concat
        File concatList = new File(segmentsDir, "concat.txt");
        try (PrintWriter pw = new PrintWriter(concatList)) {
            for (File f : segmentFiles) {
                // Экранируем кавычки в путях
                String path = f.getAbsolutePath().replace("'", "'\\''");
                pw.println("file '" + path + "'");
            }
        }

        // Мержим в один .ts с помощью FFmpeg
        File merged = new File(segmentsDir, "temp_" + track.id() + ".ts");
        // -safe 0 lets concat accept absolute paths, -c copy joins the streams without
        // re-encoding, and -y overwrites a merged file left by an earlier run.
        String concatCommand = "-y -f concat -safe 0 -i " +
                "\"" + concatList.getAbsolutePath() + "\"" +
                " -c copy " +
                "\"" + merged.getAbsolutePath() + "\"";
        // FFmpegKit.execute blocks this worker thread until FFmpeg exits.
        ReturnCode concatResult = FFmpegKit.execute(concatCommand).getReturnCode();

        // Проверка результата: код возврата 0 → успех
        boolean success = concatResult != null
                && concatResult.getValue() == 0;
        // A failed merge throws, so the caller handles it like any other download error. The
        // segment files stay in the cache directory.
        if (!success) {
            // Toast must be shown from a looper thread, so it is posted to the main handler before
            // the exception leaves.
            mainHandler.post(() ->
                    Toast.makeText(context,
                            "Ошибка склеивания сегментов", Toast.LENGTH_SHORT).show());
            throw new IOException("Ошибка склеивания сегментов");
        }

        // Конвертация .ts → mp3
        String convertCommand = "-y -i " +
                "\"" + merged.getAbsolutePath() + "\"" +
                " -vn -acodec libmp3lame -ar 44100 -ac 2 -b:a 192k " +
                "\"" + tempFile.getAbsolutePath() + "\"";
        // -vn drops any video stream, and the audio is re-encoded to 192 kbit/s stereo MP3 at 44.1
        // kHz into tempFile, which saveMp3WithTags then reads.
        ReturnCode convertResult = FFmpegKit.execute(convertCommand).getReturnCode();

        // Проверка результата конвертации
        boolean convSuccess = convertResult != null
                && convertResult.getValue() == 0;
        if (!convSuccess) {
            mainHandler.post(() ->
                    Toast.makeText(context,
                            "Ошибка конвертации трека", Toast.LENGTH_SHORT).show());
            throw new IOException("Ошибка конвертации трека");
        }

        // Сохранение mp3 с тегами
        saveMp3WithTags(context, tempFile, track, downloadDir);

        // Удаляем временные файлы
        for (File f : segmentFiles) {
            // Cleanup runs only after a successful save, because any earlier failure throws past
            // it.
            f.delete();
        }
        concatList.delete();
        merged.delete();
        // File.delete removes only an empty directory, so this has to come after its files are
        // deleted.
        segmentsDir.delete();

        // Завершение уведомления
        if (isPublic) {
            mainHandler.post(() ->
                    finalPushMessage(context, false, true));
        }
    }

    // --- Простое скачивание mp3-трека ---

    private static void processTrack(Context context,
                                     BaseSong track,
                                     File tempFile,
                                     File downloadDir,
                                     boolean isPublic)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        String source = track.source();
        // The choice is a substring test, so ".m3u8" anywhere in the URL, including in a query
        // string, takes the HLS path.
        if (source.contains(".m3u8")) {
            handleM3U8Track(context, track, tempFile, downloadDir, isPublic);
        } else {
            downloadFile(source, tempFile);
            saveMp3WithTags(context, tempFile, track, downloadDir);

            if (isPublic) {
                mainHandler.post(() ->
                        finalPushMessage(context, false, true));
            }
        }
    }

    // --- Загрузка по URL w/ retry (до 3-х попыток) ---

    private static void downloadFile(String src, File dst)
            throws FileNotFoundException, MalformedURLException {

        // attempt counts tries from 1, and the third failure is the last one.
        int attempt = 0;
        while (true) {
            attempt++;
            InputStream in = null;
            FileOutputStream out = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(src);
                conn = (HttpURLConnection) url.openConnection();
                // Both connecting and each read time out after 15 seconds.
                conn.setConnectTimeout(15_000);
                conn.setReadTimeout(15_000);
                conn.setRequestProperty("User-Agent", UserAgent.get());
                conn.connect();

                int responseCode = conn.getResponseCode();
                // Any status other than 200 is thrown as an IOException, so it gets the same retry
                // as a network error.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP error: " + responseCode);
                }
                in = conn.getInputStream();
                // Opening the stream truncates dst, so a retry overwrites the partial bytes left
                // by a failed attempt.
                out = new FileOutputStream(dst);
                byte[] buffer = new byte[16 * 1024];
                int count;
                long total = 0;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    total += count;
                    // прогресс пишется в лог
                    Log.d("SaveTrack", "Read " + total + " bytes so far");
                }
                out.flush();
                // Leaves the retry loop only after the whole body has been written.
                break;
            } catch (IOException e) {
                // On attempts 1 and 2 the loop sleeps 500 ms and tries again; the third
                // IOException is rethrown through sneakyThrow even though IOException is not
                // declared.
                if (attempt >= 3) {
                    throw sneakyThrow(e);
                } else {
                    // небольшая задержка перед повтором
                    try { Thread.sleep(500); } catch (InterruptedException ignored) {}
                }
            } finally {
                // The finally block closes each attempt's streams and connection before the next
                // attempt opens new ones.
                if (in != null) {
                    try { in.close(); } catch (IOException ignored) {}
                }
                if (out != null) {
                    try { out.close(); } catch (IOException ignored) {}
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    // --- Сохранение MP3 с тегами (ID3) ---

    private static void saveMp3WithTags(Context context,
                                        File src,
                                        BaseSong track,
                                        File outDir) {
        try {
            // Загрузка обложки, если URL не пустой
            byte[] coverBytes = null;
            // Any failure while fetching the cover leaves coverBytes null, and the tags are
            // written without an image.
            if (!TextUtils.isEmpty(track.cover())) {
                try (InputStream coverStream = new URL(track.cover()).openStream()) {
                    coverBytes = readAllBytesCompat(coverStream);
                } catch (Exception ignored) {
                    // без обложки сохранение продолжается
                }
            }

            // Парсим исходный mp3
            Mp3File mp3file = new Mp3File(src.getAbsolutePath());

            // Получаем существующие ID3v2 или создаём новый
            ID3v2 id3v2Tag;
            // An existing ID3v2 tag is kept and only its title, artist and image are replaced;
            // files without one get a new v2.4 tag.
            if (mp3file.getId3v2Tag() != null) {
                id3v2Tag = mp3file.getId3v2Tag();
            } else {
                id3v2Tag = new ID3v24Tag();
            }

            // Заполнение тегов: TIT2 — название, TPE1 — исполнитель, APIC — обложка
            String title = track.title();
            // A null or empty title or artist leaves the existing frame unchanged.
            if (title != null && !title.isEmpty()) {
                id3v2Tag.setTitle(title);
            }
            String artist = track.owner();
            if (artist != null && !artist.isEmpty()) {
                id3v2Tag.setArtist(artist);
            }
            if (coverBytes != null && coverBytes.length > 0) {
                // The image is always declared as JPEG, whatever format the bytes are in.
                id3v2Tag.setAlbumImage(coverBytes, "image/jpeg");
            }

            // Подключаем новый тег к mp3Parser
            mp3file.setId3v2Tag(id3v2Tag);

            // Определяем имя итогового файла
            String cleanName = sanitizeFileName(track.owner() + " - " + track.title()) + ".mp3";
            // String concatenation turns a null owner or title into "null"; "AC/DC - T.N.T?"
            // becomes "AC_DC - T.N.T_.mp3".
            File finalFile = new File(outDir, cleanName);

            // Сохраняем mp3 в нужную папку
            mp3file.save(finalFile.getAbsolutePath());

            // Удаляем временный файл
            src.delete();

            // Обновляем медиатеку, чтобы файл появился в системном медиаплеере
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{ finalFile.getAbsolutePath() },
                    new String[] { "audio/mpeg" },
                    null
            );

        } catch (Exception e) {
            // Every failure here, including parse and save errors, also deletes the temp file
            // before the exception goes back to the caller.
            Log.e("DownloadTracks", "Ошибка сохранения mp3: " + e.getMessage());
            // The error is logged and passed on to the caller.
            src.delete();
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads until read returns -1, in 4 KiB chunks, and returns the whole stream as one array.
     */
    private static byte[] readAllBytesCompat(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] tmp = new byte[4096];
        int n;
        while ((n = in.read(tmp)) != -1) {
            buffer.write(tmp, 0, n);
        }
        return buffer.toByteArray();
    }

    /**
     * The character class matches backslash, slash, colon, asterisk, question mark, double quote,
     * angle brackets and pipe.
     */
    private static String sanitizeFileName(String name) {
        // исключаем недопустимые символы в имени файла
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /**
     * Возвращает состояние загрузки.
     */
    public boolean getStateDownload() {
        // Returns the shared static flag, not state held by this instance.
        return stateDownload;
    }

    // Пробрасывает проверяемое исключение, не объявленное в throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception passes through unchanged;
        // the RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
        // compiler treats that branch as ending.
        throw (T) thrown;
    }

    /**
     * Processes the whole list one track at a time on a single thread from the local pool.
     */
    private static class LocalTracksTask implements Runnable {
        private final List<BaseSong> songs;
        private final Context ctx;

        public LocalTracksTask(Context context, List<BaseSong> songs) {
            this.songs = songs;
            this.ctx = context;
        }

        @Override
        public void run() {
            File directory = new File(ctx.getFilesDir(), "tracks");
            if (!directory.exists()) {
                directory.mkdirs();
            }

            for (int i = 0; i < songs.size(); i++) {
                // Checked before each track, so a cancel takes effect only between tracks.
                if (!stateDownload) {
                    break;
                }
                BaseSong track = songs.get(i);
                // Tracks with a null or blank source are skipped without a progress update.
                if (track.source() == null || TextUtils.isEmpty(track.source().trim())) {
                    continue;
                }

                // Tracks already stored under the same title and owner are skipped; because the
                // count uses i, skipped tracks leave gaps in the progress numbers.
                if (AudioUtil.isTrackInAppStorage(ctx, track.title(), track.owner())) {
                    continue;
                }

                final int index = i + 1;
                // Progress is 1-based; the third of ten tracks shows 3 of 10.
                updatePushMessage(ctx, songs.size(), index, track);

                // The timestamp keeps the temp names of repeated downloads of the same id apart.
                File tempFile = new File(
                        ctx.getCacheDir(),
                        "temp_" + track.id() + "_" + System.currentTimeMillis() + ".mp3"
                );
                try {
                    // isPublic is false, so the per-segment and per-track notifications are
                    // suppressed, and only the list-level progress is shown.
                    processTrack(ctx, track, tempFile, directory, false);
                } catch (Exception e) {
                    // One track's failure is logged and the loop goes on with the next track.
                    Log.e("DownloadTracks", "Ошибка загрузки " + track.title() + ": " + e.getMessage());
                    tempFile.delete();
                }
            }

            // Cleared whether the loop finished or was stopped, and then the list completion
            // notification is posted.
            stateDownload = false;
            // Завершение общего уведомления
            mainHandler.post(() -> finalPushMessage(ctx, true, true));
        }
    }

    /**
     * Handles a single save into the private "tracks" folder.
     */
    private static class LocalTrackTask implements Runnable {
        private final Context ctx;
        private final BaseSong track;
        private final boolean isNetworkAvailable;

        LocalTrackTask(Context context, BaseSong track, boolean isNetworkAvailable) {
            this.ctx = context;
            this.track = track;
            this.isNetworkAvailable = isNetworkAvailable;
        }

        @Override
        public void run() {
            try {
                File downloadDir = new File(ctx.getFilesDir(), "tracks");
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                File tempFile = new File(
                        ctx.getCacheDir(),
                        "temp_" + track.id() + "_" + System.currentTimeMillis() + ".mp3"
                );

                // isNetworkAvailable stands in for isPublic, so offline calls skip progress and
                // completion notifications.
                processTrack(ctx, track, tempFile, downloadDir, isNetworkAvailable);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from folder setup or processTrack turns into the error
                // notification.
                mainHandler.post(() -> errorPushMessage(ctx));
            }
        }
    }

    /**
     * Saves into the shared external Music folder and always reports as a public save.
     */
    private static class PublicTrackTask implements Runnable {
        private final BaseSong track;
        private final Context ctx;

        public PublicTrackTask(Context context, BaseSong track) {
            this.track = track;
            this.ctx = context;
        }

        @Override
        public void run() {
            try {
                File downloadDir = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                        "VelreTec"
                );
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                File tempFile = new File(
                        ctx.getCacheDir(),
                        "temp_" + track.id() + "_" + System.currentTimeMillis() + ".mp3"
                );
                // If the folder could not be created, the error surfaces from the save step and
                // reaches the catch below.
                processTrack(ctx, track, tempFile, downloadDir, true);
            } catch (Exception e) {
                e.printStackTrace();
                mainHandler.post(() ->
                        errorPushMessage(ctx));
            }
        }
    }
}
