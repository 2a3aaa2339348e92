/*
 * On each change of the observed data, builds a new PlaylistAdapter over the list and replaces the
 * fragment's adapter with it. Taps on an item open that playlist.
 */
package observers;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.ui.adapters.PlaylistAdapter;
import com.velretec.music.ui.screens.view.ChartListPlaylistsFragment;

import callbacks.PlaylistCallback;

import java.util.List;

/**
 * Observes the stored chart playlists of ChartListPlaylistsFragment (kind 11, the only one) and
 * lists them; a tap opens the playlist.
 */
public final class PlaylistObserver implements Observer {
    public final int kind;
    public final Object target;

    public PlaylistObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object list) {
        ChartListPlaylistsFragment fragment = (ChartListPlaylistsFragment) target;
        PlaylistAdapter adapter = new PlaylistAdapter(fragment.getContext(), (List) list);
        // The tapped view's position is looked up at click time. NO_POSITION, which is returned
        // when the view no longer maps to an item, is ignored; otherwise the item at that position
        // is opened.
        adapter.clickListener = view -> { int position = fragment.recyclerView.getChildAdapterPosition(view); if (position != RecyclerView.NO_POSITION) PlaylistCallback.openPlaylist(fragment, adapter.getItem(position)); };
        fragment.adapter = adapter;
        fragment.recyclerView.setAdapter(adapter);
    }
}
