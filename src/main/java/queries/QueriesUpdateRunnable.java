/*
 * Bundles a fragment, an activity and a query array into one Runnable, so they can be posted
 * together and handed to PopularQueriesFragment.showQueries when it runs.
 */
package queries;

import android.app.Activity;

import com.velretec.music.ui.screens.search.PopularQueriesFragment;

import org.json.JSONArray;

/**
 * Shows freshly loaded popular queries on the UI thread (kind 1, the only one).
 */
public final class QueriesUpdateRunnable implements Runnable {
    public final int kind;
    public final PopularQueriesFragment fragment;
    public final Activity activity;
    public final JSONArray queries;

    public QueriesUpdateRunnable(PopularQueriesFragment fragment, Activity activity, JSONArray queries, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.activity = activity;
        this.queries = queries;
    }

    @Override
    public final void run() {
        // The array is the reference captured at construction, so changes made to it before run
        // are seen here.
        fragment.showQueries(activity, queries);
    }
}
