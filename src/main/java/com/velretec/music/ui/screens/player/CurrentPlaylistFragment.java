/*
 * Shows the player service's current playlist as a list and keeps the playing track in view. When
 * the service connects, the static playlist goes to createAdapter, which calls back into
 * onCreateAdapter to choose an adapter by song type. onAdapterCreatedOrUpdated then scrolls to the
 * current track, and onCreateView adds a toolbar with a fixed title.
 */
package com.velretec.music.ui.screens.player;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.api.model.LocalSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.adapters.AudioAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.adapters.SongCoverAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import java.util.List;
import java.util.Objects;

public class CurrentPlaylistFragment extends BaseAudiosFragment {

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // Throws NullPointerException if the base class left playerService unset, so no adapter is
        // built without a connected service.
        Objects.requireNonNull(playerService);
        // Устанавливаем текущий плейлист
        createAdapter(AudioPlayerService.playlist);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_current_playing;
    }

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> items) {
        // The first item chooses the adapter for the whole list. An Audio first gives an
        // AudioAdapter even if later items are LocalSong, an empty list throws here, and any other
        // song type returns null.
        BaseSong song = items.get(0);
        SongAdapter adapter = null;
        if (song instanceof Audio) {
            adapter = new AudioAdapter(getActivity(), AndroidUtil.cast(items));
        } else if (song instanceof LocalSong) {
            adapter = new SongCoverAdapter(getActivity(), items);
        }
        if (adapter != null) {
            // The overflow flag is turned off on whichever adapter was made.
            adapter.showOverflow = false;
        }
        return adapter;
    }

    @Override
    public final void onAdapterCreatedOrUpdated() {
        super.onAdapterCreatedOrUpdated();

        // Устанавливаем текущий трек на корректную позицию
        int index = getCurrentTrackPosition();
        // -1 means getCurrentTrackPosition found no current track, so the list keeps its scroll
        // position.
        if (index != -1) {
            recycler.scrollToPosition(index); // Перемещаем RecyclerView к текущей позиции
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = super.onCreateView(inflater, container, bundle);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Текущий плейлист");
        return root;
    }
}
