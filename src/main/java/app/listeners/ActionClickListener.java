/*
 * Dispatches a view click to one of five actions picked by an integer selector, casting the target
 * and data given to the constructor to the types that action expects. Selector 0 retries
 * navigation from the offline screen, 1 switches the auth flow to reserve-code input, 2 opens
 * audio info, 3 starts a search, and any other value opens a support topic. A selector paired with
 * the wrong target or data type fails with a ClassCastException only at click time.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import com.velretec.music.NoInternetFragment;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.ui.screens.search.PopularQueriesFragment;
import com.velretec.music.ui.screens.support.SupportActivity;
import com.velretec.music.utils.AndroidUtil;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import auth.TaskRunnable;

// Runs one of several click actions, chosen by the selector.
public final class ActionClickListener
  implements View.OnClickListener
{
  /**
   * Values outside 0 to 3 fall to the default branch.
   */
  public final int selector;
  public final Object target;
  public final Object data;

  @Override
  public final void onClick(View view)
  {
    switch (selector) {
      case 0: {
        NoInternetFragment f=(NoInternetFragment)target;
        Bundle bundle=(Bundle)data;
        // Navigation only happens with a connection; otherwise a short toast is shown in the
        // fragment's activity.
        if(AndroidUtil.hasConnection()) {
          // The start section picks the destination: "rec" goes to recommendations, "friends" to
          // the section screen, and any other value or null goes to home, each with the same
          // bundle.
          if(MainActivity.getStartSection()!=null) {
            if(MainActivity.getStartSection().equals("rec"))
              NavHostFragment.findNavController(f).navigate(R.id.fragment_recomended,bundle,null);
            else if(MainActivity.getStartSection().equals("friends"))
              NavHostFragment.findNavController(f).navigate(R.id.fragment_section,bundle,null);
            else
              NavHostFragment.findNavController(f).navigate(R.id.item_home,bundle,null);
          }
          else
            NavHostFragment.findNavController(f).navigate(R.id.item_home,bundle,null);
        }
        else
          Toast.makeText(f.getActivity(),
            "\u0423\u0432\u044b, \u043d\u043e \u043d\u0435\u0442. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u043a \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0443.",
            Toast.LENGTH_SHORT).show();
        return;
      }

      case 1: {
        AuthActivity m=(AuthActivity)target;
        Dialog d=(Dialog)data;
        d.dismiss();
        m.showReserveCodeInput();
        return;
      }

      case 2: {
        Activity context=(Activity)target;
        Audio audio=(Audio)data;
        // Skips navigation when the activity is destroyed or finishing.
        if(!context.isDestroyed() && !context.isFinishing()) {
          Bundle b=new Bundle();
          NavController navController=Navigation.findNavController(context,R.id.nav_graph);
          // Ids are passed as strings, so an id of 42 arrives as "42".
          b.putString("song_id",String.valueOf(audio.id()));
          b.putString("owner_id",String.valueOf(audio.owner_id));
          navController.navigate(R.id.fragment_info_audio,b,null);
        }
        return;
      }

      case 3: {
        Activity activity=(Activity)target;
        String query=(String)data;
        if(AndroidUtil.hasConnection()) {
          // An empty or null query does nothing even when online.
          if(!TextUtils.isEmpty(query)) {
            // The task runs on its own thread while navigation proceeds at once, and navigation
            // goes through the static PopularQueriesFragment instance, which must be set.
            new Thread(new TaskRunnable(activity,query,1)).start();
            Bundle b=new Bundle();
            b.putString("q",query);
            NavHostFragment.findNavController(PopularQueriesFragment.instance).navigate(R.id.fragment_search_results,b,null);
          }

        }
        else
          Toast.makeText(activity,activity.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
        return;
      }

      default: {
        SupportActivity b=(SupportActivity)target;
        Intent new_topic=(Intent)data;
        // Topic number 2 is written into the caller's Intent before it is started.
        new_topic.putExtra("topik_number",2);
        b.startActivity(new_topic);
        return;
      }
    }
  }

  public ActionClickListener(Object target,Object data,int selector)
  {
    this.selector=selector;
    this.target=target;
    this.data=data;
  }

}
