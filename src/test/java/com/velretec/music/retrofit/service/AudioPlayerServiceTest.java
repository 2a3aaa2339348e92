/*
 * Tests AudioPlayerService under Robolectric, with SessionShadows standing in for the system's
 * media session. Before each test, the audio cache that AudioUtil holds statically is released,
 * FakeServer is reset and the two long WAV streams are registered. After each test, the service is
 * ended. Tests ask the app to play, then hand the started intents to the service with Sound.play
 * or Sound.deliverStarts. They then drive the loopers with Sound.reaches, until or run until the
 * player stands at the expected index.
 */
package com.velretec.music.retrofit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.MediaMetadataRetriever;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.screens.downloads.LocalActivity;
import com.velretec.music.ui.screens.downloads.OfflineAudiosFragment;
import com.velretec.music.utils.AudioUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionShadows.Session.class, SessionShadows.Controller.class})
public class AudioPlayerServiceTest {
    // The Robolectric application of the current test; each test gets a new one.
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Sound.freshCache();
        FakeServer.reset();
        Sound.streams();
    }

    @After
    public void tearDown() {
        // Clearing Sound.service makes the next deliverStarts build a new service for the next
        // test's app.
        Sound.stopService();
        FakeServer.reset();
    }

    // Sends a notification button's action straight to onStartCommand. It then runs the looper for
    // 50 ms so the player state and notification are updated before the caller asserts.
    private void action(String action) {
        Sound.service.onStartCommand(new Intent(app, AudioPlayerService.class).setAction(action), 0, 2);
        Sound.run(50);
    }

    private Notification playerNotification() {
        // The player's notification is read from id 31000.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(31000);
    }

    @Test
    public void tapInSavedTracksPlaysTheWholeListFromTheTappedSong() throws Exception {
        // Two readable five-minute tracks with titles from the shadowed metadata, plus one file
        // whose metadata read throws.
        File tracks = new File(app.getFilesDir(), "tracks");
        for (String name : new String[]{"One", "Two"}) {
            File file = Sound.write(new File(tracks, "A - " + name + ".mp3"), Sound.LONG);
            ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_TITLE, name);
        }
        // An unreadable file is left out of the list.
        File broken = Sound.write(new File(tracks, "A - Broken.mp3"), new byte[10]);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IllegalArgumentException("unreadable"));
        LocalActivity activity = Robolectric.buildActivity(LocalActivity.class).setup().get();
        OfflineAudiosFragment offline = (OfflineAudiosFragment) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(1);
        // The list fills asynchronously; the wait ends once the adapter reports three items.
        Ui.until(() -> offline.adapter != null && offline.adapter.getItemCount() == 3);
        RecyclerView list = offline.recycler;
        // Without a measure and layout pass, the RecyclerView has no child rows to click.
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
        String second = ((BaseSong) offline.adapter.items.get(1)).title();
        // The tapped row starts the service at playlist index 1, with two items queued, so the
        // broken file is not queued.
        list.getChildAt(2).findViewById(R.id.audio_item).performClick();
        Sound.deliverStarts();
        Sound.reaches(1);
        assertEquals(2, AudioPlayerService.player.getMediaItemCount());
        assertEquals(second, AudioPlayerService.playlist.get(1).title());

        // The queued item is kept to compare by identity after the second tap.
        MediaItem queued = AudioPlayerService.player.getMediaItemAt(0);
        // The list marks the playing track; a device lays the rows out again before the next tap.
        Ui.settle();
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
        // A different row of the same list; the player keeps its MediaItem objects and only moves
        // to index 0.
        list.getChildAt(1).findViewById(R.id.audio_item).performClick();
        Sound.deliverStarts();
        Sound.reaches(0);
        assertSame("the same list only seeks", queued, AudioPlayerService.player.getMediaItemAt(0));
    }

    @Test
    public void aRestartedServicePlaysTheSameListAgain() throws Exception {
        List<Audio> songs = Arrays.asList(Sound.track(1, "One", "/one.wav"), Sound.track(2, "Two", "/two.wav"));
        Sound.play(songs, 0);
        Sound.reaches(0);
        AudioPlayerService stopped = Sound.service;
        Sound.stopService();
        stopped.onDestroy();
        // A new list object holding the same songs, so the service cannot go by list identity.
        Sound.play(new ArrayList<>(songs), 1);
        Sound.reaches(1);
    }

    @Test
    public void notificationButtonsControlPlaybackAndLike() throws Exception {
        // Login, MainActivity and the stream routes are needed before the like request can be sent
        // with user 7's token.
        Sound.login();
        Sound.main();
        Sound.streams();
        // audio.add answers with a new id so the like can succeed.
        FakeServer.on("/method/audio.add", "{\"response\":55}");
        Sound.play(Arrays.asList(Sound.track(1, "One", "/one.wav"), Sound.track(2, "Two", "/two.wav")), 0);
        // Waits until the notification shows the first track while it plays; it carries four
        // actions.
        Sound.until(() -> AudioPlayerService.player.isPlaying() && playerNotification() != null
                && "One".equals(playerNotification().extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(4, playerNotification().actions.length);

        action("ACTION_PAUSE");
        assertFalse(AudioPlayerService.player.getPlayWhenReady());
        assertEquals("One", playerNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
        // After pause, the button at index 1 shows the play icon.
        assertEquals(R.drawable.ic_vector_baseline_play_arrow, playerNotification().actions[1].getIcon().getResId());
        action("ACTION_NEXT");
        assertEquals(1, AudioPlayerService.player.getCurrentMediaItemIndex());
        action("ACTION_PREV");
        assertEquals(0, AudioPlayerService.player.getCurrentMediaItemIndex());
        // Liking sends audio.add and sets isAudioLike once the answer arrives.
        action("ACTION_LIKE");
        Sound.until(() -> AudioPlayerService.isAudioLike);
        // The access_token and v parameters are stripped, leaving only the song id and owner 7.
        assertEquals("audio_id=1&owner_id=7", FakeServer.requests("/method/audio.add").get(0).getBody().readUtf8().replaceAll("&(access_token|v)=[^&]*", ""));
        // The liked id is also recorded in the audios set of the Audios preferences.
        assertTrue(app.getSharedPreferences("Audios", 0).getStringSet("audios", null).contains("1"));
        // The button at index 3 switches to the filled heart.
        assertEquals(R.drawable.ic_baseline_favorite_24, playerNotification().actions[3].getIcon().getResId());
        action("ACTION_PLAY");
        assertTrue(AudioPlayerService.player.getPlayWhenReady());
    }

    @Test
    public void sessionPublishesTheTrackAndTheLikeAction() throws Exception {
        Sound.play(Arrays.asList(Sound.track(1, "One", "/one.wav")), 0);
        Sound.reaches(0);
        Sound.run(50);
        MediaMetadata metadata = SessionShadows.metadata;
        assertEquals("Artist 1", metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
        // The track JSON says 10 s, but the published duration is 300000 ms: the five minutes of
        // the streamed LONG file.
        assertEquals(300000, metadata.getLong(MediaMetadata.METADATA_KEY_DURATION));
        assertNotNull(metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART));
        assertEquals(1, AudioPlayerService.mediaSession.getController().getQueue().size());
        // Later player events republish the state: the like action stays.
        AudioPlayerService.player.pause();
        Sound.run(50);
        // After a pause the state is no longer playing, and the first custom action is still the
        // like action.
        assertFalse(SessionShadows.state.getState() == android.media.session.PlaybackState.STATE_PLAYING);
        assertEquals("ACTION_LIKE", SessionShadows.state.getCustomActions().get(0).getAction());
    }

    @Test
    public void unplayableTracksAreSkipped() throws Exception {
        // One track's path is not served and one has an empty URL; playback must land on index 2.
        Sound.play(Arrays.asList(Sound.track(1, "Gone", "/missing.wav"), Sound.track(2, "Empty", ""), Sound.track(3, "Good", "/two.wav")), 0);
        Sound.reaches(2);
        // The good track is fetched once, so skipping does not cause a second request.
        assertEquals(1, FakeServer.requests("/two.wav").size());
    }

    @Test
    public void hlsTrackPlaysFromItsSegments() throws Exception {
        // Two TS segments with PTS in 90 kHz units: 188160 ticks is about 2.09 s, the EXTINF
        // length of the first segment.
        FakeServer.onBytes("/hls/0.ts", Sound.ts(standin.StandInServer.mp3(80), 0));
        FakeServer.onBytes("/hls/1.ts", Sound.ts(standin.StandInServer.mp3(80), 188160));
        FakeServer.onBytes("/hls/index.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:3\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:2.09,\n0.ts\n#EXTINF:2.09,\n1.ts\n#EXT-X-ENDLIST\n").getBytes("UTF-8"));
        // A playlist URL ending in .m3u8 must be played as HLS from its listed segments.
        Sound.play(Arrays.asList(Sound.track(9, "Stream", "/hls/index.m3u8")), 0);
        Sound.reaches(0);
        // Ready is reached after the first segment is fetched once.
        assertEquals(1, FakeServer.requests("/hls/0.ts").size());
    }

    @Test
    public void streamedTrackIsCachedUnderItsSongId() throws Exception {
        // Song id 41 is streamed once, and the bytes land in the cache under the key "41".
        Sound.play(Arrays.asList(Sound.track(41, "One", "/one.wav")), 0);
        Sound.reaches(0);
        // More than 100000 bytes cached means the stream was written to the cache, not only
        // played.
        Sound.until(() -> AudioUtil.getCache(false).getCachedBytes("41", 0, Long.MAX_VALUE) > 100000);
        assertEquals(1, FakeServer.requests("/one.wav").size());
    }
}
