/*
 * Shows playlists as rows with a title, an owner line, a year, a shortened play count and a cover
 * thumbnail. The owner line is the app name, a fixed label or the playlist's artist list. The year
 * comes from the update time, read through one Calendar shared by all binds. Covers are loaded by
 * Picasso after any earlier request for the same view is cancelled.
 */
package com.velretec.music.ui.adapters;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.utils.ViewUtil;

import java.util.Calendar;
import java.util.List;

public final class PlaylistAdapter extends SelectableListAdapter
{
	/**
	 * One Calendar is reused for every bind; each bind sets the year before reading it, so no year
	 * carries over from another row.
	 */
	public Calendar calendar = Calendar.getInstance();
	
	public class ViewHolder extends SelectableListAdapter.ListViewHolder
	{
		@BindView(R.id.playlist_title)
		public TextView  title;
		
		@BindView(R.id.playlist_auditions)
		public TextView  auditions;
		
		@BindView(R.id.playlist_owner)
		public TextView  owner;
		
		@BindView(R.id.playlist_year)
		public TextView  year;
		
		@BindView(R.id.playlist_thumb)
		public ImageView thumb;

		@BindView(R.id.img_new)
		public ConstraintLayout img_new;

		public ViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
			if (itemView != null)
			{
				itemView.setTag(this);
				itemView.setOnClickListener(PlaylistAdapter.this.clickListener);
				itemView.setOnLongClickListener(PlaylistAdapter.this.longClickListener);
			}

			// Clips the thumbnail to the shared album outline shape.
			thumb.setOutlineProvider(ViewUtil.albumOutline());
			thumb.setClipToOutline(true);
		}
	}

	public PlaylistAdapter(Context context, List items)
	{
		super(context, items);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{
		View view = inflater.inflate(R.layout.list_item_playlist, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		ViewHolder h = (ViewHolder)holder;
		Playlist playlist = (Playlist)getItem(position);

		h.title.setText(playlist.title);

		// This fixed owner id marks playlists that are shown under the app name; with no context
		// the owner text is left as it was.
		if (playlist.owner_id == -227343063)
		{
			if (context != null)
			{
				String st = context.getString(R.string.app_name);
				h.owner.setText(st);
			}
		}
		else if (playlist.original == null)
		{
			h.owner.setText("Мой плейлист");
		}
		else
		{
			// The list's string form is bracketed, so "[A, B]" becomes "A, B". An empty list gives
			// "[]", which is shorter than three characters and falls back to the fixed label.
			String artists = String.valueOf(playlist.main_artists);
			if (artists.length() >= 3)
			{
				h.owner.setText(artists.replaceAll("[\\[\\]]", ""));
			}
			else
			{
				h.owner.setText("VK Музыка");
			}
		}

		if (playlist.update_time > 0)
		{
			// The update time is in seconds; multiplying by 1000 gives the milliseconds that
			// Calendar expects.
			calendar.setTimeInMillis(playlist.update_time * 1000L);
		}
		else
		{
			calendar.set(Calendar.YEAR, 2006);
			calendar.set(Calendar.MONTH, 9);
			calendar.set(Calendar.DATE, 10);
		}

		h.year.setText(String.valueOf(calendar.get(Calendar.YEAR)));

		// Cleared first so that a recycled row whose count is unknown (-1) shows nothing.
		h.auditions.setText("");
		if (playlist.plays != -1)
		{
			String audits = String.valueOf(playlist.plays);

			// Integer division truncates: 2,345,678 plays show as "2M", 15,432 as "15k", and 999
			// stays "999".
			if (playlist.plays >= 1000000)
			{
				audits = String.valueOf(playlist.plays / 1000000) + "M";
			}
			//в тысячах
			else if (playlist.plays >= 1000)
			{
				audits = String.valueOf(playlist.plays / 1000) + "k";
			}

			h.auditions.setText(audits);
		}

		// Cancelling and resetting the placeholder before loading keeps a recycled row from
		// showing, or later receiving, the previous playlist's cover.
		Picasso.get().cancelRequest(h.thumb);
		h.thumb.setImageResource(R.drawable.playlist_placeholder);
		if (playlist.photo != null && !TextUtils.isEmpty(playlist.photo.size_300))
		{
			RequestCreator request = Picasso.get().load(playlist.photo.size_300);
			request.config(Bitmap.Config.ARGB_8888);
			request.placeholder(R.drawable.playlist_placeholder);
			request.into(h.thumb, null);
		}

	}

	@Override
	public final long getItemId(int position)
	{
		// The stable id is the playlist id.
		return ((Playlist)getItem(position)).id;
	}
}
