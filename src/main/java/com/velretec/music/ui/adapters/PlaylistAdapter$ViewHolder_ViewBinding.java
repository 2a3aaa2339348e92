/*
 * Binds the six views of a playlist row holder by id: thumbnail, title, play count, owner, year
 * and a new-badge layout. Each lookup fails with the quoted field name if the view is missing or
 * of another type.
 */
package com.velretec.music.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.velretec.music.R;

import butterknife.internal.Utils;

public class PlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Runs once per holder when it is created, so the playlist row layout must contain every one
     * of these ids.
     */
    public PlaylistAdapter$ViewHolder_ViewBinding(PlaylistAdapter.ViewHolder viewHolder, View view) {
        viewHolder.thumb = Utils.findRequiredViewAsType(view, R.id.playlist_thumb, "field 'thumb'", ImageView.class);
        viewHolder.title = Utils.findRequiredViewAsType(view, R.id.playlist_title, "field 'title'", TextView.class);
        viewHolder.auditions = Utils.findRequiredViewAsType(view, R.id.playlist_auditions, "field 'auditions'", TextView.class);
        viewHolder.owner = Utils.findRequiredViewAsType(view, R.id.playlist_owner, "field 'owner'", TextView.class);
        viewHolder.img_new = Utils.findRequiredViewAsType(view, R.id.img_new, "field 'img_new'", ConstraintLayout.class);
        viewHolder.year = Utils.findRequiredViewAsType(view, R.id.playlist_year, "field 'year'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
