/*
 * Shows playlist search results: onBindViewHolder fills in the title, an owner line and a
 * thumbnail for each Playlist item, and getItemId uses the playlist id. The owner line is "-" when
 * the playlist has no original; otherwise it is the first main artist's name, or else a user or
 * community found in AppDatabase by the original's owner_id. Thumbnails are loaded with Picasso
 * over a placeholder, and each holder clips its thumbnail to the album outline.
 */
package com.velretec.music.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PlaylistSearchAdapter extends SelectableListAdapter {

    public Calendar calendar = Calendar.getInstance();

    public PlaylistSearchAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Playlist playlist = (Playlist) getItem(i);
        holder.title.setText(playlist.title);
        // Without an original there is no owner to resolve, so a dash is shown.
        if (playlist.original == null) {
            holder.owner.setText("-");
        } else {
            String name = "";
            // main_artists is read without a null check, so it must be non-null whenever original
            // is set; a first artist takes precedence over any owner lookup.
            if (!playlist.main_artists.isEmpty()) {
                name = playlist.main_artists.get(0).name;
            } else {
                User user;
                int ownerId = playlist.original.owner_id;
                // The sign of owner_id picks the table: positive ids are users, and all others,
                // including 0, are communities looked up by absolute value, so -15 reads group 15.
                // An id with no stored row leaves the name empty.
                if (ownerId > 0) {
                    user = AppDatabase.database().users().byId(ownerId);
                    if (user != null) {
                        name = user.toString();
                    }
                } else {
                    Community community = AppDatabase.database().groups().byId(Math.abs(ownerId));
                    if (community != null) {
                        name = community.toString();
                    }
                }
            }
            // Joining a one-element array yields just that element, so the line is the bare name
            // or an empty string.
            holder.owner.setText(TextUtils.join(" • ", new String[]{name}));
        }
        this.calendar.setTimeInMillis(playlist.update_time * 1000L);
        // Cancelling any pending load for this recycled ImageView and resetting the placeholder
        // keeps an earlier row's image from landing here.
        Picasso.get().cancelRequest(holder.thumb);
        holder.thumb.setImageResource(R.drawable.playlist_placeholder);
        Playlist.Photo photo = playlist.photo;
        // Only a photo with a non-empty size_300 URL is requested; otherwise the placeholder
        // stays.
        if (!(photo == null || TextUtils.isEmpty(photo.size_300))) {
            RequestCreator request = Picasso.get().load(playlist.photo.size_300);
            request.config(Bitmap.Config.ARGB_8888);
            request.placeholder(R.drawable.playlist_placeholder);
            request.into(holder.thumb, null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(this.inflater.inflate(R.layout.list_item_playlist_search, viewGroup, false));
    }

    @Override
    public final long getItemId(int i) {
        return ((Playlist) getItem(i)).id;
    }

    public class ViewHolder extends SelectableListAdapter.ListViewHolder {
        @BindView(R.id.playlist_owner) public TextView owner;
        @BindView(R.id.playlist_thumb) public ImageView thumb;
        @BindView(R.id.playlist_title) public TextView title;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (view != null) {
                view.setTag(this);
                view.setOnClickListener(PlaylistSearchAdapter.this.clickListener);
                view.setOnLongClickListener(PlaylistSearchAdapter.this.longClickListener);
            }
            // Clipping is set once per holder, not on every bind.
            this.thumb.setOutlineProvider(ViewUtil.albumOutline());
            this.thumb.setClipToOutline(true);
        }
    }
}
