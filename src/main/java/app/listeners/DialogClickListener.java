/*
 * Dispatches clicks for dialogs, menus and lists by selector, casting one target object to what
 * each case needs. Cases cover reloading recommendations, opening the player, moving between
 * about, menu and support screens, clearing a text field, picking an image, skipping video ahead,
 * opening a configured link and opening a chart playlist; any other selector forwards the dialog
 * and view to a shared handler. In case 8 the clicked view itself locates the playlist, so that
 * listener must be attached to item views of the chart fragment's recycler.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;

import com.velretec.music.R;
import com.velretec.music.SongsRecFragment;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.menu.AboutActivity;
import com.velretec.music.ui.screens.menu.MenuActivity;
import com.velretec.music.ui.screens.section.SectionFragment;
import com.velretec.music.ui.screens.support.FullscreenVideoActivity;
import com.velretec.music.ui.screens.support.SupportActivity;
import com.velretec.music.ui.screens.view.ChartPlaylistsFragment;
import com.velretec.music.utils.AndroidUtil;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.tasks.CountToastRunnable;
import settings.AppConfig;

// Runs one of several click actions, chosen by the selector.
public final class DialogClickListener
  implements View.OnClickListener
{
  public final int selector;
  public final Object target;

  @Override
  public final void onClick(View view)
  {
    switch (selector) {
      case 0: {
        SongsRecFragment a=(SongsRecFragment)target;
        a.loadRecommendations();
        return;
      }

        case 1: {
          MainActivity act=(MainActivity)target;
          // The player screen opens only when the service's static player exists, sliding up on
          // enter and down on pop.
          if(AudioPlayerService.player!=null)
            Navigation.findNavController(act,R.id.nav_graph).navigate(R.id.view_player_controllers,null,new NavOptions.Builder().setEnterAnim(R.anim.slide_in_up).setExitAnim(R.anim.fade_out).setPopEnterAnim(R.anim.fade_in).setPopExitAnim(R.anim.slide_out_down).build());
          return;
        }

        case 2: {
          AboutActivity about=(AboutActivity)target;
          about.startActivity(new Intent(about,SupportActivity.class));
          return;
        }

        case 3: {
          MenuActivity menu=(MenuActivity)target;
          menu.startActivity(new Intent(menu,AboutActivity.class));
          return;
        }

        case 4: {
          EditText editText=(EditText)target;
          editText.setText("");
          return;
        }

        case 5: {
          SectionFragment fragment=(SectionFragment)target;
          Intent intent = new Intent(Intent.ACTION_PICK);
          intent.setType("image/*");
          // The fragment's result handling receives request code 1001 along with the picked image.
          fragment.startActivityForResult(intent,1001);
          return;
        }

        case 6: {
          FullscreenVideoActivity activity=(FullscreenVideoActivity)target;
          // Jumps 5000 ms ahead, capped at the duration: at 58000 of 60000 it seeks to 60000, not
          // 63000.
          activity.videoView.seekTo(Math.min(activity.videoView.getCurrentPosition() + 5000,activity.videoView.getDuration()));
          return;
        }

        case 7: {
          SupportActivity instance=(SupportActivity)target;
          AndroidUtil.browse(instance,AppConfig.getString("link_tg_bot"));
          return;
        }

        case 8: {
          ChartPlaylistsFragment chartFragment=(ChartPlaylistsFragment)target;
          int position = chartFragment.recyclerView.getChildAdapterPosition(view);
          // A view with no adapter position, for example during removal, is ignored.
          if (position == RecyclerView.NO_POSITION) return;
          Playlist playlist = (Playlist) chartFragment.adapter.getItem(position);
          Log.d("showPlaylists", "navigate");
          int playlist_id = playlist.id;
          int owner_id = playlist.owner_id;
          // A playlist with an original takes that original's ids for the original_ keys;
          // otherwise those keys repeat its own ids.
          if (playlist.original != null) {
            playlist_id = playlist.original.playlist_id;
            owner_id = playlist.original.owner_id;
          }
          final Bundle bundle=new Bundle();
          bundle.putInt("owner_id", playlist.owner_id);
          bundle.putInt("playlist_id", playlist.id);
          bundle.putInt("original_playlist_id", playlist_id);
          bundle.putInt("original_owner_id", owner_id);
          // The play count passed on is raised by one for this opening, so 10 becomes 11.
          bundle.putInt("plays", playlist.plays + 1);
          bundle.putInt("followers", playlist.followers);
          bundle.putString("title", playlist.title);
          bundle.putString("artists", playlist.main_artists.toString());
          if (playlist.photo != null)
            bundle.putString("photo", playlist.photo.size_300);
          // The counting task runs only for one fixed owner id and only while the fragment has a
          // context.
          if (chartFragment.getContext() != null && owner_id == -227343063) {
            new Thread(new CountToastRunnable(chartFragment, playlist_id, 2)).start();
          }
          NavHostFragment.findNavController(chartFragment).navigate(R.id.fragment_playlist_songs, bundle, null);
          return;
        }

        default:
          // The target must be a Dialog for any selector above 8.
          AndroidUtil.handleDialogClick((Dialog)target,view);
          return;

    }
  }

  public DialogClickListener(Object target,int selector)
  {
    this.selector=selector;
    this.target=target;
  }
}
