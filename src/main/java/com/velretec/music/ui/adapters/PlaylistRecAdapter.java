/*
 * Shows recommended playlists in a compact row with a title, an owner line and a cover thumbnail.
 * The owner line is the app name, empty, or the first main artist. With no artists, it is the
 * original owner's name, read from the local database's users or groups table. Covers load as in
 * the other playlist list: cancel, placeholder, then a Picasso load of the 300-size photo.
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
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Community;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.retrofit.api.model.User;
import com.velretec.music.utils.ViewUtil;

import java.util.Calendar;
import java.util.List;

public final class PlaylistRecAdapter extends SelectableListAdapter
{
	public Calendar calendar = Calendar.getInstance();
	
	public class ViewHolder extends SelectableListAdapter.ListViewHolder
	{
		@BindView(R.id.playlist_title)
		public TextView  title;
		
		@BindView(R.id.playlist_owner)
		public TextView  owner;
		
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
				itemView.setOnClickListener(PlaylistRecAdapter.this.clickListener);
				itemView.setOnLongClickListener(PlaylistRecAdapter.this.longClickListener);
			}

			thumb.setOutlineProvider(ViewUtil.albumOutline());
			thumb.setClipToOutline(true);
		}
	}

	public PlaylistRecAdapter(Context context, List items)
	{
		super(context, items);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{
		// Uses the second playlist row layout, which this holder's four bindings rely on.
		View view = inflater.inflate(R.layout.list_item_playlist2, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		ViewHolder h = (ViewHolder)holder;
		Playlist playlist = (Playlist)getItem(position);

		h.title.setText(playlist.title);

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
			h.owner.setText("");
		}
		else
		{
			String owner;
			if (!playlist.main_artists.isEmpty())
			{
				// Only the first artist is shown: artists A and B give "A".
				owner = playlist.main_artists.get(0).name;
			}
			else
			{
				// Positive owner ids are looked up as users and negative ones as groups by
				// absolute value, so -42 reads group 42.
				if (playlist.original.owner_id > 0)
				{
					User user = AppDatabase.database().users().byId(playlist.original.owner_id);
					// A missing database record leaves the owner line empty rather than failing.
					owner = user != null ? user.toString() : "";
				}
				else
				{
					Community com = AppDatabase.database().groups().byId(Math.abs(playlist.original.owner_id));
					owner = com != null ? com.toString() : "";
				}
			}

			// Joining a one-element array yields that element unchanged, so the line is just the
			// owner name.
			h.owner.setText(TextUtils.join(" • ", new String[] {owner}));
		}

		// The cast comes before the multiply, so the milliseconds are computed in long arithmetic.
		calendar.setTimeInMillis((long)playlist.update_time * 1000);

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
