/*
 * Binds the track rows of SongAdapterMenu. Each row gets the shared click, long-click and overflow
 * listeners with its ViewHolder as the tag. It then fills the texts and the cache badge from the
 * BaseSong, dims unplayable tracks and picks a background for the selected or playing row. Header
 * positions get no binding here.
 */
package com.velretec.music.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.utils.AudioUtil;

import java.util.List;

/**
 * Track rows of SongAdapterMenu: the row click goes to clickListener, the overflow button to
 * onItemMenuClickListener, and the row background shows the selection or the playing track.
 */
public class SongMenuAdapter extends SongAdapterMenu {

    public SongMenuAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) return;
        ViewHolder vh = (ViewHolder) holder;
        BaseSong song = (BaseSong) getItem(position);
        // The holder is stored as the tag so the shared listeners can tell which row was clicked.
        vh.itemView.setTag(vh);
        vh.itemView.setOnClickListener(clickListener);
        vh.itemView.setOnLongClickListener(longClickListener);
        View overflow = vh.itemView.findViewById(R.id.overflow);
        overflow.setTag(vh);
        overflow.setOnClickListener(onItemMenuClickListener);

        vh.title.setText(song.title());
        vh.summary.setText(song.owner());
        // The badge shows only when a file for this title and owner pair is found in app storage;
        // otherwise the row takes no space for it.
        vh.cached.setVisibility(AudioUtil.isTrackInAppStorage(context, song.title(), song.owner()) ? View.VISIBLE : View.GONE);
        vh.buffering.setVisibility(View.GONE);
        // A null or empty source dims the row to 60% opacity: alpha 0.6 for the texts and 153 of
        // 255 for the cover, as 153 / 255 = 0.6.
        boolean available = !TextUtils.isEmpty(song.source());
        vh.titlesContainer.setAlpha(available ? 1 : 0.6f);
        vh.album.setImageAlpha(available ? 255 : 153);

        // lastPosition holds the playing song's id (see BaseViewAudiosFragment).
        if (selectedIds.contains(getItemId(position))) {
            // Selection is checked first, so a row that is both selected and playing gets the
            // accent background.
            vh.itemView.setBackgroundResource(R.color.color_accent_background);
        } else if (song.id() == lastPosition) {
            vh.itemView.setBackgroundResource(R.color.colorSelectTrack);
        } else {
            vh.itemView.setBackgroundResource(itemBackground);
        }
    }
}
