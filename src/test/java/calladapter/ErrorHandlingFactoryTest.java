/*
 * Checks what a failed service call hands to onError. A TestObserver is subscribed to calls
 * against FakeServer, and failure() pulls out the single VkApiException. One test covers a VK
 * error reply, the other an HTTP failure.
 */
package calladapter;

import static org.junit.Assert.assertEquals;

import com.velretec.music.testing.FakeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiServices;
import io.reactivex.observers.TestObserver;
import vk.api.VkApiException;

/** What onError receives, which AndroidUtil.handleError hands to MainActivity.handleError as its message. */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlingFactoryTest {
    @Before
    public void setUp() {
        FakeServer.reset();
    }

    /**
     * Waits for the call to end and requires that no value was emitted first. A different
     * exception type fails the test here with a ClassCastException.
     */
    private static VkApiException failure(TestObserver<?> observer) {
        observer.awaitTerminalEvent();
        observer.assertNoValues();
        return (VkApiException) observer.errors().get(0);
    }

    @Test
    public void vkErrorReplyReachesOnErrorWithItsMessage() {
        FakeServer.on("/method/audio.get", "{\"error\":{\"error_code\":5,\"error_msg\":\"User authorization failed: invalid access_token (4).\"}}");
        VkApiException e = failure(ApiServices.audio.getUserAudios(7, 5000).test());
        assertEquals("User authorization failed: invalid access_token (4).", e.getMessage());
        // getMessage is error_msg alone, while toString puts the error code in front of it.
        assertEquals("code: 5, message: User authorization failed: invalid access_token (4).", e.toString());

        FakeServer.on("/method/audio.delete", "{\"error\":{\"error_code\":15,\"error_msg\":\"Access denied\"}}");
        assertEquals(15, failure(ApiServices.audio.delete(1, 2).test()).code);
    }

    @Test
    public void httpFailureReachesOnErrorWithItsStatus() {
        // No reply is registered for this method, and the expected 404 is the HTTP status the call
        // failed with, not a VK error code.
        VkApiException e = failure(ApiServices.audio.getRecommendedAudios().test());
        assertEquals(404, e.code);
    }
}
