/*
 * Binds the four views of a recommended-playlist row holder by id: thumbnail, new-badge layout,
 * title and owner. A missing or mistyped view makes the lookup fail, with the quoted field name in
 * its message.
 */
package com.velretec.music.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.velretec.music.R;

import butterknife.internal.Utils;

public class PlaylistRecAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PlaylistRecAdapter$ViewHolder_ViewBinding(PlaylistRecAdapter.ViewHolder viewHolder, View view) {
        viewHolder.thumb = Utils.findRequiredViewAsType(view, R.id.playlist_thumb, "field 'thumb'", ImageView.class);
        viewHolder.img_new = Utils.findRequiredViewAsType(view, R.id.img_new, "field 'img_new'", ConstraintLayout.class);
        viewHolder.title = Utils.findRequiredViewAsType(view, R.id.playlist_title, "field 'title'", TextView.class);
        viewHolder.owner = Utils.findRequiredViewAsType(view, R.id.playlist_owner, "field 'owner'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
