/*
 * Robolectric tests for the home screen. They cover listing tracks fetched by audio.get, saving
 * them to AppDatabase and the "Audios" preferences, and keeping cached rows when the server
 * refuses. They also cover switching to local songs or to the no-internet screen, reporting tracks
 * that lost their source, the download-all button states, and the header letter. The cached helper
 * builds Audio rows as if already saved for ME, and shown reads the adapter's item list as a
 * string. The refresh helper calls the pull-to-refresh listener directly. setUp signs in, and
 * tests that need the sample account call loginToSampleData on top of that.
 */
package com.velretec.music.ui.screens.home;

import static com.velretec.music.ui.base.Screens.ME;
import static com.velretec.music.ui.base.Screens.items;
import static com.velretec.music.ui.base.Screens.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.Screens;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.DownloadAudios;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Two tracks by artists A and B, titled One and Two. These match the files "A - One.mp3" and
     * "B - Two.mp3" created in downloadStateFollowsSavedFilesAndPermission.
     */
    private static final String TRACKS = items(track(1, "A", "One", 60, "https://x/1.mp3"), track(2, "B", "Two", 90, "https://x/2.mp3"));

    @Before
    public void setUp() {
        Screens.login();
    }

    /**
     * Builds a stored row owned by ME and tied to ME through friend_id. It has a fixed artist and
     * duration, and its url is built from the id.
     */
    private static Audio cached(int id, String title) {
        Audio audio = new Audio();
        audio.id = id;
        audio.owner_id = ME;
        audio.artist = "A";
        audio.title = title;
        audio.duration = 30;
        audio.url = "https://x/" + id + ".mp3";
        audio.friend_id = ME;
        return audio;
    }

    /**
     * The assertions rely on the adapter's item list printing as "[artist - title, ...]".
     */
    private static String shown(RecyclerView list) {
        return ((SongAdapter) list.getAdapter()).items.toString();
    }

    @Test
    public void homeShowsServerTracksAndKeepsThem() {
        Screens.loginToSampleData();
        // Belongs to user 1, the user the audio.get request below asks for. After loading, the
        // table holds 3 rows, so this fourth row does not survive.
        Audio old = cached(9, "Old");
        old.owner_id = old.friend_id = 1;
        AppDatabase.database().audios().insert(old);
        MainActivity activity = Screens.start();
        // Four rows are expected: the header row plus the three tracks asserted next.
        RecyclerView list = Screens.list(activity.getWindow().getDecorView(), 4);
        assertEquals("[МС Ритм - Бит, Солнечный берег - Лето, Кино - Звезда по имени Солнце]", shown(list));

        // The first audio.get request must ask for user 1 with a count of 5000.
        assertTrue(FakeServer.requests("/method/audio.get").get(0).getBody().readUtf8().contains("user_id=1&count=5000"));
        TextView header = Screens.row(list, 0).findViewById(R.id.songs_header_count);
        // The header text begins with the track count followed by a space, here "3 ".
        assertTrue(header.getText().toString(), header.getText().toString().startsWith("3 "));
        assertEquals(3, AppDatabase.database().audios().count());
        // The id set is written without blocking the UI, so the test waits for it before
        // comparing. Mode 0 is private mode.
        Ui.until(() -> activity.getSharedPreferences("Audios", 0).getStringSet("audios", null) != null);
        assertEquals(new HashSet<>(Arrays.asList("101", "103", "105")), activity.getSharedPreferences("Audios", 0).getStringSet("audios", null));
    }

    @Test
    public void likedTrackIsListedAfterReload() {
        Screens.loginToSampleData();
        MainActivity activity = Screens.start();
        Screens.list(activity.getWindow().getDecorView(), 4);
        Audio song = new Audio();
        song.id = 107;
        song.owner_id = 1;
        song.artist = "Ночной город";
        song.title = "Огни";
        song.url = FakeServer.url("/media/107.mp3");
        // Adding the track must send exactly one audio.add request before the list is reloaded.
        AudioUtil.addMyAudios(activity, song, activity, false, null, null);
        Ui.until(() -> FakeServer.requests("/method/audio.add").size() == 1);
        refresh(activity);
        // After the reload, five rows are expected: the header plus three sample tracks plus the
        // added one.
        RecyclerView list = Screens.list(activity.getWindow().getDecorView(), 5);
        assertTrue(shown(list), shown(list).contains("Ночной город - Огни"));
    }

    @Test
    public void cachedTracksStayWhenServerRefuses() {
        AppDatabase.database().audios().insert(cached(9, "Old"));
        // Error 201 replaces the normal audio.get reply, so only the cached row can be shown.
        FakeServer.on("/method/audio.get", "{\"error\":{\"error_code\":201,\"error_msg\":\"Access denied\"}}");
        MainActivity activity = Screens.start();
        RecyclerView list = Screens.list(activity.getWindow().getDecorView(), 2);
        // The server's error message must appear, and the cached row must still be listed.
        Ui.until(() -> Screens.shows(activity.getWindow().getDecorView(), "Access denied"));
        assertEquals("[A - Old]", shown(list));
    }

    @Test
    public void homeGivesWayToLocalSongsOrNoInternet() {
        // With useLocalSongs set, home opens the local songs destination and hides the bottom
        // navigation.
        AppConfig.putBoolean("useLocalSongs", true);
        MainActivity local = Screens.start();
        assertEquals(R.id.fragment_local_songs, Navigation.findNavController(local, R.id.nav_graph).getCurrentDestination().getId());
        assertEquals(View.GONE, local.findViewById(R.id.navigation).getVisibility());

        AppConfig.putBoolean("useLocalSongs", false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, home opens the no-internet destination and sends no audio.get
        // request.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Screens.start();
        assertEquals(R.id.fragment_no_internet, Navigation.findNavController(activity, R.id.nav_graph).getCurrentDestination().getId());
        assertTrue(FakeServer.requests("/method/audio.get").isEmpty());
    }

    @Test
    public void tracksThatLostTheirSourceAreListed() {
        // Both cached tracks have a url. The reply registered after start gives track 2 an empty
        // url, so the refresh must report one track without a source. Tapping the snackbar action
        // must open a dialog that lists it.
        AppDatabase.database().audios().insert(Arrays.asList(cached(1, "One"), cached(2, "Two")));
        MainActivity activity = Screens.start();
        RecyclerView list = Screens.list(activity.getWindow().getDecorView(), 3);
        FakeServer.on("/method/audio.get", items(track(1, "A", "One", 60, "https://x/1.mp3"), track(2, "A", "Two", 90, "")));
        HomeFragmentTest.refresh(activity);
        Ui.until(() -> Screens.shows(activity.getWindow().getDecorView(), "Треков без источника: +1"));
        View action = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        action.performClick();
        Ui.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.shows(dialog.getWindow().getDecorView(), "A - Two"));
    }

    /** The pull-to-refresh gesture's callback, as the SwipeRefreshLayout calls it. */
    static void refresh(MainActivity activity) {
        // Takes the first child of the home fragment as the refresh listener. If another child
        // comes first, the cast throws ClassCastException.
        androidx.fragment.app.Fragment home = Screens.current(activity);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) home.getChildFragmentManager().getFragments().get(0)).onRefresh();
        Ui.settle();
    }

    @Test
    public void downloadAllSwitchesToStopAndBack() {
        // Granting the notification permission lets the download start at once, unlike the
        // permission-dialog path in the next test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FakeServer.on("/method/audio.get", TRACKS);
        MainActivity activity = Screens.start();
        Screens.list(activity.getWindow().getDecorView(), 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download).getVisibility());

        // The button swap is checked without waiting, so the click must switch download to stop
        // and show the progress bar right away.
        activity.findViewById(R.id.download).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.download).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stop).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarDownload).getVisibility());

        activity.findViewById(R.id.stop).performClick();
        // Stopping clears the static DownloadAudios.stateDownload flag at once, while the button
        // swap back is awaited.
        assertEquals(false, DownloadAudios.stateDownload);
        Ui.until(() -> activity.findViewById(R.id.download).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.stop).getVisibility());
    }

    @Test
    public void downloadStateFollowsSavedFilesAndPermission() {
        // Downloaded files are looked for in the tracks directory under the app's files directory.
        File tracks = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tracks");
        tracks.mkdirs();
        FakeServer.on("/method/audio.get", TRACKS);
        MainActivity activity = Screens.start();
        Screens.list(activity.getWindow().getDecorView(), 3);
        // Without the notification permission the dialog asks for it and nothing downloads.
        activity.findViewById(R.id.download).performClick();
        assertEquals(false, DownloadAudios.stateDownload);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // createNewFile throws a checked IOException, which is rethrown as an AssertionError so
        // the test fails plainly.
        try {
            new File(tracks, "A - One.mp3").createNewFile();
            new File(tracks, "B - Two.mp3").createNewFile();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Reopening home checks the saved files again. Both TRACKS have a file, so done is shown
        // and download is hidden.
        Screens.open(activity, R.id.item_home, null);
        Screens.list(activity.getWindow().getDecorView(), 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.done).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.download).getVisibility());
    }

    @Test
    public void headerShowsFirstLetterOfName() {
        FakeServer.on("/method/audio.get", TRACKS);
        MainActivity activity = Screens.start();
        assertEquals("I", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        // commit writes at once, so the reopened home reads the new first name.
        AppConfig.preferences.edit().putString("firstName", "VelreTec").commit();
        Screens.open(activity, R.id.item_home, null);
        assertEquals("E", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
    }
}
