/*
 * Shows genre search suggestions from a cached genre_queries.json and starts a background loader,
 * the same way the artist list does, but on a BaseFragment. onCreateView stores the layout's views
 * in static fields that showQueries later fills, so showQueries depends on onCreateView having run
 * first. Each row gets a GenreClickListener holding this fragment. searchGenre starts a
 * TaskRunnable thread for the chosen genre and navigates to the search results screen with that
 * genre as the query.
 */
package com.velretec.music.ui.screens.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.velretec.music.R;
import com.velretec.music.ui.base.BaseFragment;

import auth.TaskRunnable;
import listeners.GenreClickListener;
import loaders2.GenreQueriesLoader;
import settings.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class GenreQueriesFragment extends BaseFragment {
    /**
     * Static and shared by every instance; the most recent onCreateView decides which views these
     * point to.
     */
    public static LinearLayout genreContainer;
    public static ProgressBar progressBar;
    public static NestedScrollView scrollView;
    public static LinearLayout noResults;
    /**
     * Read once at class load, so it stays fixed for the life of the process.
     */
    public static String season = AppConfig.getSeason();

    public final void showQueries(Activity activity, JSONArray jSONArray) {
        // Removing old rows first lets the list be rebuilt from fresher data without duplicates.
        genreContainer.removeAllViews();
        LayoutInflater from = LayoutInflater.from(activity);
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                // A malformed entry only loses its own row: getJSONObject or getString throws and
                // the catch below moves on to the next index.
                String string = jSONArray.getJSONObject(i).getString("body");
                View inflate = from.inflate(R.layout.popular_query_item, genreContainer, false);
                ((TextView) inflate.findViewById(R.id.title)).setText(string);
                ImageView imageView = inflate.findViewById(R.id.img_search);
                try {
                    // Seasonal icon for the search item
                    String str = season;
                    // With a null season, equals throws and the empty catch leaves the default
                    // icon; only "new-year" swaps it.
                    if (str.equals("new-year")) {
                        imageView.setBackgroundResource(R.drawable.ny_search);
                    }
                } catch (Exception unused) {
                }
                inflate.setOnClickListener(new GenreClickListener(this, activity, string, 0));
                genreContainer.addView(inflate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Switches to the list even when no row was added, leaving an empty scroll view with
        // no-results hidden.
        scrollView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
    }

    /**
     * The TaskRunnable thread is started and not waited on, so it runs alongside the navigation
     * below.
     */
    public final void searchGenre(Activity activity, String str) {
        new Thread(new TaskRunnable(activity, str, 1)).start();
        Bundle bundle = new Bundle();
        // "q" is the argument key SearchResultsFragment reads its query from in onCreate.
        bundle.putString("q", str);
        NavHostFragment.findNavController(this).navigate(R.id.fragment_search_results, bundle, null);
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_genre_queries, viewGroup, false);
        genreContainer = inflate.findViewById(R.id.genreContainer);
        progressBar = inflate.findViewById(R.id.progressBar);
        scrollView = inflate.findViewById(R.id.scrollView);
        noResults = inflate.findViewById(R.id.noResults);
        // The spinner stays until showQueries runs.
        scrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            JSONArray jSONArray = null;
            try {
                File file = new File(activity.getFilesDir(), "genre_queries.json");
                if (file.exists()) {
                    FileReader fileReader = new FileReader(file);
                    BufferedReader bufferedReader = new BufferedReader(fileReader);
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                    }
                    bufferedReader.close();
                    fileReader.close();
                    jSONArray = new JSONArray(sb.toString());
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            // Only a non-empty array is drawn; a missing, empty or broken file shows nothing yet.
            if (jSONArray != null && jSONArray.length() > 0) {
                showQueries(activity, jSONArray);
            }
            // The loader gets the cached array as it stands, which is null when the file is absent
            // or fails to parse.
            new Thread(new GenreQueriesLoader(this, activity, jSONArray, 1)).start();
        }
        return inflate;
    }
}
