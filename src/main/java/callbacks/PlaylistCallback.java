package callbacks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.ui.adapters.PlaylistRecAdapter;
import com.velretec.music.ui.screens.view.ChartAlbumFragment;
import com.velretec.music.ui.screens.view.HorizontalListFriendPlaylist;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked by kind: 10 observes the stored chart albums of ChartAlbumFragment and lists them newest
 * last, a tap opening the album; 11 stops the refresh indicator of HorizontalListFriendPlaylist
 * when its request ends.
 */
public final class PlaylistCallback implements Observer, Action {
    public final int kind;
    public final Object target;

    public PlaylistCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        ChartAlbumFragment fragment = (ChartAlbumFragment) target;
        List list = (List) value;
        ArrayList<Playlist> reversed = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            reversed.add((Playlist) list.get(i));
        }
        PlaylistRecAdapter adapter = new PlaylistRecAdapter(fragment.getContext(), reversed);
        adapter.clickListener = view -> { int position = fragment.recyclerView.getChildAdapterPosition(view); if (position != RecyclerView.NO_POSITION) openPlaylist(fragment, adapter.getItem(position)); };
        fragment.adapter = adapter;
        fragment.recyclerView.setAdapter(adapter);
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void run() {
        HorizontalListFriendPlaylist fragment = (HorizontalListFriendPlaylist) target;
        if (fragment.refreshLayout != null) fragment.refreshLayout.setRefreshing(false);
    }

    /**
     * Opens the songs of a tapped playlist (nothing for a null item). An original playlist's ids
     * go under the original_* keys, which following it uses. The playlist rows of the other
     * screens open through here too.
     */
    public static void openPlaylist(Fragment fragment, Object item) {
        Playlist playlist = (Playlist) item;
        if (playlist == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("owner_id", playlist.owner_id);
        bundle.putInt("playlist_id", playlist.id);
        bundle.putInt("original_playlist_id", playlist.original != null ? playlist.original.playlist_id : playlist.id);
        bundle.putInt("original_owner_id", playlist.original != null ? playlist.original.owner_id : playlist.owner_id);
        bundle.putInt("plays", playlist.plays);
        bundle.putInt("followers", playlist.followers);
        bundle.putString("title", playlist.title);
        if (playlist.main_artists != null) bundle.putString("artists", playlist.main_artists.toString());
        if (playlist.photo != null) bundle.putString("photo", playlist.photo.size_300);
        NavHostFragment.findNavController(fragment).navigate(R.id.fragment_playlist_songs, bundle, null);
    }
}
