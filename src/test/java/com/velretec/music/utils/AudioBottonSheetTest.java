/*
 * Checks the track action sheet by opening it for a song through sheet(), which shows
 * AudioBottonSheet on the activity, lets posted UI work run and takes the newest dialog from
 * Robolectric. Each test reads which actions the sheet shows for a given track state, then taps
 * one and checks the result on the clipboard, in the "Audios" preferences, on disk, in
 * FakeServer's recorded requests or on the navigation back stack. setUp signs in and starts
 * MainActivity before every test, and tearDown resets FakeServer after each one.
 */
package com.velretec.music.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.LocalSong;
import com.velretec.music.retrofit.service.Sound;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AudioBottonSheetTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Sound.login();
        activity = Sound.main();
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /**
     * The tests call this again after changing liked or saved state instead of reusing the old
     * dialog, so each check sees a sheet shown under the new state.
     */
    private Dialog sheet(Object song) {
        new AudioBottonSheet().show(activity, (com.velretec.music.retrofit.api.model.BaseSong) song);
        // Settling runs the work the sheet posts to the main looper, so the dialog and its view
        // visibility are in place before they are read.
        Ui.settle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Gives VISIBLE or GONE for the action with that id; an id missing from the dialog's layout
     * makes findViewById return null and this call throw.
     */
    private static int shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void sheetOffersTheActionsThatFitTheTrack() throws Exception {
        // Track 3 has artist "Artist 3", is not in the liked set and has no saved file, so "add"
        // and "save" are offered and their undo actions are hidden.
        Audio song = Sound.track(3, "Song", "/one.wav");
        Dialog dialog = sheet(song);
        assertEquals(View.VISIBLE, shown(dialog, R.id.onFavorite));
        assertEquals(View.GONE, shown(dialog, R.id.onDelFavorite));
        assertEquals(View.VISIBLE, shown(dialog, R.id.save));
        assertEquals(View.GONE, shown(dialog, R.id.del_save));
        assertEquals(View.VISIBLE, shown(dialog, R.id.down));
        assertEquals(View.VISIBLE, shown(dialog, R.id.share));
        // Copy puts "artist - title" on the clipboard and closes the sheet, which the next assert
        // checks.
        dialog.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Artist 3 - Song", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());

        // Liked and saved for offline: remove from "My audios", delete the saved copy.
        activity.getSharedPreferences("Audios", 0).edit().putStringSet("audios", Collections.singleton("3")).commit();
        // The saved copy is named "tracks/<artist> - <title>.mp3" under the files dir, which is
        // what makes the sheet treat the track as stored.
        File saved = Sound.write(new File(activity.getFilesDir(), "tracks/Artist 3 - Song.mp3"), Sound.wav(100));
        // A reply of 1 is the confirmed delete; the sheet's removal from the liked set waits on
        // it.
        FakeServer.on("/method/audio.delete", "{\"response\":1}");
        dialog = sheet(song);
        assertEquals(View.GONE, shown(dialog, R.id.onFavorite));
        assertEquals(View.GONE, shown(dialog, R.id.save));
        dialog.findViewById(R.id.del_save).performClick();
        assertFalse(saved.exists());
        dialog = sheet(song);
        dialog.findViewById(R.id.onDelFavorite).performClick();
        // The delete goes out asynchronously, so both the request and the preference change are
        // polled for.
        Ui.until(() -> FakeServer.requests("/method/audio.delete").size() == 1);
        Ui.until(() -> !activity.getSharedPreferences("Audios", 0).getStringSet("audios", null).contains("3"));

        // A file on the device: only delete, copy and details.
        File file = Sound.write(new File(activity.getFilesDir(), "device.mp3"), Sound.wav(100));
        // A LocalSong pointing at a device file gets none of the online actions checked in the
        // loop below.
        dialog = sheet(new LocalSong(1, "Local", "Tune", -1, file.getAbsolutePath(), null));
        for (int id : new int[]{R.id.onFavorite, R.id.onDelFavorite, R.id.down, R.id.save, R.id.share}) {
            assertEquals(View.GONE, shown(dialog, id));
        }
        assertEquals(View.VISIBLE, shown(dialog, R.id.del));
    }

    @Test
    public void detailsListTheArtistsAndSearchTheirSongs() throws Exception {
        // The artist string is "A1 feat. A2", but the details dialog builds one row per
        // main_artists entry, so two rows are expected.
        Audio song = new Audio(new JSONObject().put("id", 4).put("owner_id", 7).put("artist", "A1 feat. A2").put("title", "Duet")
                .put("url", FakeServer.url("/one.wav")).put("main_artists", new JSONArray()
                        .put(new JSONObject().put("name", "A1").put("domain", "a1"))
                        .put(new JSONObject().put("name", "A2").put("domain", "a2"))));
        Dialog sheet = sheet(song);
        sheet.findViewById(R.id.audioItem).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Duet", ((TextView) details.findViewById(R.id.title)).getText().toString());
        android.view.ViewGroup artists = details.findViewById(R.id.artistContainer);
        assertEquals(2, artists.getChildCount());
        // Row index 1 is A2; tapping it searches by that artist's name.
        artists.getChildAt(1).performClick();
        Ui.settle();
        NavController nav = Navigation.findNavController(activity, R.id.nav_graph);
        assertEquals(R.id.fragment_search_results, nav.getCurrentDestination().getId());
        // The tap passes the name as the "q" argument and sets performer_only, limiting the search
        // to that performer.
        assertEquals("A2", nav.getBackStackEntry(R.id.fragment_search_results).getArguments().getString("q"));
        assertTrue(nav.getBackStackEntry(R.id.fragment_search_results).getArguments().getBoolean("performer_only"));
    }

    @Test
    public void shareBuildsTheReleaseLinkOrReportsAFailure() throws Exception {
        Audio song = Sound.track(5, "Song", "/one.wav");
        // Only the second item carries release_audio_id "-2001_77"; the link below is built from
        // its two parts.
        FakeServer.on("/method/audio.getById", "{\"response\":[{\"id\":5,\"owner_id\":7},{\"id\":5,\"owner_id\":7,\"release_audio_id\":\"-2001_77\"}]}");
        sheet(song).findViewById(R.id.share).performClick();
        // The share reply arrives off the main thread, so the link dialog is polled for instead of
        // read at once.
        Ui.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.link) != null);
        RecordedRequest request = FakeServer.requests("/method/audio.getById").get(0);
        // The track is requested as "<owner_id>_<id>", here owner 7 and id 5 giving "7_5", with
        // the token Sound.login stored.
        assertEquals("7_5", request.getRequestUrl().queryParameter("audios"));
        assertEquals("tok", request.getRequestUrl().queryParameter("access_token"));
        ShadowDialog.getLatestDialog().findViewById(R.id.link).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "-2001_77" splits at the underscore into owner -2001 and song 77, which the copied link
        // places after "song/" and "owner/".
        assertEquals("https://music-share.example/app/song/77/owner/-2001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Replacing the route with an error 15 reply makes the same tap end in the "could not get
        // track info" toast instead of a link dialog.
        FakeServer.on("/method/audio.getById", "{\"error\":{\"error_code\":15,\"error_msg\":\"Access denied\"}}");
        sheet(song).findViewById(R.id.share).performClick();
        Ui.until(() -> "Не удалось получить информацию о треке.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
