/*
 * The three Object slots change meaning with kind. For 1 they are the ad view and its fallback
 * image. Otherwise they are the fragment, the activity and the object handed to DispatchRunnable
 * case 7. The refresh branch fetches the "artists" list through VkApi.fetchItemsSearch on the
 * calling thread, writes it to artist_queries.json in the app's files directory, and then posts to
 * the UI thread to show it.
 */
package loaders3;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.velretec.music.ui.screens.search.ArtistQueriesFragment;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import app.api.VkApi;
import app.tasks.DispatchRunnable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;

/**
 * Runnable whose kind picks the job: 1 swaps a native ad slot for its fallback image (UI thread),
 * 2 refreshes the artist queries list in the background.
 */
public final class ArtistQueriesLoader implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ArtistQueriesLoader(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((NativeBannerView) first).setVisibility(View.GONE);
                ((ImageView) second).setVisibility(View.VISIBLE);
                break;
            // Every kind other than 1 runs the refresh.
            default: {
                ArtistQueriesFragment fragment = (ArtistQueriesFragment) first;
                Activity activity = (Activity) second;
                JSONArray artists = VkApi.fetchItemsSearch(activity, "artists");
                // Same flow as the popular queries: an empty answer keeps the cached list.
                if (artists == null || artists.length() <= 0) {
                    // A null or empty answer skips the cache write, so the previous
                    // artist_queries.json stays as it was; DispatchRunnable case 7 then updates
                    // the UI.
                    activity.runOnUiThread(new DispatchRunnable(third, 7));
                    break;
                }
                try {
                    FileWriter fileWriter = new FileWriter(new File(activity.getFilesDir(), "artist_queries.json"));
                    fileWriter.write(artists.toString());
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(() -> fragment.showQueries(activity, artists));
                break;
            }
        }
    }
}
