/*
 * Binds the nine views of a track row holder by id: titles container, title, summary, duration,
 * album art, cached mark, buffering spinner, quality mark and overflow button. Each lookup fails,
 * naming the quoted field, if its view is missing or of another type, so the track layout must
 * carry all nine ids.
 */
package com.velretec.music.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velretec.music.R;

import butterknife.internal.Utils;

public class SongAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SongAdapter$ViewHolder_ViewBinding(SongAdapter.ViewHolder viewHolder, View view) {
        viewHolder.titlesContainer = Utils.findRequiredViewAsType(view, R.id.audio_titles_container, "field 'titlesContainer'", LinearLayout.class);
        viewHolder.title = Utils.findRequiredViewAsType(view, R.id.audio_title, "field 'title'", TextView.class);
        viewHolder.summary = Utils.findRequiredViewAsType(view, R.id.audio_summary, "field 'summary'", TextView.class);
        viewHolder.audio_duration = Utils.findRequiredViewAsType(view, R.id.audio_duration, "field 'audio_duration'", TextView.class);
        // This album view is the image that track rows clip to an outline and that the audio
        // adapter fills with cover art.
        viewHolder.album = Utils.findRequiredViewAsType(view, R.id.audio_album, "field 'album'", ImageView.class);
        viewHolder.cached = Utils.findRequiredViewAsType(view, R.id.audio_cached, "field 'cached'", ImageView.class);
        viewHolder.buffering = Utils.findRequiredViewAsType(view, R.id.audio_buffering, "field 'buffering'", ProgressBar.class);
        viewHolder.hq = Utils.findRequiredViewAsType(view, R.id.audio_hq, "field 'hq'", ImageView.class);
        // The overflow button is bound as a required view, so the holder's null check on it never
        // sees null once binding succeeds.
        viewHolder.overflow = Utils.findRequiredViewAsType(view, R.id.overflow, "field 'overflow'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
