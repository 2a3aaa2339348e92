/*
 * Feeds hand-written replies through FakeServer into the Retrofit services in ApiServices and
 * checks how the model converter fills Audio and Playlist objects when keys are absent or lists
 * are empty. It also checks that an iTunes search with no results ends in an error. setUp resets
 * FakeServer so earlier routes and recorded requests do not leak in.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.testing.FakeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiServices;

/** Replies the VK API gives in other shapes than the full one. */
@RunWith(RobolectricTestRunner.class)
public class ModelConverterFactoryTest {
    @Before
    public void setUp() {
        FakeServer.reset();
    }

    @Test
    public void missingKeysGiveDefaults() {
        // Only "id" is present; string fields come back as "", numbers as 0 and lists as empty,
        // never null.
        FakeServer.on("/method/audio.get", "{\"response\":{\"items\":[{\"id\":5}]}}");
        Audio audio = ApiServices.audio.getUserAudios(7, 10).blockingFirst().get(0);
        assertEquals("", audio.title);
        assertEquals(0, audio.duration);
        assertTrue(audio.main_artists.isEmpty());

        // For playlists, the photo and original objects stay null while the missing type string
        // becomes "".
        FakeServer.on("/method/audio.getPlaylists", "{\"response\":{\"items\":[{\"id\":3}]}}");
        Playlist playlist = ApiServices.audio.getPlaylists(7, 0, 10).blockingFirst().get(0);
        assertNull(playlist.photo);
        assertNull(playlist.original);
        assertEquals("", playlist.type);
    }

    @Test
    public void emptyListsComeBackEmpty() {
        FakeServer.on("/method/audio.get", "{\"response\":{\"count\":0,\"items\":[]}}");
        assertTrue(ApiServices.audio.getUserAudios(7, 10).blockingFirst().isEmpty());
        // An empty response array yields an empty list rather than an error.
        FakeServer.on("/method/audio.getById", "{\"response\":[]}");
        assertTrue(ApiServices.audio.getAudiosById("7_1").blockingFirst().isEmpty());
    }

    @Test
    public void itunesWithoutResultFails() {
        FakeServer.on("/search", "{\"resultCount\":0,\"results\":[]}");
        // A zero resultCount is turned into an IOException with no value emitted; awaitDone bounds
        // the wait to 10 seconds.
        ApiServices.itunes.search("nothing").test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).assertNoValues().assertError(java.io.IOException.class);
    }
}
