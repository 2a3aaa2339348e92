/*
 * Binds the thumb, title and owner fields of PlaylistSearchAdapter.ViewHolder to the
 * playlist_thumb, playlist_title and playlist_owner views; each lookup fails, naming the quoted
 * field, when a view is missing or has another type.
 */
package com.velretec.music.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velretec.music.R;

public class PlaylistSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PlaylistSearchAdapter$ViewHolder_ViewBinding(PlaylistSearchAdapter.ViewHolder viewHolder, View view) {
        viewHolder.thumb = Utils.findRequiredViewAsType(view, R.id.playlist_thumb, "field 'thumb'", ImageView.class);
        viewHolder.title = Utils.findRequiredViewAsType(view, R.id.playlist_title, "field 'title'", TextView.class);
        viewHolder.owner = Utils.findRequiredViewAsType(view, R.id.playlist_owner, "field 'owner'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
