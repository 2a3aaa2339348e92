/*
 * Dispatches clicks by the selector held in self: 0 opens offline audios from the no-connection
 * screen, 1 shows a dialog listing restored tracks, 2 switches the auth flow to SMS code input,
 * and any other value opens support topic 1. Target and data are cast per case and must match it.
 */
package app.listeners;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.velretec.music.NoInternetFragment;
import com.velretec.music.R;
import com.velretec.music.ui.screens.audios.AudiosOpenFragment;
import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.ui.screens.support.SupportActivity;

import java.util.List;

// Runs one of several click actions, chosen by the selector.
public final class NavigationClickListener
  implements View.OnClickListener
{
  public final int self;
  public final Object target;
  public final Object data;

  @Override
  public final void onClick(View view)
  {
    switch (self) {
      case 0: {
        NoInternetFragment f=(NoInternetFragment)target;
        Bundle bundle=(Bundle)data;
        NavHostFragment.findNavController(f).navigate(R.id.fragment_offline_audios,bundle,null);
        return;
      }

      case 1: {
        AudiosOpenFragment fragment=(AudiosOpenFragment)target;
        List n=(List)data;
        // Each list element becomes one line through its toString, so ["A", "B"] shows A and B on
        // separate lines; an empty list gives an empty message.
        String tracks=TextUtils.join("\n",n);
        // Theme overlay 0 keeps the context's default dialog theme.
        MaterialAlertDialogBuilder builder=new MaterialAlertDialogBuilder(fragment.getContext(),0);
        builder.setTitle(R.string.restored_tracks_title);
        builder.setMessage(tracks);
        builder.setPositiveButton(android.R.string.ok,null)
          .show();
        return;
      }

      case 2: {
        AuthActivity m=(AuthActivity)target;
        Dialog dialog=(Dialog)data;
        dialog.dismiss();
        m.showSmsCodeInput();
        return;
      }

      default: {
        SupportActivity b=(SupportActivity)target;
        Intent new_topic=(Intent)data;
        new_topic.putExtra("topik_number",1);
        b.startActivity(new_topic);
        return;
      }
    }

  }

  public NavigationClickListener(Object target,Object data,int self)
  {
    this.self=self;
    this.target=target;
    this.data=data;
  }

  }
