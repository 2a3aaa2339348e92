package com.velretec.music.ui.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.utils.DownloadAudios;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import settings.AppConfig;

/** Logged-in start of MainActivity, VK track JSON and taps on list rows, for the list screens' tests. */
public final class Screens {
    public static final int ME = 7;

    private Screens() {
    }

    /** Logged in as ME; the player service is not running, so a flags-0 bind does not connect (as on a device). */
    public static void login() {
        FakeServer.reset();
        DownloadAudios.stateDownload = false;
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class));
        AppConfig.preferences.edit().putInt("user_id", ME).putString("audio_access_token", "tok")
                .putString("firstName", "Ivan").commit();
    }

    /** Logged in as user 1 of the stand-in server's sample data, which answers every unset path. */
    public static void loginToSampleData() {
        login();
        FakeServer.useData(new java.io.File("stubs/standin-server/sample-data.json"));
        AppConfig.preferences.edit().putInt("user_id", 1).putString("audio_access_token", "token-anna").commit();
    }

    /** Two playable tracks of owner 3 in VK's list reply, for screens that only list and play what they get. */
    public static final String SONGS = "{\"response\":{\"count\":2,\"items\":["
            + "{\"id\":11,\"owner_id\":3,\"artist\":\"A\",\"title\":\"One\",\"duration\":60,\"url\":\"https://x/1.mp3\"},"
            + "{\"id\":12,\"owner_id\":3,\"artist\":\"B\",\"title\":\"Two\",\"duration\":70,\"url\":\"https://x/2.mp3\"}]}}";

    public static String track(int id, String artist, String title, int duration, String url) {
        return "{\"id\":" + id + ",\"owner_id\":" + ME + ",\"artist\":\"" + artist + "\",\"title\":\"" + title
                + "\",\"duration\":" + duration + ",\"url\":\"" + url + "\"}";
    }

    public static String items(String... items) {
        return "{\"response\":{\"count\":" + items.length + ",\"items\":[" + String.join(",", items) + "]}}";
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle();
        return activity;
    }

    public static void open(MainActivity activity, int destination, Bundle args) {
        Navigation.findNavController(activity, R.id.nav_graph).navigate(destination, args);
        Ui.settle();
    }

    /** The fragment shown by the nav host. */
    public static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_graph).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits until the list shows count rows (header included) and lays it out. */
    public static RecyclerView list(View root, int count) {
        Ui.until(() -> {
            RecyclerView list = root.findViewById(R.id.recycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        RecyclerView list = root.findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** True when a shown TextView under root has exactly this text. */
    public static boolean shows(View root, String text) {
        if (root instanceof android.widget.TextView && root.isShown() && text.equals(((android.widget.TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
