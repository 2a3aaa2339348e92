/*
 * Robolectric checks of VkApi's calls to the app backend through FakeServer. Each case registers a
 * canned reply for one route, makes the call with a plain activity as its context, and then
 * inspects both the parsed result and the recorded request. setUp stores user id 7 and session
 * token "sess" so the request assertions have known values to look for.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.velretec.music.testing.FakeServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;
import settings.AppConfig;

/** The app's own backend, as the playlists, search and settings screens call it. */
@RunWith(RobolectricTestRunner.class)
public class VkApiTest {
    private Activity activity;

    @Before
    public void setUp() {
        FakeServer.reset();
        // The first case expects these values back, in the Session-Token header and in the JSON
        // body's user_id.
        AppConfig.preferences.edit().putInt("user_id", 7).putString("session_token", "sess").commit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void fetchPlaylistsPostsTheSessionAndGivesTheItems() throws Exception {
        FakeServer.on("/method/app/playlists", "[{\"playlist_id\":\"123\",\"views\":45}]");
        JSONArray playlists = VkApi.fetchPlaylists(activity);
        assertEquals("123", playlists.getJSONObject(0).getString("playlist_id"));
        RecordedRequest request = FakeServer.requests("/method/app/playlists").get(0);
        assertEquals("sess", request.getHeader("Session-Token"));
        // The session travels in a header, while the user id goes as a number in the JSON request
        // body.
        assertEquals(7, new JSONObject(request.getBody().readUtf8()).getInt("user_id"));
    }

    @Test
    public void fetchItemsSearchAsksForTheKind() throws Exception {
        FakeServer.on("/method/app/items-search", "[{\"body\":\"rock\"}]");
        assertEquals("rock", VkApi.fetchItemsSearch(activity, "popular").getJSONObject(0).getString("body"));
        // The kind argument reaches the backend as the body's type field.
        assertEquals("popular", new JSONObject(FakeServer.requests("/method/app/items-search").get(0).getBody().readUtf8()).getString("type"));
    }

    @Test
    public void updateUserSendsFieldValueAndMode() throws Exception {
        FakeServer.on("/method/app/update-user", "{\"response\":1}");
        // The value is passed as the string "false" and is checked as a string, next to the
        // numeric mode 2.
        VkApi.updateUser(activity, "push_enabled", "false", 2);
        JSONObject body = new JSONObject(FakeServer.requests("/method/app/update-user").get(0).getBody().readUtf8());
        assertEquals("push_enabled", body.getString("field"));
        assertEquals("false", body.getString("value"));
        assertEquals(2, body.getInt("mode"));
    }

    @Test
    public void errorReplyOrNoServerGivesNull() {
        // A reply carrying an error field gives null, and so does the items-search call, which has
        // no reply registered at all.
        FakeServer.on("/method/app/playlists", "{\"error\":\"User access denied: blocked VelreTec\"}");
        assertNull(VkApi.fetchPlaylists(activity));
        assertNull(VkApi.fetchItemsSearch(activity, "popular"));
        com.velretec.music.testing.Ui.settle();
    }
}
