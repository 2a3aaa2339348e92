/*
 * Binds the headerCount and headerShuffle fields of SongAdapterMenu.HeaderViewHolder to the
 * songs_header_count and songs_header_shuffle views; a missing or wrongly typed view makes the
 * lookup fail with the quoted field description.
 */
package com.velretec.music.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velretec.music.R;

public class SongAdapterMenu$HeaderViewHolder_ViewBinding implements Unbinder {
    public SongAdapterMenu$HeaderViewHolder_ViewBinding(SongAdapterMenu.HeaderViewHolder headerViewHolder, View view) {
        headerViewHolder.headerCount = Utils.findRequiredViewAsType(view, R.id.songs_header_count, "field 'headerCount'", TextView.class);
        headerViewHolder.headerShuffle = Utils.findRequiredViewAsType(view, R.id.songs_header_shuffle, "field 'headerShuffle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
