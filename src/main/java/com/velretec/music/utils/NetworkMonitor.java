package com.velretec.music.utils;

import android.app.Activity;
import android.content.Context;

import androidx.navigation.Navigation;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.widget.MiniPlayer;

import network.ApiConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Checks that the network really reaches a server (not only that a network is connected) before
 * online work such as streaming a track.
 */
public class NetworkMonitor {
    /** Probed host: the API server the app talks to anyway (the "api_domain" setting). */
    public static final String TEST_VelreTec_URL = "https://" + ApiConfig.apiDomain + "/";

    /** Blocks for up to a few seconds: call it off the main thread. */
    public static boolean checkConnection(Context context, String url) {
        if (!AndroidUtil.hasConnection()) return false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("HEAD");
            conn.getResponseCode();
            conn.disconnect();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Plays items from song's position once the server answers; otherwise reports that there is
     * no internet.
     */
    public static void hasRealInternetAccessPlayAudio(Activity activity, List<? extends BaseSong> items, BaseSong song, MiniPlayer miniPlayer) {
        if (activity == null || items == null) return;
        new Thread(() -> {
            boolean online = checkConnection(activity, TEST_VelreTec_URL);
            activity.runOnUiThread(() -> {
                if (online) {
                    AudioPlayerService.play(activity, items, items.indexOf(song));
                    if (miniPlayer != null) miniPlayer.show();
                } else {
                    AndroidUtil.snackbar(activity, R.string.no_internet);
                }
            });
        }).start();
    }

    /** Blocking check (run off the main thread); without access opens the no-internet screen. */
    public static void hasRealInternetAccess(Activity activity) {
        if (!checkConnection(activity, TEST_VelreTec_URL)) {
            activity.runOnUiThread(() -> Navigation.findNavController(activity, R.id.nav_graph).navigate(R.id.fragment_no_internet));
        }
    }
}
