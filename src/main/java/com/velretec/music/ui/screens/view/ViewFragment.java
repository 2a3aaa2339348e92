/*
 * Builds a player screen with a play/pause row and a row that opens the chart playlist
 * destination. The play/pause row toggles a playing flag and swaps two icons. Pausing stops the
 * shared ExoPlayer held by AudioPlayerService, if one exists, and asks MainActivity to refresh its
 * player state. Playing first checks connectivity, then requests recommended audios on the main
 * thread and sends failures to the AndroidUtil error handler. Song lists shown by the base class
 * use a SongListAdapter, and their popup menu hides the add entry.
 */
package com.velretec.music.ui.screens.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.navigation.fragment.NavHostFragment;

import api.ApiServices;

import com.google.android.exoplayer2.ExoPlayer;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.adapters.SongListAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ViewFragment extends BaseAudiosFragment {

    public static final int initialPage = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        // The fragment inflates its own layout instead of calling the base onCreateView, so every
        // view lookup below is done on root.
        final View root = inflater.inflate(R.layout.fragment_view, parent, false);
        // The base view is not built here, so the selection mode its onDestroyView ends is made here.
        actionMode = new ActionModeCallback((AppCompatActivity) getActivity());

        ((LinearLayout) root.findViewById(R.id.onPlayRec)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playing flag holds the current state, so a tap while playing pauses and a
                // tap while stopped plays; the flag and the icons flip before any player or
                // network call.
                if(playing){
                    ImageView imagePlayed = root.findViewById(R.id.imagePlay);
                    ImageView imagePause = root.findViewById(R.id.imagePause);

                    // The play icon shows while paused and the pause icon shows while playing, so
                    // after each tap one icon is visible and the other is GONE and takes no layout
                    // space.
                    imagePlayed.setVisibility(View.VISIBLE);
                    imagePause.setVisibility(View.GONE);
                    playing = false;

                    new AudioPlayerService();

                    // The player is a static field that may not exist yet, hence the null check;
                    // setPlayWhenReady(false) pauses playback without releasing the player.
                    ExoPlayer player = AudioPlayerService.player;
                    if (player != null) {
                        player.setPlayWhenReady(false);
                        // This runs only when a player was actually paused, so the activity's
                        // controls can show the paused state.
                        MainActivity.refreshPlayerState();
                    }
                }else{
                    ImageView imagePlayed = root.findViewById(R.id.imagePlay);
                    ImageView imagePause = root.findViewById(R.id.imagePause);

                    imagePlayed.setVisibility(View.GONE);
                    imagePause.setVisibility(View.VISIBLE);
                    playing = true;

                    if (!AndroidUtil.hasConnection()) { //если нет подключения к интернету
                        AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
                        return;
                    }

                    // The element type of the request is not used here, so the Observable is held
                    // with a wildcard.
                    Observable<?> recommendations = ApiServices.audio.getRecommendedAudios();
                    recommendations.map(songsUrls -> songsUrls)
                            .observeOn(AndroidSchedulers.mainThread())

                            .subscribe(response -> {
                            }, AndroidUtil.handleError(getActivity()));
                }
            }
        });

        ((LinearLayout) root.findViewById(R.id.playlist)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                // An empty bundle is passed, so the playlist destination receives no arguments.
                NavHostFragment.findNavController(ViewFragment.this).navigate(R.id.fragment_chart_playlist, bundle);
            }
        });

        return root;
    }

    /**
     * The flag starts false, so the first tap on the play row takes the play branch.
     */
    public boolean playing = false;

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> songs) {
        // AndroidUtil.cast adapts the wildcard-typed list to the list type that SongListAdapter
        // takes.
        return new SongListAdapter(getActivity(), AndroidUtil.cast(songs));
    }

    @Override
    public final PopupMenu onCreatePopupMenu(View view, int position, BaseSong song) {
        final PopupMenu popup = super.onCreatePopupMenu(view, position, song);

        // findItem returns null for an id the menu lacks, so the base popup menu must contain
        // item_add.
        popup.getMenu().findItem(R.id.item_add).setVisible(false);

        return popup;
    }
}
