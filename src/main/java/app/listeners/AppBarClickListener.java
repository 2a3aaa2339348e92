/*
 * Handles app bar and song clicks by selector: 0 and 2 expand the app bar with animation and
 * scroll a list back to its top, 1 opens an audio item sheet for a song, and any other value opens
 * support topic 3. Target and data are cast per branch, so they must match the selector.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.velretec.music.SongsRecFragment;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.ui.screens.playlist.PlaylistSongsFragment;
import com.velretec.music.ui.screens.support.SupportActivity;
import com.velretec.music.utils.AudioBottonSheet;

// Runs one of several click actions, chosen by the selector.
public final class AppBarClickListener
  implements View.OnClickListener
{
  public final int selector;
  public final Object target;
  public final Object data;

  @Override
  public final void onClick(View view)
  {
    switch (selector) {
      case 0: {
        // The target must be a SongsRecFragment even though only its base-class recyclerView is
        // used.
        BaseAudiosAddFragment fragment=(SongsRecFragment)target;
        AppBarLayout appBar=(AppBarLayout)data;
        appBar.setExpanded(true,true);
        fragment.recyclerView.scrollToPosition(0);
        return;
      }

      case 1: {
        Activity activity=(Activity)target;
        BaseSong song=(BaseSong)data;
        // The sheet is shown only while the activity is alive, and is given null as its second
        // argument.
        if(!activity.isDestroyed() && !activity.isFinishing()){
          AudioBottonSheet.audioItemDialog(activity,null,song);
        }
        return;
      }

     case 2: {
       PlaylistSongsFragment f=(PlaylistSongsFragment)target;
       AppBarLayout appBar=(AppBarLayout)data;
       appBar.setExpanded(true,true);
       f.recycler.scrollToPosition(0);
       return;
     }

       default: {
         SupportActivity supportActivity=(SupportActivity)target;
         Intent new_topic=(Intent)data;
         new_topic.putExtra("topik_number",3);
         supportActivity.startActivity(new_topic);
         return;
       }

    }
  }

  public AppBarClickListener(Object target,Object data,int selector)
  {
    this.selector=selector;
    this.target=target;
    this.data=data;
  }

}
