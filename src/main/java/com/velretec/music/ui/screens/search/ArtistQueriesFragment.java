/*
 * Shows artist search suggestions, first from a cached JSON file in app storage and then from a
 * background loader. onCreateView binds the layout's views into static fields, shows the spinner
 * and reads artist_queries.json if it exists. When that yields a non-empty array it calls
 * showQueries right away, and it then starts an ArtistQueriesLoader thread with this fragment and
 * the cached array. showQueries reads the static views, so it only works after onCreateView has
 * run, and each new view replaces the previous one in those fields.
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

import com.velretec.music.R;

import listeners.QueryOrSettingsClickListener;
import loaders3.ArtistQueriesLoader;
import settings.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class ArtistQueriesFragment extends Fragment {
    /**
     * Static, so all instances share these views; each onCreateView overwrites them with its own
     * layout's views.
     */
    public static LinearLayout artistsContainer;
    public static ProgressBar progressBar;
    public static NestedScrollView scrollView;
    public static LinearLayout noResults;
    /**
     * Evaluated once when the class loads, so a season change after that is not seen here.
     */
    public static String season = AppConfig.getSeason();

    public final void showQueries(Activity activity, JSONArray jSONArray) {
        // Clearing first makes a second call replace the rows instead of appending to them.
        artistsContainer.removeAllViews();
        LayoutInflater from = LayoutInflater.from(activity);
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                // An entry without a "body" string throws JSONException, which skips only that
                // row; for example [{"body":"Adele"},{}] gives one row.
                String string = jSONArray.getJSONObject(i).getString("body");
                View inflate = from.inflate(R.layout.popular_query_item, artistsContainer, false);
                ((TextView) inflate.findViewById(R.id.title)).setText(string);
                ImageView imageView = inflate.findViewById(R.id.img_search);
                try {
                    // Seasonal icon for the search item
                    String str = season;
                    // A null season throws here and the empty catch keeps the layout's default
                    // icon, as does any season other than "new-year".
                    if (str.equals("new-year")) {
                        imageView.setBackgroundResource(R.drawable.ny_search);
                    }
                } catch (Exception unused) {
                }
                inflate.setOnClickListener(new QueryOrSettingsClickListener(this, activity, string, 0));
                artistsContainer.addView(inflate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This runs even if every row failed, so the list is then shown empty while the no-results
        // view stays hidden.
        scrollView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_artist_queries, viewGroup, false);
        artistsContainer = inflate.findViewById(R.id.artistsContainer);
        progressBar = inflate.findViewById(R.id.progressBar);
        scrollView = inflate.findViewById(R.id.scrollView);
        noResults = inflate.findViewById(R.id.noResults);
        scrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            JSONArray jSONArray = null;
            try {
                File file = new File(activity.getFilesDir(), "artist_queries.json");
                if (file.exists()) {
                    FileReader fileReader = new FileReader(file);
                    BufferedReader bufferedReader = new BufferedReader(fileReader);
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        // Lines are joined without their line breaks, which the JSON parser does
                        // not need.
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
            // An empty or unreadable cache leaves the spinner visible, because only showQueries
            // hides it.
            if (jSONArray != null && jSONArray.length() > 0) {
                showQueries(activity, jSONArray);
            }
            // Started with or without a cache; the array passed is null when the file is missing
            // or fails to parse.
            new Thread(new ArtistQueriesLoader(this, activity, jSONArray, 2)).start();
        }
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
