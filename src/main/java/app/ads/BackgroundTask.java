package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velretec.music.ui.screens.search.PopularQueriesFragment;
import com.velretec.music.utils.NetworkMonitor;
import com.yandex.mobile.ads.common.InitializationListener;
/* Imports that only the library code commented out below used.
import com.yandex.mobile.ads.impl.ce0;
import com.yandex.mobile.ads.impl.jj1;
import com.yandex.mobile.ads.impl.oj1;
import com.yandex.mobile.ads.impl.zg0;
*/
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import app.api.VkApi;
import app.compat.ResponseRunnable;

import loaders3.ArtistQueriesLoader;

import queries.QueriesUpdateRunnable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;

/*
import events.ErrorCallback;
import events.EventSource;
*/

import org.json.JSONArray;

/**
 * A Runnable whose kind selects what first, second and third hold. Each case casts them to the
 * types it expects.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public BackgroundTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 1 puts the activity in first and the fragment in second. This is the reverse of the
     * argument order.
     */
    public BackgroundTask(PopularQueriesFragment fragment, Activity activity, JSONArray jsonArray) {
        kind = 1;
        this.second = fragment;
        this.first = activity;
        this.third = jsonArray;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: 
                Activity activity = (Activity) first;
                NativeBannerView nativeBannerView = (NativeBannerView) second;
                ImageView imageView = (ImageView) third;
                // Runs off the UI thread because the connection check blocks. Only a successful
                // check posts the UI update, and nothing happens on failure.
                if (NetworkMonitor.checkConnection(activity, NetworkMonitor.TEST_VelreTec_URL)) {
                    activity.runOnUiThread(new ArtistQueriesLoader(nativeBannerView, imageView, activity, 1));
                } 
                break;
            case 1: 
                PopularQueriesFragment fragment = (PopularQueriesFragment) second;
                Activity hostActivity = (Activity) first;
                JSONArray queries = (JSONArray) third;
                LinearLayout linearLayout = PopularQueriesFragment.queriesContainer;
                Objects.requireNonNull(fragment);
                JSONArray popularQueries = VkApi.fetchItemsSearch(hostActivity, "popular");
                // A null or empty result posts the passed-in queries instead.
                if (popularQueries == null || popularQueries.length() <= 0) {
                    hostActivity.runOnUiThread(new ResponseRunnable(queries, 9));
                } else {
                    try {
                        // A non-empty result overwrites popular_queries.json in the app files dir.
                        // A write failure is only logged, and the UI update is still posted.
                        File file = new File(hostActivity.getFilesDir(), "popular_queries.json");
                        FileWriter fileWriter = new FileWriter(file);
                        fileWriter.write(popularQueries.toString());
                        fileWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    hostActivity.runOnUiThread(new QueriesUpdateRunnable(fragment, hostActivity, popularQueries, 1));
                } 
                break;
            /* Library code R8 merged into this class; no id the app passes selects it, and it cannot
               compile against the public library API, so it stays out of the build. */
            /*
            case 2: 
                ce0.b((ce0) first, (oj1) second, (jj1) third);
                break;
            case 3: 
                zg0.a((zg0) first, (Context) second, (InitializationListener) third);
                break;
            default: 
                EventSource.Session.Forwarder forwarder = (EventSource.Session.Forwarder) first;
                ErrorCallback callback = (ErrorCallback) second;
                Throwable error = (Throwable) third;
                // Passes the forwarder's outer object and the error on to the callback.
                callback.onError(forwarder.outer, error);
                break;
            */
        }
    }
}
