/*
 * Binds the playlist activity's toolbar field when constructed, failing with an exception if the
 * source view has no R.id.toolbar of type Toolbar. unbind does nothing, so the field keeps its
 * view.
 */
package com.velretec.music.ui.screens.playlist;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.velretec.music.R;

import butterknife.internal.Utils;

public class PlayListActivity_ViewBinding implements Unbinder {
  public PlayListActivity_ViewBinding(PlayListActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

   public void unbind() {}
}
