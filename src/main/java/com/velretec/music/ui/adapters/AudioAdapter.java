/*
 * Binds track rows like the parent adapter, then adds a tinted subtitle after the title and the
 * row's cover art. When both a cover URL and an audio source exist, Picasso loads the cover. With
 * no source, a fixed logo is shown. Otherwise a placeholder is shown and an album search runs once
 * per song id, handed to an AlbumSearchCallback built from this adapter, the id and the row
 * position.
 */
package com.velretec.music.ui.adapters;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import adapters.AlbumSearchCallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.utils.AlbumUtil;
import com.velretec.music.utils.AndroidUtil;

import java.util.HashSet;
import java.util.List;

public final class AudioAdapter extends SongAdapter
{
	/**
	 * Song ids whose album search has already started, checked before each search so that
	 * rebinding the same row does not start it again; this method only adds entries.
	 */
	public HashSet<Integer> requestedCovers = new HashSet<Integer>();
	public Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public int subtitleColor;
	
	public AudioAdapter(Context context, List items)
	{
		super(context, items);
		Log.d("delFavorite", "AudioAdapter items: " + items);
		AndroidUtil.getAttrColor(context, android.R.attr.textColorPrimary);
		// The theme's secondary text color, applied to the subtitle part of each title.
		subtitleColor = AndroidUtil.getAttrColor(context, android.R.attr.textColorSecondary);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		SelectableListAdapter.ListViewHolder h = (SelectableListAdapter.ListViewHolder)holder;
		
		// The parent binding runs first, so the spanned title written below replaces the plain one
		// it set.
		super.bindItem(h, position);
		
		if (!isHeader(position))
		{
			ViewHolder vh = (ViewHolder)h;
			Audio song = (Audio)getItem(position);

			if (!TextUtils.isEmpty(song.subtitle))
			{
				String text = String.format("%s %s", song.title, song.subtitle);
				SpannableString span = new SpannableString(text);
				// The color runs from the last occurrence of the subtitle to the end: title "Song"
				// and subtitle "Live" give "Song Live", tinted from index 5 to 9.
				span.setSpan(
					new ForegroundColorSpan(subtitleColor),
					text.lastIndexOf(song.subtitle), text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
				);
				vh.title.setText(span);
			}

			String cover = song.cover(), mp3 = song.source();

			if ("no_img".equals(cover))
			{

			}
			else if (!TextUtils.isEmpty(cover) && !TextUtils.isEmpty(mp3))
			{
				// The placeholder is set before the load starts, so a recycled row does not keep
				// showing the previous song's cover while this one arrives.
				vh.album.setImageResource(R.drawable.audio_placeholder);

				RequestCreator request = Picasso.get().load(cover);
				request.fit();
				request.centerCrop(Gravity.CENTER);

				request.config(Bitmap.Config.ARGB_8888);
				request.placeholder(R.drawable.audio_placeholder);
				request.into(vh.album, null);

			}
			else if (TextUtils.isEmpty(mp3))
			{
				// Cancelling first stops a load started by an earlier bind of this recycled view
				// from later replacing the fixed image.
				Picasso.get().cancelRequest(vh.album);
				vh.album.setImageResource(R.drawable.img_logo_4);
			}
			else
			{
				Picasso.get().cancelRequest(vh.album);
				vh.album.setImageResource(R.drawable.audio_placeholder2);

				int id = song.id;
				if (!requestedCovers.contains(id))
				{
					requestedCovers.add(id);
					AlbumUtil.searchAlbum(song, new AlbumSearchCallback(this, id, position));
				}
			}
		}
	}
}
