/*
 * Exercises AudioUtil's like, unlike, system download, bitrate and size helpers against FakeServer
 * and Robolectric shadows. The liked set lives in the "Audios" preferences under "audios" as
 * string ids and is read through liked(). A like shows up in that set before the server answers,
 * and the tests then wait with Ui.until for the reply to keep or roll back the change. tearDown
 * resets FakeServer after each test.
 */
package com.velretec.music.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.media.MediaFormat;
import android.os.Environment;

import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.service.Sound;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Set;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AudioUtilTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    private Set<String> liked() {
        // The empty-set default keeps contains() from hitting null before anything has been
        // stored.
        return app.getSharedPreferences("Audios", 0).getStringSet("audios", java.util.Collections.emptySet());
    }

    @Test
    public void likeIsUndoneWhenVkRefusesItButAnEarlierLikeStays() throws Exception {
        Sound.login();
        MainActivity activity = Sound.main();
        // This error reply stays in place for the whole test, so both add calls below are refused.
        FakeServer.on("/method/audio.add", "{\"error\":{\"error_code\":15,\"error_msg\":\"Access denied\"}}");
        AudioUtil.addMyAudios(activity, Sound.track(3, "Song", "/one.wav"), activity, true, null, null);
        // Checked right after the call, before the request is answered, so the id must have been
        // stored up front.
        assertTrue(liked().contains("3"));
        // Waits for both the request and the rollback of id 3 after the refusal.
        Ui.until(() -> FakeServer.requests("/method/audio.add").size() == 1 && !liked().contains("3"));

        // "4" is liked beforehand, so the refused add of track 4 must not remove the earlier like.
        app.getSharedPreferences("Audios", 0).edit().putStringSet("audios", java.util.Collections.singleton("4")).commit();
        AudioUtil.addMyAudios(activity, Sound.track(4, "Other", "/two.wav"), activity, true, null, null);
        Ui.until(() -> FakeServer.requests("/method/audio.add").size() == 2);
        // Settling lets the refusal handling finish, so the assert below is not passing only
        // because the rollback has not run yet.
        Ui.settle();
        assertTrue(liked().contains("4"));
    }

    @Test
    public void likeSavesAndOnlyAConfirmedUnlikeDeletesTheOfflineCopy() throws Exception {
        Sound.login();
        MainActivity activity = Sound.main();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // These two switches make a like also save an offline copy and an unlike also delete it.
        AppConfig.preferences.edit().putBoolean("autoSaveTracks", true).putBoolean("autoDelSaveTracks", true).commit();
        FakeServer.onBytes("/song.mp3", standin.StandInServer.mp3(10));
        FakeServer.on("/method/audio.add", "{\"response\":55}");
        Audio song = Sound.track(3, "Song", "/song.mp3");
        File copy = new File(app.getFilesDir(), "tracks/Artist 3 - Song.mp3");
        AudioUtil.addMyAudios(activity, song, activity, false, null, null);
        Ui.until(copy::exists);

        // A reply of 0 means the unlike was not confirmed: id 3 stays liked and the copy stays on
        // disk.
        FakeServer.on("/method/audio.delete", "{\"response\":0}");
        AudioUtil.delMyAudio(activity, song, activity, false, null, null);
        Ui.until(() -> FakeServer.requests("/method/audio.delete").size() == 1 && liked().contains("3"));
        assertTrue(copy.exists());
        // A reply of 1 confirms the unlike, so the copy is deleted and the id is dropped.
        FakeServer.on("/method/audio.delete", "{\"response\":1}");
        AudioUtil.delMyAudio(activity, song, activity, false, null, null);
        Ui.until(() -> !copy.exists());
        assertFalse(liked().contains("3"));
    }

    @Test
    public void systemDownloadIsAskedForTheTrackFile() throws Exception {
        Audio song = Sound.track(3, "Song", "/song.mp3");
        // The returned DownloadManager id is the key used to look up the queued request in the
        // shadow.
        long id = AudioUtil.download(app, song);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        assertEquals(FakeServer.url("/song.mp3"), request.getUri().toString());
        // The destination is the app's external Music dir with the "artist - title.mp3" name used
        // for the offline copies.
        assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Artist 3 - Song.mp3").getAbsolutePath(),
                request.getDestination().getPath());
        assertEquals("Artist 3 - Song", request.getTitle().toString());
    }

    @Test
    public void bitrateGivesTheSizeOrAnError() throws Exception {
        Audio song = Sound.track(3, "Song", "/song.mp3");
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44100, 2);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 320000);
        // Registering the format for song.url lets getBitrate read KEY_BIT_RATE 320000 without any
        // network; empty sample data is enough.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(song.url), format, new byte[0]);
        int bitrate = AudioUtil.getBitrate(song).blockingGet();
        assertEquals(320000, bitrate);
        // The size is seconds times bits per second over eight, taking the track as 10 seconds
        // long: 10 × 320000 / 8 = 400000 bytes.
        assertEquals(10 * 320000 / 8, AudioUtil.getSizeBytes(song, bitrate));

        Audio unknown = Sound.track(4, "Other", "/other.mp3");
        // This format has no KEY_BIT_RATE, so getBitrate emits an error and no value.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(unknown.url),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44100, 2), new byte[0]);
        AudioUtil.getBitrate(unknown).test().assertNoValues().assertError(Exception.class);
    }
}
