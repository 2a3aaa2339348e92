/*
 * Fills in MiniPlayer's view fields from the inflated mini_player layout when ButterKnife.bind is
 * called in the MiniPlayer constructor. Each lookup goes by resource id and checks the view's
 * class, so a missing id or a view of a different type throws during construction instead of
 * leaving a null field.
 */
package com.velretec.music.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.velretec.music.R;

import butterknife.internal.Utils;

public class MiniPlayer_ViewBinding implements Unbinder
{
  /**
   * view is the root returned by inflate, and each found view is written straight into the public
   * field named in the message string.
   */
  public MiniPlayer_ViewBinding(MiniPlayer player,View view){
    player.playerView = Utils.findRequiredViewAsType(view, R.id.player, "field 'playerView'", PlayerView.class);
    player.thumb = Utils.findRequiredViewAsType(view, R.id.audio_album, "field 'thumb'", ImageView.class);
    player.title = Utils.findRequiredViewAsType(view, R.id.audio_title, "field 'title'", TextView.class);
    player.summary = Utils.findRequiredViewAsType(view, R.id.audio_summary, "field 'summary'", TextView.class);
    // exo_play and exo_pause are the PlayerView controller's own button ids, so these fields refer
    // to the buttons the player controller drives.
    player.play = Utils.findRequiredViewAsType(view, R.id.exo_play, "field 'play'", ImageButton.class);
    player.pause = Utils.findRequiredViewAsType(view, R.id.exo_pause, "field 'pause'", ImageButton.class);
    player.onFavorite = Utils.findRequiredViewAsType(view, R.id.onFavorite, "field 'onFavorite'", ImageButton.class);
    player.onDelFavorite = Utils.findRequiredViewAsType(view, R.id.onDelFavorite, "field 'onDelFavorite'", ImageButton.class);
    player.mini_player_controllers_root = Utils.findRequiredViewAsType(view, R.id.mini_player_controllers_root, "field 'mini_player_controllers_root'", ConstraintLayout.class);
	player.loadTitle = Utils.findRequiredViewAsType(view, R.id.loadTitle, "field 'loadTitle'", ImageView.class);
	player.loadSubtitle = Utils.findRequiredViewAsType(view, R.id.loadSubtitle, "field 'loadSubtitle'", ImageView.class);
  }
  /**
   * Does nothing, so the fields keep their view references after unbinding.
   */
  public void unbind(){}
}
