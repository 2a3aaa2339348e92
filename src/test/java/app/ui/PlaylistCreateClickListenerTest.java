/*
 * Drives the section screen's create-playlist dialog from tap to result. Each test registers a
 * canned audio.createPlaylist reply with FakeServer, then goes through createPlaylist, then checks
 * the toast text and the request that FakeServer recorded. FakeServer is reset both before and
 * after every test, so canned replies and recorded requests stay within one test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.screens.Screens;
import com.velretec.music.ui.screens.section.SectionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The section screen's create-playlist dialog (ClickDispatcher 5, PlaylistCreateClickListener). */
@RunWith(RobolectricTestRunner.class)
public class PlaylistCreateClickListenerTest {
    @Before
    public void setUp() {
        FakeServer.reset();
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /**
     * Opens the section fragment, taps the create button, types the name into the dialog's field
     * and presses its create button. The enabled check comes before the click, so a disabled
     * button fails the test instead of the click quietly doing nothing. The dialog is returned so
     * callers can check whether it closed.
     */
    private static Dialog createPlaylist(String name) {
        SectionFragment section = Screens.start().open(R.id.fragment_section, null);
        section.requireView().findViewById(R.id.create_playlist).performClick();
        Dialog dialog = section.dialog;
        ((EditText) dialog.findViewById(R.id.et_playlist_name)).setText(name);
        assertTrue(dialog.findViewById(R.id.btn_create).isEnabled());
        dialog.findViewById(R.id.btn_create).performClick();
        return dialog;
    }

    @Test
    public void createsThePlaylistNamedInTheDialog() {
        FakeServer.on("/method/audio.createPlaylist", "{\"response\":{\"id\":77,\"owner_id\":1}}");
        // The name has a space at each end. The URL check below expects the title without those
        // spaces, percent-encoded, with the inner space written as '+'. So the dialog is expected
        // to trim the name before sending it.
        Dialog dialog = createPlaylist(" Моя музыка ");
        assertFalse(dialog.isShowing());
        Ui.until(() -> "Плейлист создан".equals(ShadowToast.getTextOfLatestToast()));
        String url = FakeServer.requests("/method/audio.createPlaylist").get(0).getPath();
        assertTrue(url, url.contains("owner_id=1&title=%D0%9C%D0%BE%D1%8F+%D0%BC%D1%83%D0%B7%D1%8B%D0%BA%D0%B0&access_token=t"));
    }

    @Test
    public void vkErrorReplyIsReported() {
        FakeServer.on("/method/audio.createPlaylist", "{\"error\":{\"error_code\":5,\"error_msg\":\"User authorization failed\"}}");
        createPlaylist("Моя музыка");
        Ui.until(() -> "Ошибка создания плейлиста".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one request is expected, so the error reply is shown as a toast without the call
        // being sent again.
        assertEquals(1, FakeServer.requests("/method/audio.createPlaylist").size());
    }
}
