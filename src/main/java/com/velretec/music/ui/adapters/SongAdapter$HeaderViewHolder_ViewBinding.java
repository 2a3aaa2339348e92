/*
 * Binds the song list header's track-count text and shuffle button by id; if either view is
 * missing or of another type, the lookup fails with the quoted field name.
 */
package com.velretec.music.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velretec.music.R;

import butterknife.internal.Utils;

public class SongAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    public SongAdapter$HeaderViewHolder_ViewBinding(SongAdapter.HeaderViewHolder headerViewHolder, View view) {
        headerViewHolder.headerCount = Utils.findRequiredViewAsType(view, R.id.songs_header_count, "field 'headerCount'", TextView.class);
        headerViewHolder.headerShuffle = Utils.findRequiredViewAsType(view, R.id.songs_header_shuffle, "field 'headerShuffle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
