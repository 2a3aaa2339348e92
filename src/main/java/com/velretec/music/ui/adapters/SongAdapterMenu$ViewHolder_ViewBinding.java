package com.velretec.music.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velretec.music.R;

public class SongAdapterMenu$ViewHolder_ViewBinding implements Unbinder {
    public SongAdapterMenu$ViewHolder_ViewBinding(SongAdapterMenu.ViewHolder viewHolder, View view) {
        viewHolder.titlesContainer = d2.c_2.b(view, R.id.audio_titles_container, "field 'titlesContainer'", LinearLayout.class);
        viewHolder.title = d2.c_2.b(view, R.id.audio_title, "field 'title'", TextView.class);
        viewHolder.summary = d2.c_2.b(view, R.id.audio_summary, "field 'summary'", TextView.class);
        viewHolder.album = d2.c_2.b(view, R.id.audio_album, "field 'album'", ImageView.class);
        viewHolder.cached = d2.c_2.b(view, R.id.audio_cached, "field 'cached'", ImageView.class);
        viewHolder.buffering = d2.c_2.b(view, R.id.audio_buffering, "field 'buffering'", ProgressBar.class);
        viewHolder.hq = d2.c_2.b(view, R.id.audio_hq, "field 'hq'", ImageView.class);
    }

    /**
     * Nothing is released on unbind.
     */
    @Override
    public void unbind() {
    }
}
