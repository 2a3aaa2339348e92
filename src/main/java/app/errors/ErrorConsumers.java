package app.errors;

import android.util.Log;

import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;

import io.reactivex.functions.Consumer;

/**
 * Shared error handlers of requests. VIBE_ERROR: a vibe station failed to load; the station is
 * deselected and the error reported.
 */
public final class ErrorConsumers {
    public static final Consumer<Throwable> VIBE_ERROR = error -> {
        Log.e("RecFragment", "Error loading vibe: " + error.getMessage());
        RecommendationsFragment.hideVibeGroups();
        MainActivity.handleError(String.valueOf(error.getMessage()));
    };
}
