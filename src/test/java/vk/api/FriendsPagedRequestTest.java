/*
 * Runs UserLoader, wrapped in a Single, against FakeServer replies for execute. It checks that the
 * loader keeps requesting pages while a reply says more, using the offset that reply returned,
 * joins the pages into one list and turns a VK error into an exception with its code and message.
 * code() recovers the VKScript sent with each request so the tests can check the user id and
 * offset.
 */
package vk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velretec.music.retrofit.api.model.User;
import com.velretec.music.testing.FakeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.callbacks2.UserLoader;
import io.reactivex.Single;

/** The friends list as FriendsFragment loads it: friends.get pages through execute. */
@RunWith(RobolectricTestRunner.class)
public class FriendsPagedRequestTest {
    @Before
    public void setUp() {
        FakeServer.reset();
    }

    private static String code(int request) {
        // The execute call sends its parameters as a form-encoded body, not in the URL.
        String body = FakeServer.requests("/method/execute").get(request).getBody().readUtf8();
        // Prefixing a placeholder URL lets HttpUrl decode the form body as a query and pull out
        // "code".
        return okhttp3.HttpUrl.get("https://x/?" + body).queryParameter("code");
    }

    @Test
    public void pagesAreFollowedUntilNoMore() {
        // Served in order: the first reply has 2 items, offset 2 and more true; the second has 1
        // item and more false.
        FakeServer.onEach("/method/execute",
                "{\"response\":{\"items\":[{\"id\":1,\"first_name\":\"A\"},{\"id\":2}],\"offset\":2,\"count\":3,\"more\":true}}",
                "{\"response\":{\"items\":[{\"id\":3}],\"offset\":3,\"count\":3,\"more\":false}}");
        List<User> friends = (List<User>) Single.create(new UserLoader(7)).blockingGet();
        assertEquals(3, friends.size());
        assertEquals("A", friends.get(0).first_name);
        assertEquals(3, friends.get(2).id);
        // Two requests: the loop stops when more is false.
        assertEquals(2, FakeServer.requests("/method/execute").size());
        String first = code(0);
        assertTrue(first, first.contains("API.friends.get({") && first.contains("\"user_id\":\"7\"") && first.contains("\"offset\":0"));
        // The second page asks from offset 2, the value the first reply returned.
        assertTrue(code(1).contains("\"offset\":2"));
    }

    @Test
    public void vkErrorEndsTheLoadWithItsCodeAndMessage() {
        FakeServer.on("/method/execute", "{\"error\":{\"error_code\":5,\"error_msg\":\"User authorization failed: invalid access_token (4).\"}}");
        Throwable error = (Throwable) Single.create(new UserLoader(7)).test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);
        // The error becomes a Throwable whose message is "code: <error_code>, message:
        // <error_msg>".
        assertEquals("code: 5, message: User authorization failed: invalid access_token (4).", error.getMessage());
    }
}
