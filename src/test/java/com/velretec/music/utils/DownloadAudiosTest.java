/*
 * Covers DownloadAudios saving tracks for offline use under files/tracks, downloading to the
 * public Music folder, retrying and assembling HLS streams. Each test starts a save and polls with
 * Ui.until until the file exists and notification 1001 shows the expected status text; mp3agic
 * then reads the saved file's frame count and ID3v2 tags. setUp resets FakeServer, clears the
 * static stateDownload flag and grants the notification permission, so nothing from an earlier
 * test in the same process carries over. encrypt() builds the AES-128 segments for the HLS case.
 */
package com.velretec.music.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.mpatric.mp3agic.Mp3File;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.service.Sound;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class DownloadAudiosTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FakeServer.reset();
        DownloadAudios.stateDownload = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /**
     * Maps an "artist - title" name to the offline copy's path.
     */
    private File saved(String name) {
        return new File(app.getFilesDir(), "tracks/" + name + ".mp3");
    }

    private Notification download() {
        // The saves post their progress and result under id 1001, each replacing the last, so only
        // the latest text can be read here.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null", so a polled equals() just stays false
        // until the text arrives.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void sheetSavesTheTrackForOfflineWithItsTags() throws Exception {
        Screens.loginToSampleData();
        MainActivity activity = Screens.start();
        // The last of the user's sample tracks (Кино, 5 s), through its row's menu.
        Screens.row(Screens.list(activity.getWindow().getDecorView(), 4), 3).findViewById(R.id.overflow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        // Waits for both the file and the success text, since the file appearing alone does not
        // show the save has finished.
        Ui.until(() -> saved("Кино - Звезда по имени Солнце").exists() && "Трек успешно сохранён".equals(text(download())));
        Mp3File mp3 = new Mp3File(saved("Кино - Звезда по имени Солнце").getAbsolutePath());
        assertEquals("Звезда по имени Солнце", mp3.getId3v2Tag().getTitle());
        assertEquals("Кино", mp3.getId3v2Tag().getArtist());
        // 5 seconds at 44100 Hz, with 1152 samples per MPEG-1 Layer III frame, gives 220500 / 1152
        // = 191 frames by integer division.
        assertEquals(5 * 44100 / 1152, mp3.getFrameCount());
        // The sample track's media is fetched from /media/101.mp3, and that request must carry a
        // non-empty User-Agent.
        assertTrue(FakeServer.requests("/media/101.mp3").get(0).getHeader("User-Agent").length() > 0);
        Screens.open(activity, R.id.fragment_offline_audios, null);
        Screens.list(Screens.current(activity).getView(), 2);
    }

    @Test
    public void failedSaveIsReportedAfterThreeTries() throws Exception {
        // No route is set for /gone.mp3, so every attempt fails.
        DownloadAudios.saveLocalTrack(app, Sound.track(3, "Song", "/gone.mp3"), true);
        Ui.until(() -> "Произошла ошибка".equals(text(download())));
        // Exactly three requests means the save tried three times before giving up and left no
        // file behind.
        assertEquals(3, FakeServer.requests("/gone.mp3").size());
        assertTrue(!saved("Artist 3 - Song").exists());
    }

    @Test
    public void wholeListIsSavedSkippingStoredTracks() throws Exception {
        FakeServer.onBytes("/a.mp3", standin.StandInServer.mp3(10));
        FakeServer.onBytes("/b.mp3", standin.StandInServer.mp3(20));
        // This existing one-frame file counts Two as already stored, so /a.mp3 is fetched only
        // once, for One.
        Sound.write(saved("Artist 2 - Two"), standin.StandInServer.mp3(1));
        DownloadAudios.saveLocalTracks(app, Arrays.<BaseSong>asList(Sound.track(1, "One", "/a.mp3"),
                Sound.track(2, "Two", "/a.mp3"), Sound.track(3, "Three", "/b.mp3")));
        Ui.until(() -> "Все треки успешно сохранены".equals(text(download())));
        assertEquals(1, FakeServer.requests("/a.mp3").size());
        // Three's 20 frames show its file came from /b.mp3 and not from the /a.mp3 bytes.
        assertEquals(20, new Mp3File(saved("Artist 3 - Three").getAbsolutePath()).getFrameCount());
        assertTrue(saved("Artist 1 - One").exists());
    }

    @Test
    public void singleSaveFinishingMidListLeavesTheListRunning() throws Exception {
        // The slow route keeps the list busy on its first track while the single save below runs.
        FakeServer.onStream("/slow.mp3", standin.StandInServer.mp3(20), 2000);
        FakeServer.onBytes("/a.mp3", standin.StandInServer.mp3(5));
        DownloadAudios.saveLocalTracks(app, Arrays.<BaseSong>asList(Sound.track(1, "One", "/slow.mp3"), Sound.track(2, "Two", "/a.mp3")));
        // Waiting for the slow request ensures the list save is under way before the single save
        // starts.
        Ui.until(() -> !FakeServer.requests("/slow.mp3").isEmpty());
        DownloadAudios.saveLocalTrack(app, Sound.track(3, "Three", "/a.mp3"), true);
        Ui.until(() -> saved("Artist 3 - Three").exists());
        // The list's final status must still come after the single save finished, and Two must
        // still be saved.
        Ui.until(() -> "Все треки успешно сохранены".equals(text(download())));
        assertTrue(saved("Artist 2 - Two").exists());
    }

    @Test
    public void hlsTrackIsJoinedFromPlainAndEncryptedSegments() throws Exception {
        // A 16-byte key, the size AES-128 needs.
        byte[] key = "0123456789abcdef".getBytes("US-ASCII");
        byte[] iv = new byte[16];
        // Matches the explicit IV attribute ending in 09 on segment 1's key tag.
        iv[15] = 9;
        byte[] sequenceIv = new byte[16];
        // Segment 2's key tag has no IV, so HLS takes the media sequence number as a 128-bit
        // big-endian IV: sequence 0 plus position 2 gives 2.
        sequenceIv[15] = 2;
        FakeServer.onBytes("/hls/key.bin", key);
        FakeServer.onBytes("/hls/0.ts", Sound.ts(standin.StandInServer.mp3(5), 0));
        FakeServer.onBytes("/hls/1.ts", encrypt(Sound.ts(standin.StandInServer.mp3(6), 0), key, iv));
        FakeServer.onBytes("/hls/2.ts", encrypt(Sound.ts(standin.StandInServer.mp3(7), 0), key, sequenceIv));
        // Segment and key URIs are relative, so they resolve against /hls/.
        FakeServer.onBytes("/hls/index.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:1,\n0.ts\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x00000000000000000000000000000009\n#EXTINF:1,\n1.ts\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n#EXTINF:1,\n2.ts\n#EXT-X-ENDLIST\n").getBytes("UTF-8"));
        DownloadAudios.saveLocalTrack(app, Sound.track(8, "Stream", "/hls/index.m3u8"), true);
        Ui.until(() -> saved("Artist 8 - Stream").exists() && "Трек успешно сохранён".equals(text(download())));
        Mp3File mp3 = new Mp3File(saved("Artist 8 - Stream").getAbsolutePath());
        // 5 + 6 + 7 = 18 frames shows all three segments were decrypted and joined.
        assertEquals(18, mp3.getFrameCount());
        assertEquals("Stream", mp3.getId3v2Tag().getTitle());
        // Both key tags name key.bin, yet it is fetched once.
        assertEquals(1, FakeServer.requests("/hls/key.bin").size());
        // The temporary segment dir is named after track id 8 and must be gone after the join.
        assertTrue(!new File(app.getCacheDir(), "segments_8").exists());
    }

    @Test
    public void downloadGoesToThePublicMusicFolder() throws Exception {
        // Writing to public storage needs the permission AndroidUtil picks for the running SDK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtil.storagePermission());
        Sound.login();
        MainActivity activity = Sound.main();
        FakeServer.onBytes("/song.mp3", standin.StandInServer.mp3(12));
        new AudioBottonSheet().show(activity, Sound.track(3, "Song", "/song.mp3"));
        ShadowDialog.getLatestDialog().findViewById(R.id.down).performClick();
        // The "down" action saves under the public Music dir in a "VelreTec" folder, not under
        // files/tracks.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "VelreTec/Artist 3 - Song.mp3");
        Ui.until(() -> file.exists() && "Трек успешно сохранён".equals(text(download())));
        assertEquals(12, new Mp3File(file.getAbsolutePath()).getFrameCount());
    }

    /**
     * AES-CBC with PKCS5 padding, the scheme of HLS AES-128 segments, so a segment decrypts only
     * with the same key and IV.
     */
    private static byte[] encrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
