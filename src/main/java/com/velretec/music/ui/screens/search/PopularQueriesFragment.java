/*
 * Shows popular search queries, drawing the cached popular_queries.json first and then starting a
 * BackgroundTask thread. onCreateView binds the layout's views to static fields, records itself in
 * the static instance field, shows the spinner and reads the cache; a non-empty array is drawn
 * right away through showQueries. Unlike the artist and genre lists, each row's
 * ActionClickListener is given only the activity and the query text, not this fragment.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.listeners.ActionClickListener;

import com.velretec.music.R;

import app.ads.BackgroundTask;

import settings.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class PopularQueriesFragment extends Fragment {
    /**
     * Static views shared across instances; showQueries uses whatever the latest onCreateView
     * stored here.
     */
    public static LinearLayout queriesContainer;
    /**
     * Set in onCreateView, so it refers to the most recently created view's fragment and stays
     * null until the first onCreateView.
     */
    public static PopularQueriesFragment instance;
    public static ProgressBar progressBar;
    public static NestedScrollView scrollView;
    public static LinearLayout noResults;
    /**
     * Computed once at class initialization.
     */
    public static String season = AppConfig.getSeason();

    public final void showQueries(Activity activity, JSONArray jSONArray) {
        // Clearing keeps a repeated call from stacking a second copy of the list.
        queriesContainer.removeAllViews();
        LayoutInflater from = LayoutInflater.from(activity);
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                // A row whose entry lacks "body" is skipped through the catch below while the loop
                // keeps going.
                String string = jSONArray.getJSONObject(i).getString("body");
                View inflate = from.inflate(R.layout.popular_query_item, queriesContainer, false);
                ((TextView) inflate.findViewById(R.id.title)).setText(string);
                ImageView imageView = inflate.findViewById(R.id.img_search);
                try {
                    // Seasonal icon for the search item
                    String str = season;
                    // A null season is caught below and leaves the default icon; only "new-year"
                    // changes it.
                    if (str.equals("new-year")) {
                        imageView.setBackgroundResource(R.drawable.ny_search);
                    }
                } catch (Exception unused) {
                }
                inflate.setOnClickListener(new ActionClickListener(activity, string, 3));
                queriesContainer.addView(inflate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Shown even when all entries failed, giving an empty list with no-results hidden.
        scrollView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_popular_queries, viewGroup, false);
        queriesContainer = inflate.findViewById(R.id.queriesContainer);
        progressBar = inflate.findViewById(R.id.progressBar);
        scrollView = inflate.findViewById(R.id.scrollView);
        noResults = inflate.findViewById(R.id.noResults);
        instance = this;
        scrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            JSONArray jSONArray = null;
            try {
                File file = new File(activity.getFilesDir(), "popular_queries.json");
                if (file.exists()) {
                    FileReader fileReader = new FileReader(file);
                    BufferedReader bufferedReader = new BufferedReader(fileReader);
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        // Line breaks are dropped; the JSON text still parses the same.
                        sb.append(readLine);
                    }
                    bufferedReader.close();
                    fileReader.close();
                    jSONArray = new JSONArray(sb.toString());
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            // Nothing is drawn for a missing, empty or unreadable cache, so the spinner remains.
            if (jSONArray != null && jSONArray.length() > 0) {
                showQueries(activity, jSONArray);
            }
            // Receives this fragment and the cached array, which may be null.
            new Thread(new BackgroundTask(this, activity, jSONArray)).start();
        }
        return inflate;
    }
}
