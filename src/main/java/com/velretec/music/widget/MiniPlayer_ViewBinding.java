package com.velretec.music.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.velretec.music.R;

import e2.a_2;

public class MiniPlayer_ViewBinding implements Unbinder
{
  public MiniPlayer_ViewBinding(MiniPlayer player,View view){
    player.playerView = a_2.a(view, R.id.player, "field 'playerView'", PlayerView.class);
    player.thumb = a_2.a(view, R.id.audio_album, "field 'thumb'", ImageView.class);
    player.title = a_2.a(view, R.id.audio_title, "field 'title'", TextView.class);
    player.summary = a_2.a(view, R.id.audio_summary, "field 'summary'", TextView.class);
    player.play = a_2.a(view, R.id.exo_play, "field 'play'", ImageButton.class);
    player.pause = a_2.a(view, R.id.exo_pause, "field 'pause'", ImageButton.class);
    player.onFavorite = a_2.a(view, R.id.onFavorite, "field 'onFavorite'", ImageButton.class);
    player.onDelFavorite = a_2.a(view, R.id.onDelFavorite, "field 'onDelFavorite'", ImageButton.class);
    player.mini_player_controllers_root = a_2.a(view, R.id.mini_player_controllers_root, "field 'mini_player_controllers_root'", ConstraintLayout.class);
	player.loadTitle = a_2.a(view, R.id.loadTitle, "field 'loadTitle'", ImageView.class);
	player.loadSubtitle = a_2.a(view, R.id.loadSubtitle, "field 'loadSubtitle'", ImageView.class);
  }
  /**
   * Unbinding does nothing, so the fields keep their view references.
   */
  public void unbind(){}
}
