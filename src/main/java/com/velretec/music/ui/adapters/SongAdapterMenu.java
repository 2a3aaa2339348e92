/*
 * Base adapter for song lists that builds rows for two view types and supplies filtering and
 * stable ids. onCreateViewHolder maps type 1 to an audio row and type 0 to a header row that
 * starts hidden. matches tests a query against the song's lowercased owner and title, and
 * getItemId uses the song's id. The constructor reads AppConfig.isEnabled and the
 * selectableItemBackground attribute once, and sets both position fields to -1.
 */
package com.velretec.music.ui.adapters;

import android.content.Context;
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

import settings.AppConfig;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.ViewUtil;

import java.util.List;

import playback.RepeatMode;
import playback.PlaybackMode;

public abstract class SongAdapterMenu extends SelectableListAdapter {

    /**
     * View type for the header row; type 1 is the audio row.
     */
    public static final int initialCode = 0;

    /**
     * The constructor sets this to -1, which lies outside every adapter position since those start
     * at 0.
     */
    public int lastPosition;
    public int selectedPosition;
    public boolean enabledFlag;
    public int itemBackground;
    public View.OnClickListener onItemMenuClickListener;

    static {
        // Reads the shared instances so both classes are initialized together with this one
        PlaybackMode playbackMode = PlaybackMode.DEFAULT;
        RepeatMode repeatMode = RepeatMode.DEFAULT;
    }

    public SongAdapterMenu(Context context, List list) {
        super(context, list);

        this.lastPosition = -1;
        this.selectedPosition = -1;
        this.enabledFlag = AppConfig.isEnabled();
        this.itemBackground = AndroidUtil.resolveAttribute(context, R.attr.selectableItemBackground);
    }

    @Override
    public final int getHeaderCount() { return 0; }

    @Override
    public final boolean matches(String query, Object obj) {
        final BaseSong song = (BaseSong)obj;
        // Only the song text is lowercased, so the query must already be lowercase: owner "Nina"
        // and title "Blue" give "nina blue", which matches "a bl" but not "Blue".
        final String constraint = (song.owner() + " " + song.title()).toLowerCase();

        return constraint.contains(query);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int code) {
        final ListViewHolder baseViewHolder;

        // View types reaching this method must be 0 or 1; any other value throws a
        // NullPointerException with a message about the view type.
        if (code == 1) {
            View view = this.inflater.inflate(R.layout.list_item_audio, viewGroup, false);
            baseViewHolder = new ViewHolder(view);
        } else if(code == initialCode) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_audio_header_test, viewGroup, false);
            // The header is hidden as GONE right after inflation, so it takes no space.
            view.setVisibility(View.GONE);
            baseViewHolder = new HeaderViewHolder(view);
        } else {
            throw new NullPointerException("ViewHolder can't be null, wrong viewType?");
        }
        return baseViewHolder;
    }

    @Override
    public final long getItemId(int i) {
        // Items are cast to BaseSong, so the list must hold only songs.
        return ((BaseSong)getItem(i)).id();
    }

    public class ViewHolder extends ListViewHolder {

        @BindView(R.id.audio_titles_container) public LinearLayout titlesContainer;
        @BindView(R.id.audio_title) public TextView title;
        @BindView(R.id.audio_summary) public TextView summary;
        @BindView(R.id.audio_album) public ImageView album;
        @BindView(R.id.audio_cached) public ImageView cached;
        @BindView(R.id.audio_buffering) public ProgressBar buffering;
        @BindView(R.id.audio_hq) public ImageView hq;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // Clipping the album view is set once per holder, not on every bind.
            this.album.setOutlineProvider(ViewUtil.albumOutline());
            this.album.setClipToOutline(true);
        }
    }

    public class HeaderViewHolder extends ListViewHolder {

        @BindView(R.id.songs_header_count) public TextView headerCount;
        @BindView(R.id.songs_header_shuffle) public LinearLayout headerShuffle;

        public HeaderViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            view.setTag(this);

            // The shuffle control, not the header view itself, gets the shared click and
            // long-click listeners, with this holder as its tag so a listener can reach the
            // holder.
            if (this.headerShuffle != null) {
                this.headerShuffle.setTag(this);
                this.headerShuffle.setOnClickListener(SongAdapterMenu.this.clickListener);
                this.headerShuffle.setOnLongClickListener(SongAdapterMenu.this.longClickListener);
            }
        }
    }
}
