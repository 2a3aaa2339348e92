/*
 * Calls VkAudioPlaylistApi's create, follow and delete against FakeServer and checks the query
 * each call sends, the raw JSON text it returns and the exception when no reply is set. setUp
 * stores "tok" as the audio token, and sent() asserts that token and API version 5.131 on a
 * method's first recorded request before returning its URL for further checks.
 */
package vk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.velretec.music.testing.FakeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.HttpUrl;
import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class VkAudioPlaylistApiTest {
    @Before
    public void setUp() {
        FakeServer.reset();
        // commit() writes at once so the token is stored before any call reads it.
        AppConfig.preferences.edit().putString("audio_access_token", "tok").commit();
    }

    private static HttpUrl sent(String method) {
        HttpUrl url = FakeServer.requests("/method/" + method).get(0).getRequestUrl();
        assertEquals("tok", url.queryParameter("access_token"));
        assertEquals("5.131", url.queryParameter("v"));
        return url;
    }

    @Test
    public void createFollowAndDeleteReachTheApiHost() throws Exception {
        FakeServer.on("/method/audio.createPlaylist", "{\"response\":{\"id\":77}}");
        // The reply body comes back as the unchanged JSON string.
        assertEquals("{\"response\":{\"id\":77}}", VkAudioPlaylistApi.createPlaylist(7, "Моё & ещё", null));
        HttpUrl create = sent("audio.createPlaylist");
        // The "&" and Cyrillic letters come back intact, so the title is sent encoded as one
        // parameter.
        assertEquals("Моё & ещё", create.queryParameter("title"));
        assertEquals("7", create.queryParameter("owner_id"));
        // A null photo is left out of the query entirely.
        assertEquals(null, create.queryParameter("photo"));

        FakeServer.on("/method/audio.followPlaylist", "{\"response\":{\"owner_id\":7}}");
        // Only playlist_id 12 is checked for the follow of owner -5.
        VkAudioPlaylistApi.followPlaylist(-5, 12);
        assertEquals("12", sent("audio.followPlaylist").queryParameter("playlist_id"));

        FakeServer.on("/method/audio.deletePlaylist", "{\"response\":1}");
        assertEquals("{\"response\":1}", VkAudioPlaylistApi.deletePlaylist(7, 77));
        assertEquals("7", sent("audio.deletePlaylist").queryParameter("owner_id"));
    }

    @Test
    public void httpFailureThrows() {
        // After the reset in setUp no reply is set for audio.deletePlaylist, and the call must
        // throw IOException.
        assertThrows(IOException.class, () -> VkAudioPlaylistApi.deletePlaylist(7, 77));
    }
}
