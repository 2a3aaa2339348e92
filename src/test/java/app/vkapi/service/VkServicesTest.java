/*
 * Checks the Retrofit services against FakeServer from both sides: the form each VK method posts,
 * and how each JSON reply turns into model objects. The @Before method signs in by writing a user
 * id and the audio token into AppConfig.preferences. sent() registers a reply and runs the call to
 * completion. It then checks that the request was a POST carrying that token and API version
 * 5.131, and returns the path and body for comparison. A final test checks that the iTunes search
 * sends no VK token.
 */
package app.vkapi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velretec.music.retrofit.api.itunes.TrackInfo;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.Community;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.retrofit.api.model.User;
import com.velretec.music.testing.FakeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import api.ApiServices;
import io.reactivex.Observable;
import okhttp3.mockwebserver.RecordedRequest;
import settings.AppConfig;

/** Each service method's request as the VK API receives it, and its reply as the screens get it. */
@RunWith(RobolectricTestRunner.class)
public class VkServicesTest {
    /**
     * The smallest list reply, with one item that has only an id. The request checks ignore the
     * item's content.
     */
    private static final String LIST = "{\"response\":{\"count\":1,\"items\":[{\"id\":1}]}}";

    @Before
    public void signIn() {
        FakeServer.reset();
        // Every request checked in sent() must carry this "tok" token as access_token.
        AppConfig.preferences.edit().putInt("user_id", 7).putString("audio_access_token", "tok").commit();
    }

    /** Calls the method and gives "path form-body" of the request it made. */
    private static String sent(String method, String reply, Observable<?> call) {
        FakeServer.on("/method/" + method, reply);
        // blockingFirst waits for the call to finish before the recorded request is read. If the
        // call ends in an error, it is rethrown here and the test fails.
        call.blockingFirst();
        List<RecordedRequest> requests = FakeServer.requests("/method/" + method + "?");
        // audio.get is sent three times in the test below, so the newest recorded request is the
        // one belonging to this call.
        RecordedRequest request = requests.get(requests.size() - 1);
        assertEquals("POST", request.getMethod());
        assertEquals("tok", request.getRequestUrl().queryParameter("access_token"));
        assertEquals("5.131", request.getRequestUrl().queryParameter("v"));
        // For example, addAudio(1, 2) gives "/method/audio.add audio_id=1&owner_id=2". A method
        // with no fields gives the path followed by a single space, as the getRecommendations line
        // shows.
        return request.getRequestUrl().encodedPath() + " " + request.getBody().readUtf8();
    }

    @Test
    public void everyMethodSendsItsFormFieldsWithTokenAndVersion() {
        AudioApi audio = ApiServices.audio;
        String one = "{\"response\":1}";
        // The body's field order must match these strings exactly, so reordering a service
        // method's parameters breaks these checks.
        assertEquals("/method/audio.add audio_id=1&owner_id=2", sent("audio.add", one, audio.addAudio(1, 2)));
        assertEquals("/method/audio.delete audio_id=1&owner_id=2", sent("audio.delete", one, audio.delete(1, 2)));
        assertEquals("/method/audio.get user_id=7&count=5000", sent("audio.get", LIST, audio.getUserAudios(7, 5000)));
        assertEquals("/method/audio.get album_id=-23&owner_id=861", sent("audio.get", LIST, audio.getAlbumAudios(-23, 861)));
        assertEquals("/method/audio.get album_id=-24&user_id=7", sent("audio.get", LIST, audio.getUserAlbumAudios(-24, 7)));
        assertEquals("/method/audio.getRecommendations ", sent("audio.getRecommendations", LIST, audio.getRecommendedAudios()));
        assertEquals("/method/audio.getAudiosByArtist artist_id=dom", sent("audio.getAudiosByArtist", LIST, audio.getAudiosByArtist("dom")));
        assertEquals("/method/audio.getAlbumsByArtist artist_id=dom", sent("audio.getAlbumsByArtist", LIST, audio.getAlbumsByArtist("dom")));
        assertEquals("/method/audio.getPlaylists owner_id=7&offset=0&count=100", sent("audio.getPlaylists", LIST, audio.getPlaylists(7, 0, 100)));
        assertEquals("/method/audio.getById audios=5_1", sent("audio.getById", "{\"response\":[{\"id\":1}]}", audio.getAudiosById("5_1")));
        // In the body a space is encoded as %20, not '+', so "a b" becomes q=a%20b.
        assertEquals("/method/audio.search q=a%20b&count=100&performer_only=1&auto_complete=1", sent("audio.search", LIST, audio.searchAudios("a b", 100, 1, 1)));
        assertEquals("/method/audio.getPopular genre_id=14&count=1000&only_eng=1", sent("audio.getPopular", LIST, audio.getPopular(14, 1000, 1)));
        // The comma in "1,2" is encoded as %2C.
        assertEquals("/method/users.get user_ids=1%2C2&fields=photo_100", sent("users.get", "{\"response\":[]}", ApiServices.users.getUsers("1,2", "photo_100")));
        // An empty argument still sends the field, with no value after the '='.
        assertEquals("/method/groups.getById group_ids=3&fields=", sent("groups.getById", "{\"response\":[]}", ApiServices.groups.getGroupsById("3", "")));
        assertEquals("/method/audio.getVibe station=2&token=s", sent("audio.getVibe", LIST, ApiServices.misc.getVibe(2, "s")));
        // The whole script is form-encoded, so "return 1;" becomes return%201%3B.
        assertEquals("/method/execute code=return%201%3B", sent("execute", one, ApiServices.execute.execute("return 1;")));
        assertEquals("/method/auth.refreshToken receipt=r", sent("auth.refreshToken", one, ApiServices.auth.refreshToken("r")));
    }

    @Test
    public void repliesBecomeModels() throws Exception {
        // One audio that carries every field the assertions below read.
        FakeServer.on("/method/audio.get", "{\"response\":{\"count\":1,\"items\":[{\"id\":5,\"owner_id\":7,\"artist\":\"A\",\"title\":\"T\","
                + "\"duration\":61,\"url\":\"https://x/a.mp3\",\"genre_id\":14,\"is_explicit\":true,\"main_artists\":[{\"name\":\"A\",\"domain\":\"a_dom\"}]}]}}");
        Audio audio = ApiServices.audio.getUserAudios(7, 10).blockingFirst().get(0);
        // toString joins artist and title with " - ".
        assertEquals("A - T", audio.toString());
        assertEquals(61, audio.duration);
        // The JSON key genre_id is read into the field genre.
        assertEquals(14, audio.genre);
        assertTrue(audio.is_explicit);
        assertEquals("a_dom", audio.main_artists.get(0).domain);

        FakeServer.on("/method/audio.getPlaylists", "{\"response\":{\"count\":1,\"items\":[{\"id\":3,\"owner_id\":-9,\"title\":\"P\",\"count\":12,"
                + "\"original\":{\"playlist_id\":4,\"owner_id\":-8,\"access_key\":\"k\"},\"photo\":{\"width\":300,\"photo_300\":\"https://x/p.jpg\"}}]}}");
        Playlist playlist = ApiServices.audio.getPlaylists(-9, 0, 10).blockingFirst().get(0);
        assertEquals(12, playlist.count);
        assertEquals("k", playlist.original.access_key);
        // The JSON key photo_300 inside photo is read into photo.size_300.
        assertEquals("https://x/p.jpg", playlist.photo.size_300);

        FakeServer.on("/method/users.get", "{\"response\":[{\"id\":2,\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"online\":1,\"bdate\":\"5.3\",\"photo_100\":\"https://x/u.jpg\"}]}");
        User user = ApiServices.users.getUsers("2", "").blockingFirst().get(0);
        assertEquals("Ann Lee", user.toString());
        // online arrives as 1 and is read as true. bdate is stored unchanged in birthday.
        assertTrue(user.online);
        assertEquals("5.3", user.birthday);

        FakeServer.on("/method/groups.getById", "{\"response\":[{\"id\":3,\"name\":\"Club\",\"type\":\"page\",\"is_admin\":1,\"photo_200\":\"https://x/g.jpg\"}]}");
        Community group = ApiServices.groups.getGroupsById("3", "").blockingFirst().get(0);
        assertEquals("Club", group.name);
        // The type string "page" becomes the number 1, and is_admin 1 becomes true.
        assertEquals(1, group.type);
        assertTrue(group.is_admin);

        FakeServer.on("/method/audio.add", "{\"response\":123}");
        // audio.add answers with a bare number, which the call gives back as an Integer.
        assertEquals(123, (int) ApiServices.audio.addAudio(5, 7).blockingFirst());
        FakeServer.on("/method/execute", "{\"response\":{\"more\":false}}");
        // execute gives back the whole reply as a JSONObject, with its response key still
        // included.
        assertFalse(ApiServices.execute.execute("").blockingFirst().getJSONObject("response").getBoolean("more"));
    }

    @Test
    public void itunesSearchGivesTheFirstSongWithoutTheVkToken() {
        FakeServer.on("/search", "{\"resultCount\":1,\"results\":[{\"trackName\":\"T\",\"artworkUrl100\":\"https://x/a/100x100bb.jpg\"}]}");
        TrackInfo info = ApiServices.itunes.search("A T").blockingFirst();
        // getArtworkUrl swaps the 100x100bb size in the artwork URL for the given size string.
        assertEquals("https://x/a/200x200-150.jpg", info.getArtworkUrl("200x200-150"));
        RecordedRequest request = FakeServer.requests("/search").get(0);
        assertEquals("A T", request.getRequestUrl().queryParameter("term"));
        // The search text travels as the term query parameter, and no access_token parameter is
        // added.
        assertEquals(null, request.getRequestUrl().queryParameter("access_token"));
    }
}
