/*
 * Handles clicks for several unrelated screens through one listener class, where the integer kind
 * chosen at construction selects the branch of onClick and the type that target must have.
 * Branches cover playing a song or opening its menu from a song list, setting the repeat mode,
 * reloading playlist songs, and opening a playlist screen with its ids and metadata. Others clear
 * a text field, save a switch setting or close an activity. A target whose type does not match its
 * kind fails with ClassCastException on click. Every other kind treats the target as an Activity
 * and passes the click to AndroidUtil.handleClick.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import settings.AppConfig;

import app.playlist.tasks.CountToastRunnable;

import com.velretec.music.App;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.ui.screens.menu.AdBlockActivity;
import com.velretec.music.ui.screens.player.NowPlayingFragment;
import com.velretec.music.ui.screens.playlist.PlaylistSongsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragmentItems;
import com.velretec.music.ui.screens.support.FullscreenVideoActivity;
import com.velretec.music.ui.screens.view.RedactionAlbumFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.AudioBottonSheet;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.NetworkMonitor;

/**
 * Click listener that runs one of several actions on its target, chosen by {@code kind}.
 */
public final class ActionClickDispatcher implements View.OnClickListener {

        /**
         * Selects the onClick branch: kinds 0 to 8 have their own cases, and any other value takes
         * the default branch.
         */
        public final int kind;
        /**
         * The object the chosen branch acts on, cast in onClick to the type that kind expects,
         * such as a fragment, an activity, an EditText or a Switch.
         */
        public final Object target;

        public ActionClickDispatcher(Object target, int kind) {
            this.kind = kind;
            this.target = target;
        }

        @Override
        public final void onClick(View v) {
            switch (kind) {

                case 0:
                    BaseAudiosAddFragment fragment0 = (BaseAudiosAddFragment) target;

                    // The clicked view's tag must hold its list view holder; a null tag makes the
                    // next line throw.
                    RecyclerView.ViewHolder holder = (SelectableListAdapter.ListViewHolder<?>) v.getTag();
                    int position = holder.getAdapterPosition();
                    // NO_POSITION means the holder is no longer bound to an adapter item, so the
                    // click is dropped.
                    if (position == RecyclerView.NO_POSITION) break;
                    if (holder instanceof SongAdapter.HeaderViewHolder) {
                        if (v.getId() == R.id.songs_header_shuffle) {
                            fragment0.shuffle();
                        }
                    } else {
                        // The action mode callback sees every item click first. While a selection
                        // is active, the click only updates that selection, and the else branch
                        // binds the player service instead of playing.
                        fragment0.actionModeCallback.onItemClick(position);
                        if (!fragment0.actionModeCallback.isActive()) {
                            BaseSong song = (BaseSong) fragment0.adapter.getItem(position);
                            // The chosen song is kept in a static field of BaseAudiosAddFragment,
                            // so it is shared beyond this fragment instance.
                            BaseAudiosAddFragment.currentSong = song;
                            switch (v.getId()) {
                                case R.id.audio_item:
                                    // A song with an empty source cannot be played. Otherwise
                                    // playback needs either a connection or a local file, and with
                                    // neither the user is sent to the no-internet screen.
                                    if (TextUtils.isEmpty(song.source())) AndroidUtil.trackNotAvailable(fragment0.requireView(), fragment0.getActivity());
                                    else if (AndroidUtil.hasConnection() || AudioUtil.isLocalFile(song.source())) {
                                        // The previous cache listener is removed before one keyed
                                        // by this song's id is added, so only the current song is
                                        // listened for.
                                        fragment0.removeCacheListener();
                                        fragment0.addCacheListener(String.valueOf(song.id()));

                                        if (fragment0.getActivity() instanceof MainActivity) {
                                            MainActivity mainActivity = (MainActivity) fragment0.getActivity();
                                            if (mainActivity != null) {
                                                mainActivity.bindPlayerService();
                                            }
                                        }
                                        // Playback goes through NetworkMonitor, which is handed
                                        // the whole adapter item list rather than just the song,
                                        // along with the shared static mini player.
                                        NetworkMonitor.hasRealInternetAccessPlayAudio(fragment0.getActivity(), fragment0.adapter.items, song, BaseAudiosAddFragment.miniPlayer);
                                    } else {
                                        Bundle bundlen = new Bundle();

                                        NavHostFragment.findNavController(fragment0).navigate(R.id.fragment_no_internet, bundlen, null);
                                    }
                                    break;
                                case R.id.overflow:
                                    new AudioBottonSheet().show(fragment0.getActivity(), song);
                                    break;
                            }
                        } else fragment0.bindPlayerService();
                    }
                    break;
                case 1:
                    AdBlockActivity activity = ((AdBlockActivity) target);
                    AndroidUtil.getInstallerSource(activity);
                    break;

                case 2:
                    NowPlayingFragment fragment1 = (NowPlayingFragment) target;
                    // The same repeat mode value 2 is written to the player and passed to the
                    // fragment, so the shown state matches the player.
                    AudioPlayerService.player.setRepeatMode(2);
                    fragment1.updateRepeatMode(2, true);
                    break;

                case 3:
                    PlaylistSongsFragment fragment2 = (PlaylistSongsFragment) target;
                    // Without a connection only a toast is shown, and only while the fragment has
                    // a live activity.
                    if (AndroidUtil.hasConnection())
                        fragment2.onLoadAudios();
                    else
                        if (fragment2.getActivity() != null && App.isActivityAlive(fragment2.getActivity()))
                            Toast.makeText(fragment2.getActivity(), R.string.error_no_connection, Toast.LENGTH_SHORT).show();

                    break;

                case 4:
                    PlaylistsFragmentItems fragment3 = (PlaylistsFragmentItems) target;
                    // The position comes from the recycler itself, so v must be a direct child
                    // item view of that recycler.
                    int intPos1 = fragment3.recycler.getChildAdapterPosition(v);
                    if (intPos1 == RecyclerView.NO_POSITION) break;
                    Playlist eachPlaylist3 = (Playlist) fragment3.adapter.getItem(intPos1);
                    if (eachPlaylist3 != null) {
                        // Any exception thrown while reading the playlist, building the bundle or
                        // navigating is caught below, and the click then does nothing.
                        try {
                            int playlistId = eachPlaylist3.id;
                            int ownerId = eachPlaylist3.owner_id;

                            // When the playlist has an original, its ids replace the playlist's
                            // own ids for the original_ keys and the owner check. owner_id and
                            // playlist_id still carry the playlist's own values.
                            Playlist.Original original = eachPlaylist3.original;
                            if (original != null) {
                                playlistId = original.playlist_id;
                                ownerId = original.owner_id;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("owner_id", eachPlaylist3.owner_id);
                            bundle.putInt("playlist_id", eachPlaylist3.id);
                            bundle.putInt("original_playlist_id", playlistId);
                            bundle.putInt("original_owner_id", ownerId);
                            bundle.putInt("followers", eachPlaylist3.followers);
                            bundle.putString("title", eachPlaylist3.title);
                            bundle.putString("artists", eachPlaylist3.main_artists.toString());
                            if (eachPlaylist3.photo != null) bundle.putString("photo", eachPlaylist3.photo.size_300);
                            // Only for the fixed owner id with an attached fragment is the passed
                            // plays count raised by one and a CountToastRunnable for the resolved
                            // playlist id started on a new thread. Otherwise plays is passed as
                            // stored.
                            if ((fragment3.getContext() != null) && (ownerId == -227343063) ) {
                                bundle.putInt("plays", eachPlaylist3.plays + 1);

                                new Thread(new CountToastRunnable(fragment3, playlistId, 1)).start();
                            } else bundle.putInt("plays", eachPlaylist3.plays);

                            NavHostFragment.findNavController(fragment3).navigate(R.id.fragment_playlist_songs, bundle, null);
                        } catch (Exception ignore) {
                        }
                    }
                    break;

                case 5:
                    ((EditText) target).setText("");
                    break;

                case 6:
                    boolean checked = ((Switch) target).isChecked();

                    // The switch state is saved under autoDelSaveTracks with apply, which writes
                    // asynchronously and returns at once.
                    AppConfig.preferences.edit().putBoolean("autoDelSaveTracks", checked)
                            .apply();
                    break;

                case 7 :
                    FullscreenVideoActivity fragment5 = (FullscreenVideoActivity) target;
                    fragment5.finish();
                    break;

                case 8 :
                    RedactionAlbumFragment fragment6 = (RedactionAlbumFragment) target;
                    int intPos5 = fragment6.recyclerView.getChildAdapterPosition(v);
                    if (intPos5 == RecyclerView.NO_POSITION) break;
                    Playlist eachPlaylist5 = (Playlist) fragment6.adapter.getItem(intPos5);
                    // Builds the same keys as case 4 except artists, with no null check on the
                    // item, no special plays handling and no exception catching.
                    int id6 = eachPlaylist5.id;
                    int user_id6 = eachPlaylist5.owner_id;
                    Playlist.Original original6 = eachPlaylist5.original;
                    if (original6 != null) {
                        id6 = original6.playlist_id;
                        user_id6 = original6.owner_id;
                    }
                    Bundle bundle7 = new Bundle();
                    bundle7.putInt("owner_id", eachPlaylist5.owner_id);
                    bundle7.putInt("playlist_id", eachPlaylist5.id);
                    bundle7.putInt("original_playlist_id", id6);
                    bundle7.putInt("original_owner_id", user_id6);
                    bundle7.putInt("plays", eachPlaylist5.plays);
                    bundle7.putInt("followers", eachPlaylist5.followers);
                    bundle7.putString("title", eachPlaylist5.title);
                    if (eachPlaylist5.photo != null) bundle7.putString("photo", eachPlaylist5.photo.size_300);

                    NavHostFragment.findNavController(fragment6).navigate(R.id.fragment_playlist_songs, bundle7, null);

                    break;

                default:
                    // Every unmatched kind requires an Activity target.
                    AndroidUtil.handleClick((Activity) target, v);
                    break;
            }


        }
    }
