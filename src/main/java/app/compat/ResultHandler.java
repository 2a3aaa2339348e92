package app.compat;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.ui.screens.audioInfo.AudioInfoFragment;
import com.velretec.music.ui.screens.playlist.PlaylistOpenSongsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragmentItems;
import com.velretec.music.ui.screens.view.ChartAlbumFragment;
import com.velretec.music.ui.screens.view.HorizontalListFriendPlaylist;
import com.velretec.music.ui.screens.view.RedactionAlbumFragment;

import java.util.ArrayList;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import settings.AppConfig;

/**
 * One class serves several callback interfaces; kind picks the body and decides what target is
 * cast to, so a kind paired with the wrong target throws ClassCastException.
 */
public final class ResultHandler implements Function, Consumer, Action, OnCompleteListener {
    public final int kind;
    public final Object target;

    public ResultHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 6: the recommendations of SongsRecFragment arrive as the bare list, which is passed on.
     */
    @Override
    public final Object apply(Object value) {
        return (ArrayList) value;
    }

    /**
     * Kind 9 takes a Throwable. The other kinds take the users or communities that own the shown
     * playlists: they are stored, and the list is redrawn when its adapter exists.
     */
    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 8: {
                PlaylistsFragmentItems fragment = (PlaylistsFragmentItems) this.target;
                AppDatabase.database().groups().insert((ArrayList) value);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 9: {
                AudioInfoFragment fragment = (AudioInfoFragment) this.target;
                Throwable error = (Throwable) value;
                Log.e(fragment.LOG_TAG, "Error loading audio info: " + error.getMessage());
                // The loader goes away, and the header card gives way to the shared empty layout.
                fragment.disposables.clear();
                fragment.headerCard.setVisibility(View.GONE);
                AudioInfoFragment.noResultsLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 10: {
                HorizontalListFriendPlaylist fragment = (HorizontalListFriendPlaylist) this.target;
                AppDatabase.database().users().insert((ArrayList) value);
                if (fragment.playlistAdapter != null) {
                    fragment.playlistAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 11: {
                ChartAlbumFragment fragment = (ChartAlbumFragment) this.target;
                AppDatabase.database().users().insert((ArrayList) value);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 13: {
                RedactionAlbumFragment fragment = (RedactionAlbumFragment) this.target;
                AppDatabase.database().groups().insert((ArrayList) value);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 14: {
                PlaylistsFragment fragment = (PlaylistsFragment) this.target;
                AppDatabase.database().groups().insert((ArrayList) value);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                PlaylistsFragmentItems fragment = (PlaylistsFragmentItems) this.target;
                AppDatabase.database().users().insert((ArrayList) value);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * Kind 12: the request of PlaylistOpenSongsFragment ended, so its spinner stops.
     */
    @Override
    public final void run() {
        ((PlaylistOpenSongsFragment) this.target).refreshLayout.setRefreshing(false);
    }

    /**
     * Kind 7: the messaging token requested at start-up is stored, so it is requested only once.
     */
    @Override
    public final void onComplete(@NonNull Task task) {
        if (task.isSuccessful() && task.getResult() != null) {
            AppConfig.putString("appToken", String.valueOf(task.getResult()));
        }
    }
}
