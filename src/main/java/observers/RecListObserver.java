/*
 * Serves two roles from one class. As an Rx Consumer it hands a loaded track list to
 * RecFragment.createAdapter. As a LiveData Observer it builds a PlaylistSearchAdapter on
 * PlaylistsQueriesFragment, where a tap opens the playlist. Neither method checks kind, so target
 * must match the interface the instance is registered through.
 */
package observers;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.ui.adapters.PlaylistSearchAdapter;
import com.velretec.music.ui.screens.recommendation.RecFragment;
import com.velretec.music.ui.screens.search.PlaylistsQueriesFragment;

import callbacks.PlaylistCallback;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Picked by kind: 17 recommendation.RecFragment shows the loaded tracks; 19 observes the stored
 * chart playlists of PlaylistsQueriesFragment, lists them and opens a tapped one.
 */
public final class RecListObserver implements Consumer, Observer {
    public final int kind;
    public final Object target;

    public RecListObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Casts target to RecFragment; a target of another type throws ClassCastException.
     */
    @Override
    public final void accept(Object list) {
        ((RecFragment) target).createAdapter((List) list);
    }

    @Override
    public final void onChanged(Object list) {
        PlaylistsQueriesFragment fragment = (PlaylistsQueriesFragment) target;
        PlaylistSearchAdapter adapter = new PlaylistSearchAdapter(fragment.getContext(), (List) list);
        // Taps resolve the adapter position when clicked and ignore NO_POSITION before opening the
        // item.
        adapter.clickListener = view -> { int position = fragment.recyclerView.getChildAdapterPosition(view); if (position != RecyclerView.NO_POSITION) PlaylistCallback.openPlaylist(fragment, adapter.getItem(position)); };
        fragment.adapter = adapter;
        fragment.recyclerView.setAdapter(adapter);
    }
}
