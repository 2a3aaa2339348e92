/*
 * Checks the behaviour every BaseAudiosFragment screen shares, through the home list that
 * FakeServer fills by answering audio.get. Each test logs in, starts MainActivity through home and
 * then works the RecyclerView: taps start AudioPlayerService with the shown list, the player's
 * current item is highlighted, the overflow opens a track sheet, the header shuffles, the search
 * filters, and a selection is saved to the ExoPlayer cache and saved again after the memory is
 * cleared. The static AudioPlayerService.player is released after every test because it outlives
 * the test.
 */
package com.velretec.music.ui.base;

import static com.velretec.music.ui.base.Screens.items;
import static com.velretec.music.ui.base.Screens.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.retrofit.service.CacheDownloadService;
import com.velretec.music.retrofit.service.Sound;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.screens.settings.SettingsActivity;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.FileUtil;

import helpers.ActionModeHelper;

import standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The track list behaviour every BaseAudiosFragment screen shares, driven through the home list. */
@RunWith(RobolectricTestRunner.class)
public class BaseAudiosFragmentTest {
    /**
     * Set by home, and used by the tests to find views and the navigation controller.
     */
    private MainActivity activity;

    /**
     * Answers audio.get with these tracks, starts the app and gets its list expecting
     * tracks.length + 1 rows, because row 0 is the header holding the shuffle button and tracks
     * start at row 1.
     */
    private RecyclerView home(String... tracks) {
        FakeServer.on("/method/audio.get", items(tracks));
        activity = Screens.start();
        return Screens.list(activity.getWindow().getDecorView(), tracks.length + 1);
    }

    /**
     * The adapter's current items, after any search filter or shuffle, which is what those tests
     * compare.
     */
    private static List<?> shown(RecyclerView list) {
        return ((SongAdapter) list.getAdapter()).items;
    }

    @After
    public void tearDown() {
        // playingTrackIsHighlighted puts a real ExoPlayer in this static field; releasing and
        // clearing it keeps the next test from seeing a player.
        if (AudioPlayerService.player != null) AudioPlayerService.player.release();
        AudioPlayerService.player = null;
    }

    @Test
    public void tappingRowPlaysListFromThatTrack() {
        Screens.login();
        RecyclerView list = home(track(1, "A", "One", 60, "https://x/1.mp3"), track(2, "B", "Two", 90, "https://x/2.mp3"));
        // Row 2 is index 1 among the tracks once the header row is left out; the service must get
        // that index and the whole shown list as its pending songs.
        Screens.row(list, 2).performClick();
        // The service start may follow background work, so the test waits for it rather than
        // checking at once.
        Ui.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("position", -1));
        assertEquals(shown(list), new ArrayList<>(AudioPlayerService.pendingSongs));
    }

    @Test
    public void unplayableTapsStartNothing() {
        Screens.login();
        RecyclerView list = home(track(1, "A", "One", 60, ""), track(2, "B", "Two", 90, "https://x/2.mp3"));
        // Room orders by id, newest first: row 2 is the track without a source.
        Screens.row(list, 2).performClick();
        Ui.until(() -> Screens.shows(activity.getWindow().getDecorView(), "Трек недоступен для прослушивания"));

        // With no active network the app treats itself as offline: a tap on the playable row 1
        // goes to the no-internet screen and starts no service.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Screens.row(list, 1).performClick();
        Ui.settle();
        assertEquals(R.id.fragment_no_internet, Navigation.findNavController(activity, R.id.nav_graph).getCurrentDestination().getId());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    /**
     * Builds a song with the same id and url as the matching row built by track, so the player's
     * playlist and the list refer to the same tracks.
     */
    private static Audio song(int id, String title) {
        Audio audio = new Audio();
        audio.id = id;
        audio.artist = "A";
        audio.title = title;
        audio.url = "https://x/" + id + ".mp3";
        return audio;
    }

    @Test
    public void playingTrackIsHighlighted() {
        // Two media items with seekTo(1, 0) make index 1, track 2, the player's current item.
        ExoPlayer player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        player.setMediaItems(Arrays.asList(MediaItem.fromUri("https://x/1.mp3"), MediaItem.fromUri("https://x/2.mp3")));
        player.seekTo(1, 0);
        AudioPlayerService.player = player;
        // The playlist is set along with the player so the fragment can tell which song the
        // current item is.
        AudioPlayerService.playlist = new ArrayList<BaseSong>(Arrays.asList(song(1, "One"), song(2, "Two")));
        Screens.login();
        RecyclerView list = home(track(1, "A", "One", 60, "https://x/1.mp3"), track(2, "B", "Two", 90, "https://x/2.mp3"));
        // The player service is running: the system hands the list its binder.
        AudioPlayerService service = new AudioPlayerService();
        BaseAudiosFragment page = (BaseAudiosFragment) Screens.current(activity).getChildFragmentManager().getFragments().get(0);
        // The binder is handed over directly, as the system would on a real bind.
        page.onServiceConnected(new ComponentName(activity, AudioPlayerService.class), service.new LocalBinder());
        int highlight = ContextCompat.getColor(activity, R.color.colorSelectTrack);
        // Row 1 is track 2 (newest first), the player's current item.
        Ui.until(() -> Screens.row(list, 1).getBackground() instanceof ColorDrawable);
        assertEquals(highlight, ((ColorDrawable) Screens.row(list, 1).getBackground()).getColor());
        // Row 2 must either have no colour background or one other than the highlight.
        assertNotEquals(true, Screens.row(list, 2).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) Screens.row(list, 2).getBackground()).getColor() == highlight);
    }

    @Test
    public void overflowOpensTrackSheet() {
        Screens.login();
        RecyclerView list = home(track(1, "A", "One", 60, "https://x/1.mp3"));
        // The saved set of my audios must exist before the sheet opens, since the sheet is
        // expected to treat the track as one of them.
        Ui.until(() -> activity.getSharedPreferences("Audios", 0).getStringSet("audios", null) != null);
        Screens.row(list, 1).findViewById(R.id.overflow).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(Screens.shows(sheet.getWindow().getDecorView(), "One"));
        // The track is one of my audios: the sheet offers removing it, not adding it.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.onDelFavorite).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.onFavorite).getVisibility());

        // The track's artist opens a performer search.
        sheet.findViewById(R.id.audioItem).performClick();
        // The details dialog comes from the sheet's track item; the first child of its artist
        // container is artist "A", which navigates to search results with q "A" and performer_only
        // set.
        Dialog details = ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) details.findViewById(R.id.artistContainer)).getChildAt(0).performClick();
        Ui.settle();
        androidx.navigation.NavBackStackEntry entry = Navigation.findNavController(activity, R.id.nav_graph).getCurrentBackStackEntry();
        assertEquals(R.id.fragment_search_results, entry.getDestination().getId());
        assertEquals("A", entry.getArguments().getString("q"));
        assertTrue(entry.getArguments().getBoolean("performer_only"));
    }

    @Test
    public void headerShufflesUnlessLoading() {
        Screens.login();
        // Ten tracks make an unchanged shuffle very unlikely: one order among 10! = 3,628,800.
        String[] tracks = new String[10];
        for (int i = 0; i < tracks.length; i++) tracks[i] = track(i + 1, "A", "T" + i, 60, "https://x/" + i + ".mp3");
        RecyclerView list = home(tracks);
        List<Object> before = new ArrayList<>(shown(list));
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // While the list is refreshing the shuffle is refused: the order stays the same and a wait
        // message is shown.
        refresh.setRefreshing(true);
        Screens.row(list, 0).findViewById(R.id.songs_header_shuffle).performClick();
        assertEquals(before, shown(list));
        Ui.until(() -> Screens.shows(activity.getWindow().getDecorView(), "Дождитесь загрузки треков"));

        // Once refreshing stops, shuffle must change the order but keep exactly the same tracks.
        refresh.setRefreshing(false);
        Screens.row(list, 0).findViewById(R.id.songs_header_shuffle).performClick();
        assertNotEquals(before, shown(list));
        assertEquals(new java.util.HashSet<>(before), new java.util.HashSet<>(shown(list)));
    }

    @Test
    public void searchFiltersByArtistAndTitle() {
        Screens.login();
        RecyclerView list = home(track(1, "Alpha", "One", 60, "https://x/1.mp3"), track(2, "Beta", "Two", 90, "https://x/2.mp3"));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        Ui.until(() -> toolbar.getMenu().findItem(R.id.item_search) != null);
        assertTrue(toolbar.getMenu().findItem(R.id.item_search).isVisible());
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.item_search).getActionView();

        // "beta t" in lower case must leave only the Beta - Two row, so the filter ignores case
        // and takes in both artist and title.
        search.setQuery("beta t", false);
        assertEquals("[Beta - Two]", shown(list).toString());
        // A query matching nothing hides the refresh layout holding the list; an empty query
        // brings back both tracks and shows it again.
        search.setQuery("nothing", false);
        assertEquals(View.GONE, activity.findViewById(R.id.refresh).getVisibility());
        search.setQuery("", false);
        assertEquals(2, shown(list).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh).getVisibility());
    }

    @Test
    public void selectionSavedToCacheIsKeptUnderEachSongIdAndSavedAgainAfterMemoryIsCleared() throws Exception {
        Sound.freshCache();
        // Two mp3 bodies of different sizes; their byte lengths are what the cache must hold for
        // each song.
        byte[] one = StandInServer.mp3(40), two = StandInServer.mp3(60);
        Screens.login();
        FakeServer.onBytes("/1.mp3", one);
        FakeServer.onBytes("/2.mp3", two);
        // The track urls point at FakeServer, so the downloader fetches the bytes registered just
        // above.
        RecyclerView list = home(track(1, "A", "One", 60, FakeServer.url("/1.mp3")), track(2, "B", "Two", 90, FakeServer.url("/2.mp3")));
        // A device on a working network reports it validated, which the cache downloader waits for.
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
        // The system creates the download service once and hands it each start.
        ServiceController<CacheDownloadService> service = Robolectric.buildService(CacheDownloadService.class).create();
        // The cache keys its content by song id as a string, so bothCached is true only when all
        // of "1" and all of "2" are cached.
        Cache cache = AudioUtil.getCache(false);
        Callable<Boolean> bothCached = () -> cache.getCachedBytes("1", 0, C.LENGTH_UNSET) == one.length && cache.getCachedBytes("2", 0, C.LENGTH_UNSET) == two.length;

        saveBothToCache(list, service);
        Sound.until(bothCached);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView memory = settings.findViewById(R.id.memory);
        // The memory label is emptied first so the wait can see it filled in again once the
        // clearing is done.
        memory.setText(null);
        settings.findViewById(R.id.memory_clear).performClick();
        Ui.until(() -> memory.length() > 0);
        assertEquals(0, FileUtil.folderSize(AudioUtil.getCacheDir()));

        // After clearing, the same selection must download both songs again.
        saveBothToCache(list, service);
        // The index still lists the old spans until the downloader has removed them, so the wait is for the files too.
        Sound.until(() -> bothCached.call() && FileUtil.folderSize(AudioUtil.getCacheDir()) >= one.length + two.length);
    }

    /**
     * A long click on row 1 starts a selection and a click on row 2 adds to it, so the title reads
     * "2". The save-to-cache action then queues service starts, which are drained one by one;
     * those for CacheDownloadService go to the single controller as start commands and all others
     * are dropped.
     */
    private void saveBothToCache(RecyclerView list, ServiceController<CacheDownloadService> service) {
        assertTrue(Screens.row(list, 1).performLongClick());
        Screens.row(list, 2).performClick();
        ActionModeHelper selection = ((BaseAudiosFragment) Screens.current(activity).getChildFragmentManager().getFragments().get(0)).actionMode;
        assertEquals("2", selection.mode.getTitle());
        selection.onActionItemClicked(selection.mode, selection.mode.getMenu().findItem(R.id.item_save_to_cache));
        for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (start.getComponent().getClassName().equals(CacheDownloadService.class.getName())) service.withIntent(start).startCommand(0, 0);
        }
    }
}
