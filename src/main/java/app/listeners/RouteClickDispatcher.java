/*
 * Runs a navigation or session action on a click, chosen by the id fixed at construction: going
 * back from a friend's audio list, opening the privacy page, logging out, flipping the video
 * orientation, or opening a friend's playlist. Each branch casts the untyped target to its own
 * type, so an id paired with a target of another type throws ClassCastException when clicked.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.ui.screens.audios.AudiosFriendsFragment;
import com.velretec.music.ui.screens.launcher.LauncherActivity;
import com.velretec.music.ui.screens.menu.AboutActivity;
import com.velretec.music.ui.screens.menu.MenuActivity;
import com.velretec.music.ui.screens.settings.Setting;
import com.velretec.music.ui.screens.support.FullscreenVideoActivity;
import com.velretec.music.ui.screens.view.HorizontalListFriendPlaylist;
import com.velretec.music.utils.AndroidUtil;

import app.playlist.tasks.CountToastRunnable;
import app.session.LogoutCleanup;
import callbacks.PlaylistCallback;

/**
 * Click listener whose id picks the action and the type the target is cast to.
 */
public final class RouteClickDispatcher implements View.OnClickListener {
    public final int id;
    public final Object target;

    public RouteClickDispatcher(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 2:
                ((AudiosFriendsFragment) target).requireActivity().onBackPressed();
                break;
            case 3:
                AndroidUtil.browse((AboutActivity) target, "https://studio.example/app/privacy");
                break;
            case 4: {
                // Same logout as a session error in MainActivity.handleError.
                MenuActivity menu = (MenuActivity) target;
                // The cache cleanup runs on its own thread, so file deletion does not block the
                // click; user data is cleared and the launcher is started without waiting for it.
                new Thread(LogoutCleanup.INSTANCE).start();
                Setting.clearUserData(menu);
                Intent intent = new Intent(menu, LauncherActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the current task, so Back
                // from the launcher cannot return to the logged-out user's screens; finish() then
                // closes the menu itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                menu.startActivity(intent);
                menu.finish();
                break;
            }
            case 5: {
                // Switches between landscape (fullscreen) and portrait.
                FullscreenVideoActivity activity = (FullscreenVideoActivity) target;
                // The current configuration decides the request: in landscape, portrait is
                // requested, and otherwise landscape, so each tap flips the orientation.
                boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            }
            // Any id other than 2 through 5 reaches this branch.
            default: {
                // id 7: a playlist row of a friend's playlists opens its songs.
                HorizontalListFriendPlaylist fragment = (HorizontalListFriendPlaylist) target;
                int position = fragment.playlistsRecycler.getChildAdapterPosition(view);
                // An unbound row (NO_POSITION) or a null item ends the click without opening
                // anything.
                if (position == RecyclerView.NO_POSITION) break;
                Playlist playlist = (Playlist) fragment.playlistAdapter.getItem(position);
                if (playlist == null) {
                    break;
                }
                // The opening is counted under the original playlist's id.
                new Thread(new CountToastRunnable(fragment, playlist.original != null ? playlist.original.playlist_id : playlist.id, 1)).start();
                PlaylistCallback.openPlaylist(fragment, playlist);
                break;
            }
        }
    }
}
