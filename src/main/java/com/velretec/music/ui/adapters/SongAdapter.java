/*
 * Base adapter for track lists. An optional header row shows the track count and total duration,
 * then each song gets a row with title, artist, duration and a cached mark. Tracks without a
 * source are dimmed, and the row background shows selection or playback. showHeader, showShuffle
 * and showAds take effect when views are created, showOverflow on each bind. bindItem holds the
 * row logic so subclasses can call it before their own binding.
 */
package com.velretec.music.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.TimeUtil;
import com.velretec.music.utils.ViewUtil;
import com.yandex.mobile.ads.banner.BannerAdView;

import app.ads.AdsManager;

import settings.AppConfig;

import java.util.List;

import java.util.Comparator;

public class SongAdapter extends SelectableListAdapter
{
	/**
	 * Case-insensitive title order; String.valueOf turns a null title into the text "null" instead
	 * of failing.
	 */
	public static final Comparator<BaseSong> SORT_ALPHABET = (a, b) -> String.valueOf(a.title()).compareToIgnoreCase(String.valueOf(b.title()));
	/**
	 * Ascending order by duration.
	 */
	public static final Comparator<BaseSong> SORT_DURATION = (a, b) -> Integer.compare(a.duration(), b.duration());
	
	/**
	 * -1 means nothing is playing; bindItem compares playingId with each song's id to highlight
	 * the playing row.
	 */
	public int playingId = -1, playingPosition = -1;

	public boolean showHeader   = true;
	public boolean showOverflow = true;
	public boolean showShuffle  = true;
	public boolean showAds      = false;

	/**
	 * The theme's selectable background resource, used for rows that are neither selected nor
	 * playing.
	 */
	public int itemBackground;
	
	public SongAdapter(Context context, List items)
	{
		super(context, items);
		AppConfig.init();
		this.itemBackground = AndroidUtil.resolveAttribute(
			context, R.attr.selectableItemBackground
		);
	}
	
	@Override
	public final boolean matches(String query, Object item)
	{
		BaseSong song = (BaseSong)item;
		// Matches against owner and title joined by a space and lowercased; the query itself is
		// not lowercased here, so callers pass it in lower case. For owner "Band" and title "Song"
		// the text is "band song", and the query "d so" matches.
		return (song.owner() + " " + song.title())
			.toLowerCase()
			.contains(query);
	}
	
	public class ViewHolder extends SelectableListAdapter.ListViewHolder
	{
		@BindView(R.id.audio_titles_container)
		public LinearLayout	 titlesContainer;
		
		@BindView(R.id.audio_title)
		public TextView      title;
		
		@BindView(R.id.audio_summary)
		public TextView      summary;
		
		@BindView(R.id.audio_duration)
		public TextView      audio_duration;
		
		@BindView(R.id.audio_album)
		public ImageView     album;
		
		@BindView(R.id.audio_cached)
		public ImageView     cached;
		
		@BindView(R.id.audio_buffering)
		public ProgressBar   buffering;
		
		@BindView(R.id.audio_hq)
		public ImageView     hq;
		
		@BindView(R.id.overflow)
		public ImageView     overflow;
		
		public ViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
			if (itemView != null)
			{
				itemView.setTag(this);
				itemView.setOnClickListener(SongAdapter.this.clickListener);
				itemView.setOnLongClickListener(SongAdapter.this.longClickListener);
			}

			// The overflow button gets the same holder tag and listeners as the row, so its clicks
			// reach the shared listeners with this holder.
			if (overflow != null)
			{
				overflow.setTag(this);
				overflow.setOnClickListener(SongAdapter.this.clickListener);
				overflow.setOnLongClickListener(SongAdapter.this.longClickListener);
			}

			// Clips the album art to the shared outline shape.
			album.setOutlineProvider(ViewUtil.albumOutline());
			album.setClipToOutline(true);
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position)
	{
		// Casts and routes to the ListViewHolder overload; subclasses that override this method
		// call bindItem themselves.
		onBindViewHolder((ListViewHolder) h, position);
	}

	public void onBindViewHolder(ListViewHolder h, int position)
	{
		bindItem(h, position);
	}

	/** Puts the loaded list in place of the shown one, like a longer list in createAdapter. */
	public void insertItems(List songs)
	{
		items.clear();
		items.addAll(songs);
		notifyDataSetChanged();
	}

	public void bindItem(ListViewHolder h, int position)
	{
		Log.d("delFavorite", "SongAdapter onBindViewHolder position: " + position);
		if (isHeader(position))
		{
			HeaderViewHolder vh = (HeaderViewHolder)h;
			
			// Count and total cover every item: three songs of 180, 200 and 220 seconds give 3
			// tracks and 600 seconds, and an empty list gives 0 and 0.
			int count = items.size();
			int duration = 0;
			if (!items.isEmpty())
			{
				for (int i = 0; i < items.size(); i++)
				{
					duration += ((BaseSong)items.get(i)).duration();
				}
			}
			
			String dur = TimeUtil.formatPluralsSeconds(duration);
			String cou = context.getResources().getQuantityString(
				R.plurals.tracks, count, count
			);
			String s = context.getString(R.string.audios_subtitle, cou, dur);
			
			vh.headerCount.setText(s);
		}
		else
		{
			ViewHolder vh = (ViewHolder)h;
			BaseSong song = (BaseSong)getItem(position);
			
			// Title and summary are written only when both the title and the owner are present.
			if (song.title() != null && song.owner() != null)
			{
				vh.title.setText(song.title());
				if (song.duration() > 0)
				{
					String dur = TimeUtil.formatSeconds(song.duration());
					vh.summary.setText(song.owner());
					vh.audio_duration.setText(dur);
				}
				else
				{
					vh.summary.setText(song.owner());
					vh.audio_duration.setText("");
				}
			}
			
			vh.overflow.setVisibility(showOverflow ? View.VISIBLE : View.GONE);
			// Cached and buffering marks are reset on each bind so a recycled row starts hidden;
			// the cached mark returns only when the track is found in app storage.
			vh.cached.setVisibility(View.GONE);
			vh.buffering.setVisibility(View.GONE);
			
			if (AudioUtil.isTrackInAppStorage(context, song.title(), song.owner()))
			{
				vh.cached.setVisibility(View.VISIBLE);
			}
			
			// Tracks without a source are dimmed: an image alpha of 153 of 255 is the 60% that
			// matches the container's 0.6. Their duration is also hidden.
			if (TextUtils.isEmpty(song.source()))
			{
				vh.titlesContainer.setAlpha(0.6f);
				vh.album.setImageAlpha(153); //60%
				vh.audio_duration.setVisibility(View.GONE);
			}
			else
			{
				vh.titlesContainer.setAlpha(1);
				vh.album.setImageAlpha(255);
				vh.audio_duration.setVisibility(View.VISIBLE);
			}
			
			int itemId = position;
			// Background priority is selection first, then the playing track, then the default;
			// selection is looked up by item id, which is the song id.
			if (selectedIds.contains(getItemId(itemId)))
			{
				vh.itemView.setBackgroundResource(R.color.color_accent_background);
			}
			else if (song.id() == playingId)
			{
				vh.itemView.setBackgroundResource(R.color.colorSelectTrack);
			}
			else
			{
				vh.itemView.setBackgroundResource(itemBackground);
			}
		}
	}
	
	public final void setPlaying(int position, int id)
	{
		this.playingPosition = position;
		this.playingId = id;
		// Redraws every row, since both the old and the new playing row change background.
		notifyDataSetChanged();
	}
	
	@Override
	@SuppressLint("MissingInflatedId")
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{
		RecyclerView.ViewHolder vh;
		
		// view type 1 is a track row, 0 is the list header
		if (type == 1)
		{
			View view = inflater.inflate(R.layout.list_item_audio, parent, false);
			return new ViewHolder(view);
		}
		else if (type == 0)
		{
			View header = LayoutInflater.from(context)
				.inflate(R.layout.list_item_audio_header, parent, false);
			// With showHeader off, the header is still inflated but hidden, and its shuffle and ad
			// setup is skipped.
			header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
			if (showHeader)
			{
				LinearLayout shuffle = header.findViewById(R.id.songs_header_shuffle);
				BannerAdView adCon = header.findViewById(R.id.ad_container_view);
				shuffle.setVisibility(showShuffle ? View.VISIBLE : View.GONE);

				if (showAds)
				{
					// A banner is requested into the header's ad container only when showAds is
					// set at creation time.
					new AdsManager().showBanner(context, adCon);
				}

			}
			vh = new HeaderViewHolder(header);
		}
		else
		{
			// Any view type other than 0 or 1 is rejected with an exception.
			throw new NullPointerException("ViewHolder can't be null, wrong viewType?");
		}
		
		return vh;
	}
	
	@Override
	public final int getHeaderCount()
	{
		// One header row when showHeader is set, none otherwise.
		return showHeader ? 1 : 0;
	}
	
	@Override
	public final long getItemId(int position)
	{
		// The item id is the song's id, which is also the key looked up in selectedIds.
		return ((BaseSong)getItem(position)).id();
	}
	
	public class HeaderViewHolder extends ListViewHolder
	{
		@BindView(R.id.songs_header_count)
		public TextView headerCount;
		
		@BindView(R.id.songs_header_shuffle)
		public LinearLayout headerShuffle;
		
		public HeaderViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
			// The header view is tagged with its holder so the shared listeners can reach it; the
			// shuffle button below gets the same tag and listeners.
			itemView.setTag(this);

			if (headerShuffle != null)
			{
				headerShuffle.setTag(this);
				headerShuffle.setOnClickListener(SongAdapter.this.clickListener);
				headerShuffle.setOnLongClickListener(SongAdapter.this.longClickListener);
			}

		}
	}
}
