/*
 * Binds the views of an audio row to the titlesContainer, title, summary, album, cached, buffering
 * and hq fields of SongAdapterMenu.ViewHolder, with one required lookup per field.
 */
package com.velretec.music.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velretec.music.R;

public class SongAdapterMenu$ViewHolder_ViewBinding implements Unbinder {
    public SongAdapterMenu$ViewHolder_ViewBinding(SongAdapterMenu.ViewHolder viewHolder, View view) {
        // Every lookup is required: if list_item_audio lacks one of these ids or the view has
        // another widget type, construction fails and the message names the quoted field.
        viewHolder.titlesContainer = Utils.findRequiredViewAsType(view, R.id.audio_titles_container, "field 'titlesContainer'", LinearLayout.class);
        viewHolder.title = Utils.findRequiredViewAsType(view, R.id.audio_title, "field 'title'", TextView.class);
        viewHolder.summary = Utils.findRequiredViewAsType(view, R.id.audio_summary, "field 'summary'", TextView.class);
        viewHolder.album = Utils.findRequiredViewAsType(view, R.id.audio_album, "field 'album'", ImageView.class);
        viewHolder.cached = Utils.findRequiredViewAsType(view, R.id.audio_cached, "field 'cached'", ImageView.class);
        viewHolder.buffering = Utils.findRequiredViewAsType(view, R.id.audio_buffering, "field 'buffering'", ProgressBar.class);
        viewHolder.hq = Utils.findRequiredViewAsType(view, R.id.audio_hq, "field 'hq'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
