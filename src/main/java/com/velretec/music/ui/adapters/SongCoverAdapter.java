/*
 * Song row adapter that also shows cover art. After the parent binds a row, it makes the overflow
 * control visible and fills the album image from the song's Base64 cover string, or uses a
 * placeholder.
 */
package com.velretec.music.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;

import java.util.List;

public final class SongCoverAdapter extends SongAdapter {

    public SongCoverAdapter(Context context, List<? extends BaseSong> items) {
        super(context, items);
    }

    @Override
    public final void onBindViewHolder(ListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!isHeader(position)) {
            ViewHolder vh = (ViewHolder) holder;
            final BaseSong audio = (BaseSong) getItem(position);
            vh.overflow.setVisibility(View.VISIBLE);
            try {
                // An empty or null cover, any decoding Exception and an OutOfMemoryError on a
                // large image all end on the placeholder; bytes that do not form an image make
                // decodeByteArray return null, which clears the album image.
                if (!TextUtils.isEmpty(audio.cover())) {
                    if (audio.cover() != null) {
                        byte[] decodedString = Base64.decode(audio.cover(), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        vh.album.setImageBitmap(bitmap);
                    }
                } else {
                    vh.album.setImageResource(R.drawable.audio_placeholder2);
                }
            } catch (OutOfMemoryError | Exception e) {
                vh.album.setImageResource(R.drawable.audio_placeholder2);
            }
        }
    }

}
