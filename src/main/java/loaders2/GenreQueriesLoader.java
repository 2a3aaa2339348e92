package loaders2;

import android.app.Activity;
import android.view.View;

import com.velretec.music.ui.screens.search.GenreQueriesFragment;

import app.api.VkApi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;

/**
 * Refreshes the genre queries list in the background (kind 1, the only one): fetches it from the
 * app backend, caches it in genre_queries.json and shows it; an empty answer keeps the cached list.
 */
public final class GenreQueriesLoader implements Runnable {
    public final int kind;
    public final GenreQueriesFragment fragment;
    public final Activity activity;
    public final JSONArray cached;

    public GenreQueriesLoader(GenreQueriesFragment fragment, Activity activity, JSONArray cached, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.activity = activity;
        this.cached = cached;
    }

    @Override
    public final void run() {
        JSONArray genres = VkApi.fetchItemsSearch(activity, "genres");
        if (genres == null || genres.length() <= 0) {
            activity.runOnUiThread(() -> {
                // Without a cached list the empty state replaces the spinner.
                if (cached == null || cached.length() == 0) {
                    GenreQueriesFragment.scrollView.setVisibility(View.GONE);
                    GenreQueriesFragment.noResults.setVisibility(View.VISIBLE);
                }
                GenreQueriesFragment.progressBar.setVisibility(View.GONE);
            });
            return;
        }
        try {
            FileWriter fileWriter = new FileWriter(new File(activity.getFilesDir(), "genre_queries.json"));
            fileWriter.write(genres.toString());
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(() -> fragment.showQueries(activity, genres));
    }
}
