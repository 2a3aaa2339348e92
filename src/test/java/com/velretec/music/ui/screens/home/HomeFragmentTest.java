package com.velretec.music.ui.screens.home;

import static com.velretec.music.ui.base.Screens.ME;
import static com.velretec.music.ui.base.Screens.items;
import static com.velretec.music.ui.base.Screens.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Before
    public void setUp() {
        Screens.login();
    }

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

    @Test
    public void homeShowsServerTracksAndKeepsThem() {
        AppDatabase.database().audios().insert(cached(9, "Old"));
        FakeServer.on("/method/audio.get", items(track(1, "A", "One", 60, "https://x/1.mp3"), track(2, "B", "Two", 90, "https://x/2.mp3")));
        MainActivity activity = Screens.start();
        for (int i = 0; i < 100; i++) Ui.settle();
        RecyclerView l0 = activity.findViewById(R.id.recycler);
        System.out.println("DBG " + l0 + " " + (l0 == null ? null : l0.getAdapter()) + " " + FakeServer.requests("/method/audio.get").size() + " db=" + AppDatabase.database().audios().count());
        if (l0 != null && l0.getAdapter() != null) System.out.println("DBG items " + ((SongAdapter) l0.getAdapter()).items + " hdr=" + ((SongAdapter) l0.getAdapter()).showHeader + " dest=" + androidx.navigation.Navigation.findNavController(activity, R.id.nav_graph).getCurrentDestination());
        RecyclerView list = Screens.list(activity.getWindow().getDecorView(), 3);
        System.out.println("ITEMS " + ((SongAdapter) list.getAdapter()).items);
        Ui.until(() -> "Two".equals(((Audio) ((SongAdapter) list.getAdapter()).items.get(1)).title));

        assertEquals("7", FakeServer.requests("/method/audio.get").get(0).getBody().readUtf8().replaceAll(".*owner_id=(\\d+).*", "$1"));
        TextView header = Screens.row(list, 0).findViewById(R.id.songs_header_count);
        assertTrue(header.getText().toString(), header.getText().toString().startsWith("2 "));
        List<Audio> stored = AppDatabase.database().audios().byFriend(ME).getValue();
        Ui.until(() -> activity.getSharedPreferences("Audios", 0).getStringSet("audios", null) != null);
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), activity.getSharedPreferences("Audios", 0).getStringSet("audios", null));
    }
}
