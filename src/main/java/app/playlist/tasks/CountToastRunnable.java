/*
 * Runnable that calls VkApi.fetchPlaylist when run, using the stored fragment's activity and the
 * stored count as the playlist id. The kind field decides only whether the fragment is first cast
 * to PlaylistsFragment. Both branches then make the same call.
 */
package app.playlist.tasks;

import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragment;
import com.velretec.music.ui.screens.view.HorizontalListFriendPlaylist;

import app.api.VkApi;

public final class CountToastRunnable implements Runnable {
  public final int kind;

  public final BaseFragment fragment;

  public final int count;

  public CountToastRunnable(BaseFragment fragment, int count, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.count = count;
  }

  @Override
  public final void run() {
    PlaylistsFragment playlistsFragment;
    // Only kind 0 expects a PlaylistsFragment; any other kind (HorizontalListFriendPlaylist,
    // PlaylistsFragmentItems, ChartPlaylistsFragment) only supplies its activity.
    switch (kind) {
      case 0: {
        // This cast throws ClassCastException if kind is 0 but the fragment is some other
        // BaseFragment.
        playlistsFragment = (PlaylistsFragment) fragment;
        int id = count;
        int none = PlaylistsFragment.NONE;
        // The id is passed as decimal text, so a count of 42 becomes "42".
        VkApi.fetchPlaylist(playlistsFragment.getActivity(), String.valueOf(id));
        break;
      }
      default: {
        BaseFragment horizontalListFriendPlaylist = fragment;
        int id = count;
        int defaultId = HorizontalListFriendPlaylist.DEFAULT_ID;
        VkApi.fetchPlaylist(horizontalListFriendPlaylist.getActivity(), String.valueOf(id));
        break;
      }
    }
  }
}
