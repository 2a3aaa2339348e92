package com.velretec.music.retrofit.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.utils.AudioUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import settings.AppConfig;

/**
 * For the player and download tests: test media (WAV, MPEG-TS), a logged-in start, the system's
 * side of the player service (starts, binds) and a clock loop that lets ExoPlayer's threads work.
 */
public final class Sound {
    static AudioPlayerService service;

    private Sound() {
    }

    /** Mono 16-bit 8 kHz tone of the given length. */
    public static byte[] wav(int millis) {
        return wav(millis, 8000);
    }

    /** Mono 16-bit tone of the given length and sample rate. */
    public static byte[] wav(int millis, int rate) {
        int samples = (int) ((long) rate * millis / 1000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        le(out, 36 + 2 * samples, 4);
        writeAscii(out, "WAVEfmt ");
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, 2 * rate, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        writeAscii(out, "data");
        le(out, 2 * samples, 4);
        for (int i = 0; i < samples; i++) {
            le(out, (int) (8000 * Math.sin(i * 2 * Math.PI * 440 / rate)), 2);
        }
        return out.toByteArray();
    }

    /** An MPEG-TS segment (PAT, PMT, one PES from this 90 kHz time) carrying MPEG audio on PID 0x101, as HLS servers send. */
    public static byte[] ts(byte[] audio, long pts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        packet(out, 0x4000, section(0x00, 0xB0, 13, 0, 1, 0xC1, 0, 0, 0, 1, 0xE1, 0x00), null, 0);
        packet(out, 0x4100, section(0x02, 0xB0, 18, 0, 1, 0xC1, 0, 0, 0xE1, 0x01, 0xF0, 0, 0x03, 0xE1, 0x01, 0xF0, 0), null, 0);
        byte[] pes = new byte[audio.length + 14];
        int length = audio.length + 8;
        int[] head = {0, 0, 1, 0xC0, length >> 8, length & 0xFF, 0x80, 0x80, 5, 0x21 | (int) ((pts >> 29) & 0x0E),
                (int) (pts >> 22) & 0xFF, (int) ((pts >> 14) & 0xFE) | 1, (int) (pts >> 7) & 0xFF, (int) ((pts << 1) & 0xFE) | 1};
        for (int i = 0; i < head.length; i++) pes[i] = (byte) head[i];
        System.arraycopy(audio, 0, pes, 14, audio.length);
        for (int at = 0; at < pes.length; at += 184) {
            packet(out, at == 0 ? 0x4101 : 0x0101, null, pes, at);
        }
        return out.toByteArray();
    }

    /** A PSI section with its pointer field and MPEG-2 CRC. */
    private static int[] section(int... bytes) {
        int crc = 0xFFFFFFFF;
        for (int b : bytes) {
            crc ^= b << 24;
            for (int bit = 0; bit < 8; bit++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        int[] out = new int[bytes.length + 5];
        System.arraycopy(bytes, 0, out, 1, bytes.length);
        for (int i = 0; i < 4; i++) out[bytes.length + 1 + i] = (crc >>> (24 - 8 * i)) & 0xFF;
        return out;
    }

    /** One 188-byte packet: a table padded with 0xFF, or up to 184 bytes of data after an adaptation-field stuffing. */
    private static void packet(ByteArrayOutputStream out, int pid, int[] table, byte[] data, int from) {
        out.write(0x47);
        out.write(pid >> 8);
        out.write(pid & 0xFF);
        if (table != null) {
            out.write(0x10);
            for (int b : table) out.write(b);
            for (int i = table.length; i < 184; i++) out.write(0xFF);
            return;
        }
        int size = Math.min(184, data.length - from);
        if (size == 184) {
            out.write(0x10);
        } else {
            out.write(0x30);
            out.write(183 - size);
            if (183 - size > 0) out.write(0);
            for (int i = 1; i < 183 - size; i++) out.write(0xFF);
        }
        out.write(data, from, size);
    }

    public static File write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Moves the main looper's clock in small steps, with real pauses, until the condition holds. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 40000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 40 s");
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A device keeps the audio cache for the life of its process; Robolectric gives every test a new
     * app and data folder, so the cache that AudioUtil holds in static fields is dropped first.
     */
    public static void freshCache() throws Exception {
        for (String name : new String[]{"downloadManager", "cache", "databaseProvider"}) {
            Field field = AudioUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof SimpleCache) ((SimpleCache) value).release();
            field.set(null, null);
        }
    }

    /** Five minutes at 4 kHz. */
    public static final byte[] LONG = wav(300000, 4000);

    /**
     * Two long tracks that FakeServer streams at eight times their playing speed: under Robolectric the
     * player runs through what it has buffered much faster than it plays, so a track stays current
     * only while it is still arriving.
     */
    public static void streams() {
        FakeServer.onStream("/one.wav", LONG, 64000);
        FakeServer.onStream("/two.wav", LONG, 64000);
    }

    /** A track the VK API would return (owner 7), streamed from FakeServer when path starts with "/". */
    public static Audio track(int id, String title, String path) throws Exception {
        return new Audio(new JSONObject().put("id", id).put("owner_id", 7).put("artist", "Artist " + id)
                .put("title", title).put("duration", 10).put("url", path.startsWith("/") ? FakeServer.url(path) : path));
    }

    /**
     * Logged in as user 7 (as the login screen stores it). Binds to the player service are connected by
     * {@link #connect}: Robolectric would call a connection again on every bind, a device only once.
     */
    public static void login() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AudioPlayerService.class));
        AppConfig.preferences.edit().putInt("user_id", 7).putString("audio_access_token", "tok").putString("firstName", "Ivan").commit();
    }

    /** The system connects a bind (flags 0) once the player service runs. */
    public static void connect(ServiceConnection connection) {
        connection.onServiceConnected(new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class), service.binder);
        Ui.settle();
    }

    public static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle();
        return activity;
    }

    /** Delivers every start the app asked for to the player service, creating it first, as the system does. */
    public static AudioPlayerService deliverStarts() {
        if (service == null || service.getApplication() != RuntimeEnvironment.getApplication()) {
            // A device's process starts the service's static player afresh; an earlier test's one belongs to its old app.
            service = null;
            AudioPlayerService.player = null;
            AudioPlayerService.playlist = new java.util.ArrayList<>();
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!intent.hasExtra("position") && intent.getAction() == null || !intent.getComponent().getClassName().equals(AudioPlayerService.class.getName())) continue;
            if (service == null) service = Robolectric.buildService(AudioPlayerService.class, intent).create().get();
            service.onStartCommand(intent, 0, 1);
            reached.clear();
            // Player events reach the app's looper, which has not run since the start: none is missed.
            if (AudioPlayerService.player != null) AudioPlayerService.player.addListener(new Player.Listener() {
                @Override
                public void onEvents(Player player, Player.Events events) {
                    if (player.getPlaybackState() >= Player.STATE_READY) reached.add(player.getCurrentMediaItemIndex());
                }
            });
        }
        return service;
    }

    /** The app plays songs from index, and the system starts the player service. */
    public static AudioPlayerService play(List<? extends BaseSong> songs, int index) {
        AudioPlayerService.play(RuntimeEnvironment.getApplication(), songs, index);
        return deliverStarts();
    }

    /** Ends the running service, as swiping the app away does. */
    public static void stopService() {
        if (service != null) service.onTaskRemoved(null);
        service = null;
    }

    /** Indexes at which the player stood ready (or ended) since the last start delivered. */
    private static final java.util.Set<Integer> reached = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * Waits until the service's player has loaded the item at this index and plays it (or has played it:
     * a local file may be played through before the test looks).
     */
    public static void reaches(int index) {
        try {
            until(() -> reached.contains(index) || AudioPlayerService.player != null && AudioPlayerService.player.getCurrentMediaItemIndex() == index
                    && AudioPlayerService.player.getPlaybackState() >= Player.STATE_READY);
        } catch (AssertionError e) {
            throw new AssertionError("player at " + AudioPlayerService.player.getCurrentMediaItemIndex() + " in state "
                    + AudioPlayerService.player.getPlaybackState() + ", error " + AudioPlayerService.player.getPlayerError(), AudioPlayerService.player.getPlayerError());
        }
    }

    /** Lets the player run for this long on the looper clock. */
    public static void run(int millis) {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() > end);
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char c : s.toCharArray()) out.write(c);
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(value >> (8 * i));
    }
}
