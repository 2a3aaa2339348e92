package app.callbacks2;

import android.view.View;

import com.velretec.music.ui.screens.search.SearchResultsFragment;

import io.reactivex.functions.Consumer;

/**
 * Start of a search request (kind 9, the only one; SearchResultsFragment): shows the results list
 * again, which an earlier failed request hid.
 */
public final class StartCallback implements Consumer {
    public final int kind;
    public final Object target;

    public StartCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object disposable) {
        ((SearchResultsFragment) target).swipeRefresh.setVisibility(View.VISIBLE);
    }
}
