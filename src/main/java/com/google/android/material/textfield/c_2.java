package com.google.android.material.textfield;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.ui.screens.audioInfo.AlbomsArtist;
import com.velretec.music.ui.screens.menu.AboutActivity;
import com.velretec.music.ui.screens.menu.AdBlockActivity;
import com.velretec.music.ui.screens.menu.MenuActivity;
import com.velretec.music.ui.screens.support.FullscreenVideoActivity;
import com.velretec.music.utils.AndroidUtil;

/**
 * Click listener whose id picks the action and the type the target is cast to.
 */
public final class c_2 implements View.OnClickListener {
    public final int id;
    public final Object target;

    public c_2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 2: {
                // An artist's album opens its songs.
                AlbomsArtist fragment = (AlbomsArtist) target;
                Playlist playlist = (Playlist) fragment.adapter.getItem(fragment.recyclerView.getChildAdapterPosition(view));
                if (playlist == null) {
                    break;
                }
                int playlistId = playlist.id;
                int ownerId = playlist.owner_id;
                if (playlist.original != null) {
                    playlistId = playlist.original.playlist_id;
                    ownerId = playlist.original.owner_id;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("owner_id", playlist.owner_id);
                bundle.putInt("playlist_id", playlist.id);
                bundle.putInt("original_playlist_id", playlistId);
                bundle.putInt("original_owner_id", ownerId);
                bundle.putInt("plays", playlist.plays);
                bundle.putInt("followers", playlist.followers);
                bundle.putString("title", playlist.title);
                if (playlist.main_artists != null) bundle.putString("artists", playlist.main_artists.toString());
                if (playlist.photo != null) bundle.putString("photo", playlist.photo.size_300);
                NavHostFragment.findNavController(fragment).navigate(R.id.fragment_playlist_songs, bundle, null);
                break;
            }
            case 4:
                AndroidUtil.browse((AboutActivity) target, "https://www.rustore.ru/catalog/app/com.example.player");
                break;
            case 5: {
                MenuActivity menu = (MenuActivity) target;
                menu.startActivity(new Intent(menu, AdBlockActivity.class));
                break;
            }
            case 6:
                ((Dialog) target).dismiss();
                break;
            default: {
                // id 8: 5000 ms back, not before the start.
                FullscreenVideoActivity activity = (FullscreenVideoActivity) target;
                activity.videoView.seekTo(Math.max(activity.videoView.getCurrentPosition() - 5000, 0));
                break;
            }
        }
    }
}
