package app.compat;

import android.view.View;

import com.velretec.music.ui.screens.search.PopularQueriesFragment;

import org.json.JSONArray;

/**
 * Runs on the UI thread when the popular queries could not be refreshed (kind 9): the cached
 * queries, already on screen, stay; without any the empty state is shown.
 */
public final class ResponseRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public ResponseRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        JSONArray cached = (JSONArray) payload;
        if (cached == null || cached.length() == 0) {
            PopularQueriesFragment.scrollView.setVisibility(View.GONE);
            PopularQueriesFragment.noResults.setVisibility(View.VISIBLE);
        }
        PopularQueriesFragment.progressBar.setVisibility(View.GONE);
    }
}
