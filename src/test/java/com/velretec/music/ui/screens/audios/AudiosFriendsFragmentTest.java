/*
 * Tests the friend audios screen opened for user 42. The header shows the passed name and @id42,
 * tracks come from audio.get for that user, and playlists show in their own row. A tap plays a
 * track, a long press starts selection, the overflow dialog adds a track to my audios, and an
 * access error leaves the empty view. openFriend starts MainActivity, waits for its home list
 * request and only then sets the friend's answer, so the home list never receives it.
 */
package com.velretec.music.ui.screens.audios;

import static com.velretec.music.ui.base.Screens.items;
import static com.velretec.music.ui.base.Screens.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudiosFriendsFragmentTest {
    /**
     * Set by openFriend; read later to reach the shown fragment's action mode and the app's
     * preferences.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        Screens.login();
    }

    /** My home list loads first (with the same answer); the friend's tracks are answered from then on. */
    private View openFriend(String friendTracks) {
        activity = Screens.start();
        Ui.until(() -> !FakeServer.requests("/method/audio.get").isEmpty());
        FakeServer.on("/method/audio.get", friendTracks);
        Bundle args = new Bundle();
        args.putInt("user_id", 42);
        args.putString("username", "Petr Petrov");
        args.putBoolean("toolbar_counters", true);
        Screens.open(activity, R.id.fragment_audios_friends, args);
        return Screens.current(activity).requireView();
    }

    @Test
    public void friendPageShowsTracksAndPlaylists() {
        FakeServer.on("/method/audio.getPlaylists", "{\"response\":{\"count\":1,\"items\":[{\"id\":5,\"owner_id\":42,\"title\":\"Road\",\"plays\":10}]}}");
        View page = openFriend(items(track(1, "A", "One", 60, "https://x/1.mp3"), track(2, "B", "Two", 90, "https://x/2.mp3")));
        assertEquals("Petr Petrov", ((TextView) page.findViewById(R.id.fullname)).getText().toString());
        assertEquals("@id42", ((TextView) page.findViewById(R.id.userId)).getText().toString());
        // Three rows: a header plus the two tracks.
        RecyclerView list = Screens.list(page, 3);
        // clone keeps each request body readable for later reads.
        assertTrue(FakeServer.requests("/method/audio.get").stream().anyMatch(r -> r.getBody().clone().readUtf8().contains("user_id=42")));
        Ui.until(() -> page.findViewById(R.id.user_playlists).getVisibility() == View.VISIBLE
                && Screens.shows(page.findViewById(R.id.user_playlists), "Road"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_audios_title).getVisibility());

        // Row 1 is the first track after the header. Tapping it must start AudioPlayerService,
        // which is polled for until a started service is recorded.
        Screens.row(list, 1).performClick();
        Ui.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), started.getComponent().getClassName());

        // A long press on the second track opens the action mode, and its title shows 1 after this
        // single press.
        assertTrue(Screens.row(list, 2).performLongClick());
        assertEquals("1", ((AudiosFriendsFragment) Screens.current(activity)).actionModeCallback.mode.getTitle());
    }

    @Test
    public void friendsTrackAddsToMyAudios() {
        // items() with no arguments gives an empty reply with count 0 for the home list.
        FakeServer.on("/method/audio.get", Screens.items());
        FakeServer.on("/method/audio.getPlaylists", "{\"response\":{\"count\":0,\"items\":[]}}");
        FakeServer.on("/method/audio.add", "{\"response\":501}");
        // Built inline because track() always sets owner_id to Screens.ME, and this track must
        // belong to user 42.
        View page = openFriend(items("{\"id\":1,\"owner_id\":42,\"artist\":\"A\",\"title\":\"One\",\"duration\":60,\"url\":\"https://x/1.mp3\"}"));
        // Two rows: a header plus the one track. The track's overflow button opens a dialog.
        Screens.row(Screens.list(page, 2), 1).findViewById(R.id.overflow).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.onDelFavorite).getVisibility());
        sheet.findViewById(R.id.onFavorite).performClick();
        Ui.until(() -> !FakeServer.requests("/method/audio.add").isEmpty());
        // The body carries the track's own id and owner, and the added id is then kept in the
        // string set of the Audios preferences.
        assertEquals("audio_id=1&owner_id=42", FakeServer.requests("/method/audio.add").get(0).getBody().readUtf8());
        assertTrue(activity.getSharedPreferences("Audios", 0).getStringSet("audios", null).contains("1"));
    }

    @Test
    public void emptyFriendShowsNoResults() {
        FakeServer.on("/method/audio.getPlaylists", "{\"response\":{\"count\":0,\"items\":[]}}");
        // An error reply with code 201 comes instead of a track list.
        View page = openFriend("{\"error\":{\"error_code\":201,\"error_msg\":\"Access denied: user hid audios\"}}");
        Ui.until(() -> page.findViewById(R.id.noResults).getVisibility() == View.VISIBLE);
        // With no tracks, both the playlists row and the refresh layout stay hidden.
        assertEquals(View.GONE, page.findViewById(R.id.user_playlists).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.audios_refresh).getVisibility());
    }
}
