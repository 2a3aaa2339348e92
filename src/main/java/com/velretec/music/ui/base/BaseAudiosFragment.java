/*
 * Shows a list of songs in a swipe-refresh RecyclerView and routes item taps to playback through
 * AudioPlayerService, or through NetworkMonitor for remote sources. createAdapter builds the
 * SongAdapter through the subclass hook onCreateAdapter on the first call and diffs later lists
 * into it; onLoadAudios, onRefresh and the loaders feed it. The fragment binds as a
 * ServiceConnection to a player service that is already running, then listens to player track
 * changes and cache span events to keep the adapter's playing row highlighted. Static fields keep
 * the last first-built song list and the last created fragment, so static helpers can compute the
 * download indicator or reopen the current destination. It also reads device audio from
 * MediaStore, deletes MediaStore rows with a user-consent retry under request code 1645, and runs
 * a selection mode for bulk save and download.
 */
package com.velretec.music.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.exoplayer2.Tracks;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.velretec.music.App;
import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Artist;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.api.model.LocalSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.retrofit.service.DownloadService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.screens.home.HomeFragment;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.AudioBottonSheet;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.DownloadAudios;
import com.velretec.music.utils.DownloadNotification;
import com.velretec.music.utils.NetworkMonitor;
import com.velretec.music.utils.ViewUtil;
import com.velretec.music.widget.MiniPlayer;

import api.ApiServices;

import settings.AppConfig;
import helpers.ActionModeHelper;

import androidx.navigation.NavController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.android.exoplayer2.Player;

import com.google.android.exoplayer2.upstream.cache.Cache;

import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;

public class BaseAudiosFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Player.Listener, Cache.Listener, ServiceConnection {
    /**
     * Request code that onRequestPermissionsResult checks to show a denial snackbar.
     */
    private static final int REQUEST_CODE_READ_AUDIO = 1;
    private static final int REQUEST_CODE_READ_STORAGE_AUDIO = 2;
    private static final int REQUEST_CODE_WRITE_STORAGE_AUDIO = 3;
    private ArrayList<BaseSong> localSongNewList;
    /**
     * Returns the player's current media item index, or -1 while no service or player is
     * connected; setCurrentTrackPosition treats -1 as nothing to highlight.
     */
    public int getCurrentTrackPosition() {
        if (playerService != null && playerService.player != null)
            return playerService.player.getCurrentMediaItemIndex();
        return -1;
    }
    /**
     * Set from the LocalBinder in onServiceConnected; it stays null until a connection arrives and
     * is not cleared on unbind.
     */
    public AudioPlayerService playerService;
    /**
     * Guards bindPlayerService against binding twice and unbindPlayerService against unbinding
     * when no binding is held.
     */
    private boolean bound;
    /**
     * Song key whose cache spans this fragment watches; set by addCacheListener and read by
     * removeCacheListener.
     */
    private String currentCacheKey = null;
    public Menu currentMenu;
    @BindView(R.id.audio_cached) public ImageView item_download_state;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recycler;
    public LinearLayoutManager layoutManager;
    public SongAdapter adapter;
    public ActionModeHelper actionMode;
    private boolean useToolbarCounters;
    private boolean isHome;
    /**
     * Read from the arguments in onCreate; because it is static, the fragment created last decides
     * the value that makeAudioMenu's alphabet item uses.
     */
    private static int userId;
    private static boolean downloadState;
    private static MainActivity mainActivity;
    private static MiniPlayer miniPlayer;
    /**
     * Set in onCreateView to the fragment whose view was created last; the static update methods
     * use it to reach a NavController.
     */
    private static BaseAudiosFragment context;
    private static HomeFragment homeFragment;
    private static FragmentActivity currentActivity;
    public static boolean firstOpen = true;
    private static boolean oneReloadAudios = true;
    private static boolean stateSize = true;

    private static boolean isEnabled;
    private static BaseSong finalSong;
    /**
     * Song list passed to the first createAdapter call that built the adapter;
     * choiceStateDownload, downloadAudios and the updateUserAudios methods read it.
     */
    private static List<? extends BaseSong> myAudios;

    private Player player;
    /**
     * Cleared in onDestroyView, so subscriptions registered through addDisposable end with the
     * view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String username;

    /**
     * Registers this fragment as Cache.Listener for one key, on the cache chosen by the negated
     * AppConfig flag, and ignores an empty or null key. onAudioItemClick calls removeCacheListener
     * first and then this method with the song id as text, so only one key is watched at a time.
     */
    private void addCacheListener(String key) {
        if (!TextUtils.isEmpty(key)) {
            currentCacheKey = key;

            // removeCacheListener passes the same negated flag, so it reaches the same cache as
            // long as the setting has not changed in between.
            if (AudioUtil.getCache(!AppConfig.isEnabled()) != null)
                AudioUtil.getCache(!AppConfig.isEnabled()).addListener(currentCacheKey, this);
        }
    }

    /**
     * Flags of 0 omit BIND_AUTO_CREATE, so this connects only to a service that is already
     * running. bound becomes true once the binding is registered.
     */
    private void bindPlayerService() {
        if (bound) return;
        // bindService returns false when no binding is made; bound then stays false, and a later
        // call tries again.
        bound = getContext().bindService(new Intent(getContext(), AudioPlayerService.class), this, 0);
    }

    /**
     * Sends 2 to the static homeFragment when every song in myAudios has a file in app storage,
     * and 0 otherwise or when the list is null or empty. Example: with three songs and the second
     * one missing, the loop stops at the second song and the state is 0. Unlike createAdapter,
     * this method never reports 1 for a running download.
     */
    public static void choiceStateDownload() {
        boolean isDown = true;
        if (myAudios != null && !myAudios.isEmpty()) {
            for (BaseSong baseSong : myAudios) {
                // The same app-storage file (tracks/"artist - title.mp3") that createAdapter checks
                // and that DownloadAudios.saveLocalTracks writes.
                if (!AudioUtil.isTrackInAppStorage(App.context, baseSong.title(), baseSong.owner())) {
                    isDown = false;
                    break;
                }
            }

            int index = 0;
            if (homeFragment != null) {
                if (isDown) {
                    index = 2;
                }
                homeFragment.updateDownloadState(index);
            }

        } else {
            if (homeFragment != null) {
                homeFragment.updateDownloadState(0);
            }

        }
    }

    /**
     * Deletes the MediaStore row at trackUri and picks a toast by the number of rows removed; 0
     * rows gives the failure toast.
     */
    private void deleteTrackDirectory(ContentResolver contentResolver, Uri trackUri) {
        int deletedRows = contentResolver.delete(trackUri, null, null);
        if (deletedRows > 0) {
            Toast.makeText(getActivity(), "Трек успешно удален", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "Ошибка удаления трека, попробуйте еще раз", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Consent sender taken from a RecoverableSecurityException so the user can approve deleting a
     * file that this app may not delete directly.
     */
    private IntentSender deleteIntentSender;
    /**
     * Request code that onRequestPermissionsResult checks to show a denial snackbar.
     */
    private static final int REQUEST_DELETE_PERMISSION = 2;



    /**
     * Looks up an external audio row whose DISPLAY_NAME matches exactly and returns its _ID.
     * Because DISPLAY_NAME holds the file name, trackName has to include the extension as stored.
     * Returns -1 when nothing matches, when the cursor is null, or when the query throws; a thrown
     * exception is logged.
     */
    private long getTrackIdByName(String trackName) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        String[] projection = { MediaStore.Audio.Media._ID };
        String selection = MediaStore.Audio.Media.DISPLAY_NAME + "=?";
        String[] selectionArgs = { trackName };

        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Ошибка при получении идентификатора трека", e);
        }
        return -1;
    }
    /**
     * Remembered when deletion needs user consent, so onActivityResult can rebuild the row URI
     * after the consent screen returns.
     */
    private long trackIdToDelete;
    /**
     * Tries to delete the row directly. On Android Q and later, deleting a file the app does not
     * own raises RecoverableSecurityException; its IntentSender is launched with request code
     * 1645, which onActivityResult handles.
     */
    private void initializeDeleteIntentSender(long trackId) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        Uri trackUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackId);

        try {
            // Попытка удаления трека
            contentResolver.delete(trackUri, null, null);
            Toast.makeText(getActivity(), "Трек успешно удален", Toast.LENGTH_SHORT).show();
        } catch (RecoverableSecurityException e) {
            // RecoverableSecurityException and getUserAction exist only from API 29, hence the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deleteIntentSender = e.getUserAction().getActionIntent().getIntentSender();
                if (deleteIntentSender != null) {
                    // Stored before launching, because the result callback carries no track id of
                    // its own.
                    trackIdToDelete = trackId; // Сохраняем идентификатор трека
                    try {
                        // Используем полный метод startIntentSenderForResult с дополнительными параметрами
                        getActivity().startIntentSenderForResult(
                                deleteIntentSender,           // IntentSender
                                1645,                           // Код запроса
                                null,                         // Intent (может быть null)
                                0,
                                0,
                                0,
                                null
                        );
                        Toast.makeText(getActivity(), "Ошибка удаления трека, попробуйте еще раз", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Log.e("MainActivity", "Ошибка при вызове IntentSender для удаления трека", ex);
                    }
                } else {
                    Log.e("MainActivity", "IntentSender является null");
                }
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Ошибка при удалении трека", e);
        }
    }

    /**
     * Layout that onCreateView inflates. A subclass that overrides this must supply a view with
     * R.id.recycler, which is used without a null check; R.id.refresh is optional.
     */
    public int getLayoutId() {
        return R.layout.fragment_audios;
    }

    /**
     * Cache callbacks can arrive off the main thread, so the playing row is redrawn through the
     * main-thread scheduler. Nothing happens until the adapter has a playingId above 0. The
     * adapter is copied to a local so that the posted task uses the adapter seen at call time.
     */
    @Override public void onSpanAdded(Cache cache, CacheSpan span) {
        SongAdapter songAdapter = adapter;
        if (songAdapter != null && songAdapter.playingId > 0)
            AndroidSchedulers.mainThread().scheduleDirect(() -> songAdapter.notifyItemChanged(songAdapter.playingPosition));
    }
    @Override public void onSpanRemoved(Cache cache, CacheSpan span) {}
    /**
     * Treats an updated span like a new one, so the playing row is redrawn on both.
     */
    @Override public void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
        onSpanAdded(cache, newSpan);
    }
    @Override
    public void onTracksChanged(Tracks tracks) {
        setCurrentTrackPosition();
    }

    public void onStaticMetadataChanged(List metadataList) {

    }

    /**
     * The remaining Player.Listener callbacks are left empty; onTracksChanged is the only one that
     * updates the list.
     */
    @Override public void onLoadingChanged(boolean isLoading) {}
    @Override public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override public void onAvailableCommandsChanged(Player.Commands availableCommands) {}

    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {

    }

    @Override public void onPlaybackStateChanged(int playbackState) {}

    @Override public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    @Override public void onPlaybackSuppressionReasonChanged(int reason) {}

    @Override public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override public void onRepeatModeChanged(int repeatMode) {}
    @Override public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
    @Override public void onPlayerError(PlaybackException error) {}
    @Override public void onPlayerErrorChanged(PlaybackException error) {}
    @Override public void onPositionDiscontinuity(int reason) {}
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }

    @Override public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
    @Override public void onTimelineChanged(Timeline timeline, int reason) {}
    public void onSeekProcessed() {}
    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }
    /**
     * Hook that returns null here. createAdapter dereferences the result at once, so a subclass
     * that receives songs has to override it.
     */
    public SongAdapter onCreateAdapter(List<? extends BaseSong> songs) {
        return null;
    }

    /**
     * Called at the end of createAdapter on both paths, but not after the early return for null
     * songs before an adapter exists.
     */
    public void onAdapterCreatedOrUpdated() {
    }

    @SuppressLint("CheckResult")
    public void createAdapter(List<? extends BaseSong> songs) {
        int fragmentId = getActivity() instanceof MainActivity ? NavHostFragment.findNavController(BaseAudiosFragment.this).getCurrentDestination().getId() : 0; // 0: hosted outside the nav graph (LocalActivity); pager pages inside MainActivity's destinations count
        if (adapter == null) {
            // Without an adapter and without songs there is nothing to build, and the hook at the
            // end is not called.
            if (songs == null) return;
            adapter = onCreateAdapter(songs);
            adapter.showShuffle = false;
            // Ads and the header appear only on the home and playlist-songs destinations; a
            // fragmentId of 0 matches neither.
            if (fragmentId == R.id.item_home || fragmentId == R.id.fragment_playlist_songs) {
                adapter.showAds = true;
                adapter.showHeader = true;
            }
            adapter.notifyDataSetChanged();
            DownloadAudios downloadAudios = new DownloadAudios();
            RecommendationsFragment recommendationsFragment = new RecommendationsFragment();
            // myAudios is assigned only on this first-build path; later updates do not replace it.
            myAudios = songs;
            // An empty list (the cache on a first start) has nothing saved: state 0, as in choiceStateDownload.
            boolean isDown = !myAudios.isEmpty();
            for (BaseSong baseSong : myAudios) {
                if (!AudioUtil.isTrackInAppStorage(App.context, baseSong.title(), baseSong.owner())) {
                    isDown = false;
                    break;
                }
            }
            // A download that DownloadAudios reports as running takes precedence: 1. Otherwise 2
            // if all songs are saved, else 0. Example: five saved songs while a download runs
            // still give 1.
            int index;
            if (downloadAudios.getStateDownload()) {
                index = 1;
            } else if (isDown) {
                index = 2;
            } else {
                index = 0;
            }
            HomeFragment homeFragment = new HomeFragment();

            homeFragment.updateDownloadState(index);
            // The activity is captured for the click lambda and also kept in the static
            // currentActivity.
            FragmentActivity activity = currentActivity = getActivity();
            adapter.clickListener = v -> onAudioItemClick(recommendationsFragment, activity, v);
            // A long press starts selection at that row; header rows are skipped. Returning true
            // consumes the press, so no click follows.
            adapter.longClickListener = v -> {
                SelectableListAdapter.ListViewHolder holder = (SelectableListAdapter.ListViewHolder) v.getTag();
                int position = holder.getAdapterPosition();
                if (BaseAudiosFragment.this.adapter.isHeader(position)) return false;
                actionMode.startSelection(position);
                return true;
            };
            recycler.setAdapter(adapter);
            // Highlights the playing row now, in case the service connected before the adapter
            // existed.
            setCurrentTrackPosition();
        } else {
            // On later updates, every destination other than home drops the header.
            if (fragmentId != R.id.item_home) {
                adapter.showHeader = false;
                adapter.notifyDataSetChanged();
            }
            if (songs.size() > adapter.items.size()) {
                adapter.items.clear();
                adapter.items.addAll(songs);
                adapter.notifyDataSetChanged();
            } else {
                // The callback holds adapter.items itself, so the diff must be computed before
                // clear() empties that list. detectMoves is false, so reordered rows appear as
                // removals and insertions.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SongDiffCallback(adapter.items, songs), false);
                adapter.items.clear();
                adapter.items.addAll(songs);
                diffResult.dispatchUpdatesTo(adapter);
            }
        }
        onAdapterCreatedOrUpdated();
    }

    public void setAudios(List<? extends BaseSong> songs) {
        createAdapter(songs);
    }

    /**
     * The flag does not change the result; this behaves like the one-argument setAudios.
     */
    public void setAudios(List<? extends BaseSong> songs, int flag) {
        createAdapter(songs);
    }

    public void onAudiosLoaded(List<? extends BaseSong> songs) {
        createAdapter(songs);
    }

    public void onItemsLoad(List<? extends BaseSong> songs) {
        createAdapter(songs);
    }

    /**
     * Stops the pull-to-refresh spinner when a load is about to start; a layout without
     * R.id.refresh is tolerated.
     */
    public void onItemsPreLoad() {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Stores a genre's tracks in Room under that genre id. */
    public void addAudiosToGenreDb(List<? extends BaseSong> songs, int genreId) {
        // Non-Audio songs are skipped. The genre is written into the passed objects themselves
        // before the insert, which runs on the caller's thread.
        List<Audio> audios = new ArrayList<>();
        for (BaseSong song : songs) {
            if (song instanceof Audio) {
                ((Audio) song).genre = genreId;
                audios.add((Audio) song);
            }
        }
        AppDatabase.database().audios().insert(audios);
    }

    /**
     * Returns early when the adapter position is -1, because the holder is no longer bound to a
     * row. In the header only the shuffle button acts, and only with a connection. Otherwise the
     * selection helper sees the click first; outside selection mode the overflow button opens the
     * bottom sheet and the row body starts playback.
     */
    private void onAudioItemClick(RecommendationsFragment recommendationsFragment, FragmentActivity activity, View view) {
        RecyclerView.ViewHolder holder = (SelectableListAdapter.ListViewHolder) view.getTag();
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        if (holder instanceof SongAdapter.HeaderViewHolder) {
            if (view.getId() == R.id.songs_header_shuffle) {
                if (!AndroidUtil.hasConnection()) {
                    AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
                } else {
                    shuffle();
                }
            }
            return;
        }
        actionMode.onItemClick(position);
        if (!actionMode.isActive()) {
            BaseSong song = (BaseSong) adapter.getItem(position);
            int id = view.getId();
            if (id != R.id.audio_item) {
                if (id == R.id.overflow) {
                    new AudioBottonSheet().show(getActivity(), song);
                }
            } else {
                // A song with an empty source cannot be played, so the unavailable-track message
                // is shown instead.
                if (TextUtils.isEmpty(song.source())) {
                    AndroidUtil.trackNotAvailable(requireView(), getActivity());
                    return;
                }
                // Clears the recommendations screen's static playback state before another queue
                // starts.
                recommendationsFragment.resetPlayback();
                RecommendationsFragment.currentSong = null;
                RecommendationsFragment.isPlaying = false;
                RecommendationsFragment.isLoaded = false;
                // Offline playback goes ahead only for local files; remote sources open the
                // no-internet destination.
                if (!AndroidUtil.hasConnection() && !AudioUtil.isLocalFile(song.source())) {
                    Bundle bundle = new Bundle();
                    NavHostFragment.findNavController(this).navigate(R.id.fragment_no_internet, bundle, null);
                    return;
                }
                // Moves the cache listener to the tapped song, so span events refresh its row.
                removeCacheListener();
                addCacheListener(String.valueOf(song.id()));
                if (getActivity() instanceof MainActivity) {
                    MainActivity hostActivity = (MainActivity) getActivity();
                    if (hostActivity != null) {
                        hostActivity.bindPlayerService();
                    }
                }
                // Local files play the whole adapter list, starting at the tapped song; indexOf
                // returns the first equal entry if the list holds duplicates. Remote songs go to
                // NetworkMonitor, which receives the list, the song and the mini player.
                if (AudioUtil.isLocalFile(song.source())) {
                    List<BaseSong> items = adapter.items;
                    AudioPlayerService.play(activity, items, items.indexOf(song));
                } else {
                    NetworkMonitor.hasRealInternetAccessPlayAudio(getActivity(), adapter.items, song, miniPlayer);
                }
            }
        } else {
            // In selection mode, the click only retries the service binding here.
            bindPlayerService();
        }
    }

    /**
     * Builds the overflow menu and sends each selection to onPopupMenuItemSelected. That method
     * consumes the item without acting here, so behaviour comes from subclasses; overflow shows
     * the menu through MenuPopupHelper.
     */
    public PopupMenu onCreatePopupMenu(View anchor, int position, BaseSong song) {
        PopupMenu optionsMenu = new PopupMenu(getActivity(), anchor, 0);
        optionsMenu.inflate(R.menu.audio_overflow);
        optionsMenu.setOnMenuItemClickListener(item -> onPopupMenuItemSelected(optionsMenu, item, position, song));
        return optionsMenu;
    }

    /**
     * Rows count as the same item when id() matches, and as unchanged when hashCode matches, so
     * whether a row is rebound depends on BaseSong's hashCode.
     */
    public static final class SongDiffCallback extends DiffUtil.Callback {
        public List<? extends BaseSong> oldList;
        public List<? extends BaseSong> newList;

        public SongDiffCallback(List<? extends BaseSong> oldList, List<? extends BaseSong> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override public final int getOldListSize() {
            return oldList.size();
        }

        @Override public final int getNewListSize() {
            return newList.size();
        }

        @Override public final boolean areContentsTheSame(int oldPos, int newPos) {
            BaseSong oldSong = oldList.get(oldPos);
            BaseSong newSong = newList.get(newPos);
           return oldSong.hashCode() == newSong.hashCode();
        }

        @Override public final boolean areItemsTheSame(int oldPos, int newPos) {
            BaseSong oldSong = oldList.get(oldPos);
            BaseSong newSong = newList.get(newPos);
            return oldSong.id()== newSong.id();
        }
    }

    /**
     * Appends ".mp3" itself, so fileName is passed without an extension. Example: "Artist - Title"
     * is checked as directory/"Artist - Title.mp3".
     */
    public static boolean isAudioDownloaded(String directory, String fileName) {
        return new File(directory, fileName+".mp3").exists();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1645) {
            Activity activity = getActivity();
            if (resultCode == Activity.RESULT_OK) {
                // Повторная инициализация IntentSender и удаление трека
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    initializeDeleteIntentSender(trackIdToDelete);
                }
                ContentResolver contentResolver = getActivity().getContentResolver();
                Uri trackUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackIdToDelete);

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        initializeDeleteIntentSender(trackIdToDelete);
                    }
                    int deletedRows = contentResolver.delete(trackUri, null, null);
                    if (deletedRows > 0) {
                        Toast.makeText(getActivity(), "Трек успешно удален", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("MainActivity", "Не удалось удалить трек");
                    }
                } catch (Exception e) {
                    Log.e("MainActivity", "Ошибка при повторном удалении трека", e);
                }
            } else {
                Log.e("MainActivity", "Разрешение на удаление не предоставлено");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getInt("user_id");
        setHasOptionsMenu(true);
    }

    /**
     * Returns false when no list is held, or when notification permission is missing, in which
     * case the permission dialog is shown. Otherwise all songs are saved to app storage. The raw
     * ArrayList cast needs myAudios to be an ArrayList at runtime; any failure, including a failed
     * cast, shows the error notification and is rethrown unchecked.
     */
    public boolean  downloadAudios(Activity activity) {
        if (myAudios != null) {
            if (!AndroidUtil.getMessagePermission(activity)) {
                MainActivity.showNotificationPermissionDialog(activity, false);
                return false;
            } else {
                try {
                    DownloadAudios.saveLocalTracks(activity, (ArrayList) myAudios);
                } catch (Exception ex) {
                    DownloadNotification.error(activity);
                    throw new RuntimeException(ex);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    public void loadLocalAudio() {
        // Queries MediaStore on a plain thread; the result returns to the UI through runOnUi.
        new Thread(() -> loadLocalAudioInBackground(this)).start();
    }

    /**
     * Reads every external audio row into a LocalSong, with the file path in the fifth argument
     * and null in the last. It calls duration() on each song while still off the UI thread, then
     * posts onLocalAudiosLoaded. The fragment must still be attached when this starts, because
     * getActivity() is dereferenced at once.
     */
    public static void loadLocalAudioInBackground(BaseAudiosFragment fragment) {
            ContentResolver contentResolver = fragment.getActivity().getContentResolver();
            String[] projection = {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.DATA // Путь к файлу
            };

            ArrayList<LocalSong> songs = new ArrayList<>();

            // Columns are resolved once, before the loop; getColumnIndexOrThrow fails fast if a
            // projected column is missing.
            try (Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)) {
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                int artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                int albumIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idColumn);
                    String title = cursor.getString(titleColumn);
                    String artist = cursor.getString(artistColumn);
                    String path = cursor.getString(pathColumn);
                    long albumId = cursor.getLong(albumIdColumn);

                    songs.add(new LocalSong(id, artist, title, albumId, path, null));
                }
            }
            for (LocalSong localSong:songs) {
                localSong.duration();
            }

            Log.d("MainActivity", "Load local songs: " + songs);
            fragment.runOnUi(() -> fragment.onLocalAudiosLoaded(songs));
    }
    private static final int REQUEST_CODE_DOWNLOAD_AUDIO = 2500;
    /**
     * Shows a denial snackbar for request codes 1 and 2. Independently of the request code, a
     * grant downloads the song with downloadAudioId. Example: after onDownloadClick asks with code
     * 2500 and the user grants, AudioUtil.download receives that song.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_CODE_READ_AUDIO
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Snackbar.make(getView(), "В разрешении отказано", Snackbar.LENGTH_LONG).show();
        }
        if (requestCode == REQUEST_DELETE_PERMISSION
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Snackbar.make(getView(), "В разрешении отказано", Snackbar.LENGTH_LONG).show();
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            // Разрешение получено, можно загрузить трек
            AudioUtil.download(getActivity(), (BaseSong) adapter.findItemById(downloadAudioId));

        }
    }

    /**
     * Opens search results for the artist name, with performer_only set to true.
     */
    public void navigateArtist(String artist) {
        Bundle args = new Bundle();
        args.putString("q", artist);
        args.putBoolean("performer_only", true);
        NavHostFragment.findNavController(this).navigate(R.id.fragment_search_results, args, null);
    }
    private void makeArtistsDialog(ArrayList<Artist> artists) {
        // The names array follows the order of the artists list, so the dialog's "which" index
        // maps back to the same artist.
        final String[] artistsStr = new String[artists.size()];
        for (int i = 0; i < artists.size(); i++) {
            artistsStr[i] = artists.get(i).name;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), 0);
        builder.setTitle(R.string.item_artist);
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            String searchS = artistsStr[which];
            navigateArtist(searchS);
        };
        builder.setItems(artistsStr, onClickListener);
        builder.show();
    }

    /**
     * Sorts the adapter in place with the chosen key; with no adapter the menu click is not
     * consumed.
     */
    private void makeSortMenu(View anchor) {
        PopupMenu optionsMenu = new PopupMenu(getContext(), anchor, 0);
        optionsMenu.inflate(R.menu.audio_header_sort);
        optionsMenu.setOnMenuItemClickListener(item -> {
            if (adapter == null) return false;
            switch (item.getItemId()) {
                case R.id.item_sort_alphabet:
                    adapter.sort(SongAdapter.SORT_ALPHABET);
                    break;
                case R.id.item_sort_duration:
                    adapter.sort(SongAdapter.SORT_DURATION);
                    break;
            }
            return true;
        });
        optionsMenu.show();
    }
    /**
     * Uses the sort menu's resource, but each item reloads up to 5000 of the user's audios: the
     * alphabet item uses the static userId and the duration item uses AppConfig.getUserId().
     * Results are dropped once the fragment is detached, and the spinner stops on success, error
     * or empty completion.
     */
    private void makeAudioMenu(View anchor) {
        PopupMenu optionsMenu = new PopupMenu(getContext(), anchor, 0);
        optionsMenu.inflate(R.menu.audio_header_sort);
        optionsMenu.setOnMenuItemClickListener(item -> {
            if (adapter == null) return false;
            switch (item.getItemId()) {
                case R.id.item_sort_alphabet:
                    {
                    ApiServices.audio.getUserAudios(userId, 5000)
                            .filter(res -> isAudioMenuAddedCheck(res))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(() -> stopRefreshAfterSort())
                            .subscribe(this::createAdapter, AndroidUtil.handleError(getActivity()));
                    break;
                    }
                case R.id.item_sort_duration:
                    {
                    ApiServices.audio.getUserAudios(AppConfig.getUserId(), 5000)
                            .filter(res -> isAudioMenuAddedCheck(res))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(() -> stopRefreshAfterSort())
                            .subscribe(this::createAdapter, AndroidUtil.handleError(getActivity()));
                    break;
                    }
            }
            return true;
        });
        optionsMenu.show();
    }

    /**
     * Assumes the layout has R.id.refresh; refreshLayout is used without a null check.
     */
    private void stopRefreshAfterSort() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Ignores the loaded list and passes it on only while the fragment is attached.
     */
    private boolean isAudioMenuAddedCheck(ArrayList res) {
        return isAdded();
    }

    /**
     * Hook for loading songs; empty here. onCreateView and pull-to-refresh call it.
     */
    public void onLoadAudios() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        actionMode = new ActionModeCallback((AppCompatActivity) getActivity());
        refreshLayout = root.findViewById(R.id.refresh);
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(ViewUtil.swipeRefreshColors(getContext()));
            refreshLayout.setOnRefreshListener(this);
        }
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setItemPrefetchEnabled(false);
        recycler = root.findViewById(R.id.recycler);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(null);
        if (recycler.getAdapter() == null && adapter != null) recycler.setAdapter(adapter);
        onLoadAudios();
        bindPlayerService();
        mainActivity = new MainActivity();
        miniPlayer = mainActivity.miniPlayer;
        homeFragment = new HomeFragment();
        // bindService reports its connection later through onServiceConnected, so player is copied
        // only if playerService was set by an earlier connection.
        if (playerService != null)
            player = playerService.player;
        // The static update methods work on the fragment whose view was created last.
        context = this;
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        actionMode.finish();
        removeCacheListener();
        unbindPlayerService();
        disposables.clear();
        Map<Long, Audio> downloads = DownloadService.downloads;
    }

    /**
     * This detaches from the cache that addCacheListener uses for the current setting.
     * currentCacheKey is left as it is.
     */
    private void removeCacheListener() {
        if (!TextUtils.isEmpty(currentCacheKey)) {

            if (AudioUtil.getCache(!AppConfig.isEnabled()) != null)
                AudioUtil.getCache(!AppConfig.isEnabled()).removeListener(currentCacheKey, this);
        }
    }

    /**
     * Maps the player's index to the service playlist and highlights that song's row. An index
     * past the playlist is skipped: index 7 with 5 songs highlights nothing. playerService is
     * non-null here, because getCurrentTrackPosition returns -1 without it.
     */
    private void setCurrentTrackPosition() {
        int position = getCurrentTrackPosition();
        if (position == -1) return;
        List<BaseSong> playlist = playerService.playlist;
        if (adapter != null && position < playlist.size()) {
            adapter.setPlaying(position, playlist.get(position).id());
        }
    }

    /**
     * Clears bound first, so repeated calls return early. It removes this player listener and
     * swallows the IllegalArgumentException that unbindService throws for a connection that is not
     * registered.
     */
    public void unbindPlayerService() {
        if (!bound) return;
        bound = false;
        if (playerService != null && playerService.player != null)
            playerService.player.removeListener(this);
        if (getContext() != null) {
            try {
                getContext().unbindService(this);
            } catch (IllegalArgumentException e) {
                e.getMessage();
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        bound = true;
        if (!(service instanceof AudioPlayerService.LocalBinder)) {
            Objects.toString(service);
            return;
        }
        playerService = ((AudioPlayerService.LocalBinder) service).getService();
        if (playerService == null || playerService.player == null) return;
        Player player = playerService.player;
        Objects.requireNonNull(player).addListener(this);
        setCurrentTrackPosition();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        bound = false;
        if (adapter != null) adapter.setPlaying(-1, -1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }
    @SuppressLint("RestrictedApi")
    public void overflow(View anchor, int position, BaseSong song) {
        PopupMenu optionsMenu = onCreatePopupMenu(anchor, position, song);
        MenuPopupHelper menuHelper = new MenuPopupHelper(getActivity(), (androidx.appcompat.view.menu.MenuBuilder) optionsMenu.getMenu(), anchor, false, R.attr.popupMenuStyle, 0);
        menuHelper.show();
    }

    @SuppressLint("CheckResult")
    public void showBitrate(int position, BaseSong song) {
        io.reactivex.functions.Consumer<Throwable> onError = AndroidUtil.handleError(getActivity());
        Objects.requireNonNull(onError, "onError is null");
        AudioUtil.getBitrate(song)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitrate -> showBitrateResult(position, song, bitrate),
                        onError);
    }

    private void showBitrateResult(int position, BaseSong song, Integer bitrate) {
        showBitrateSnackbar(position, song, bitrate);
    }
    /**
     * Integer division turns bits per second into kbit/s: 320000 gives 320. The size is estimated
     * from the song and the bitrate, and the snackbar's download action calls onDownloadClick.
     */
    public void showBitrateSnackbar(int position, BaseSong song, int bitrateBps) {
        String bitrate = getString(R.string.bitrate_per_sec, bitrateBps / 1000);
        String size = Formatter.formatFileSize(getActivity(), AudioUtil.getSizeBytes(song, bitrateBps));
        AndroidUtil.snackbar(getActivity(), String.format("%s | %s", bitrate, size))
                .setAction(R.string.item_download,
                        v -> downloadFromBitrateSnackbar(position, song, v));
    }

    @Override
    public void onRefresh() {
        onLoadAudios();
    }

    private void downloadFromBitrateSnackbar(int position, BaseSong song, View v) {
        onDownloadClick(position, song);
    }
    /**
     * Saved before the permission check, so that onRequestPermissionsResult can find the song
     * after a later grant.
     */
    private int downloadAudioId;
    /**
     * When checkStoragePermissions returns true, the track is saved to public storage at once.
     * Otherwise a later grant makes onRequestPermissionsResult download it by downloadAudioId.
     */
    public void onDownloadClick(int position, BaseSong song) {
        Log.d("MainActivity", "getActivity2: "+getActivity());

        // Проверка разрешений
        boolean isDownload = false;
        downloadAudioId = song.id();
        if (AndroidUtil.checkStoragePermissions(getActivity(), REQUEST_CODE_DOWNLOAD_AUDIO)){
            isDownload = true;
        }
        if (isDownload) {
            DownloadAudios.savePublicTrack(getActivity(), song);
        }
    }

    /**
     * Runs on the UI thread from loadLocalAudioInBackground; it needs R.id.refresh in the layout.
     */
    private void onLocalAudiosLoaded(ArrayList<LocalSong> songs) {
        refreshLayout.setRefreshing(false);
        createAdapter(songs);
    }


    private void saveToCache(List<BaseSong> songs) {
        AudioUtil.saveToCache(getContext(), songs);
    }

    public boolean onPopupMenuItemSelected(PopupMenu menu, MenuItem item, int position, BaseSong song) {
        return true;
    }

    /**
     * Search is visible only on the home destination. Each text change filters the adapter, and
     * the refresh layout that wraps the list is hidden when nothing matches. Without a connection,
     * a snackbar is shown and the change is not consumed.
     */
    @Override public void onCreateOptionsMenu(Menu optionsMenu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(optionsMenu, menuInflater);
        menuInflater.inflate(R.menu.home, optionsMenu);
        currentMenu = optionsMenu;
        MenuItem search = optionsMenu.findItem(R.id.item_search);
        if (search == null) return;
        if (NavHostFragment.findNavController(this).getCurrentDestination().getId() == R.id.item_home) search.setVisible(true);
        else search.setVisible(false);
        // Looks the layout up in the current view, so this needs a created view.
        SwipeRefreshLayout refreshLayout = getView().findViewById(R.id.refresh);
        final SearchView searchView = (SearchView) search.getActionView();
        searchView.setQueryHint(getString(R.string.item_search_music));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public final boolean onQueryTextSubmit(String query) { return false; }
            @Override public final boolean onQueryTextChange(String query) {
                if (query == null) {
                    return false;
                }
                if (!AndroidUtil.hasConnection()) {
                    AndroidUtil.snackbar(getContext(), R.string.error_no_connection);
                    return false;
                }

                if (BaseAudiosFragment.this.adapter != null) {
                    BaseAudiosFragment.this.adapter.filter(query);
                    boolean isFounded = BaseAudiosFragment.this.adapter.filter(query);
                    if(refreshLayout != null) {
                        if(isFounded) refreshLayout.setVisibility(View.VISIBLE);
                        else refreshLayout.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Links the selection helper to the adapter's selectedIds: select all, save to cache and
     * download act on the selection, and closing the mode clears it and rebinds every row.
     */
    public final class ActionModeCallback extends ActionModeHelper {

        public ActionModeCallback(AppCompatActivity ctx) {
            super(ctx);
        }

        @Override public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
            activity.getMenuInflater().inflate(R.menu.action_mode_audios, menu);
            return true;
        }
        @Override public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.item_select_all:
                    adapter.selectAll();
                    updateTitle();
                    break;
                case R.id.item_save_to_cache:
                    saveToCache(getSelectedSongs());
                    finish();
                    break;
                case R.id.item_download:
                    download(getSelectedSongs());
                    finish();
                    break;
            }
            return true;
        }

        /**
         * Drops the mode reference, then clears the selected ids and rebinds, so no row keeps a
         * checked state.
         */
        @Override public final void onDestroyActionMode(ActionMode mode) {
            this.mode = null;
            adapter.selectedIds.clear();
            adapter.notifyDataSetChanged();
        }

        /**
         * Updates the adapter's selection before the helper's own handling runs.
         */
        @Override public final void toggleItem(int position) {
            adapter.toggleSelection(position);
            super.toggleItem(position);
        }

        @Override
        public final int getSelectionCount() {
            return adapter.getSelectedCount();
        }
        /**
         * Resolves each selected id through the adapter with an int cast and skips ids that no
         * longer match an item; the cast to ArrayList needs selectedIds to be one.
         */
        public final List<BaseSong> getSelectedSongs() {
            List<BaseSong> songs = new ArrayList<>(adapter.selectedIds.size());
            for (long id : (ArrayList<Long>) adapter.selectedIds) {
                BaseSong song = (BaseSong) adapter.findItemById((int) id);
                if (song != null) songs.add(song);
            }
            return songs;
        }
    }

    /**
     * Starts one AudioUtil download per selected song, in selection order.
     */
    private void download(List<BaseSong> songs) {
        for (BaseSong song : songs) {
            AudioUtil.download(getContext(), song);
        }
    }
    /**
     * If the fragment created last is at the local-songs destination, that destination is popped
     * inclusively and opened again, so the screen reloads. Any exception is swallowed.
     */
    public static void updateDownloadAudios() {
        try {
            if (context != null) {
                NavController navController = NavHostFragment.findNavController(context);
                if (navController.getCurrentDestination().getId() == R.id.fragment_local_songs) {
                    navController.popBackStack(R.id.fragment_local_songs, true);
                    Bundle bundle = new Bundle();
                    NavHostFragment.findNavController(context).navigate(R.id.fragment_local_songs, bundle, null);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Works like updateDownloadAudios for the offline destination; findNavController throws
     * IllegalStateException when the fragment is not in a nav host, and that is printed.
     */
    public static void updateOfflineAudios() {
        if ( context != null) {
            try {
                NavController navController = NavHostFragment.findNavController(context);
                if (navController.getCurrentDestination().getId() == R.id.fragment_offline_audios) {
                    navController.popBackStack(R.id.fragment_offline_audios, true);
                    Bundle bundle = new Bundle();
                    NavHostFragment.findNavController(context).navigate(R.id.fragment_offline_audios, bundle, null);
                }

            } catch (IllegalStateException e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Reopens home only when the given song's toString matches the last entry of myAudios and home
     * is the current destination.
     */
    public static void updateUserAudios(BaseSong song) {
        if (myAudios != null) {
            if ( context != null && song != null) {
                int size = myAudios.size();
                if (myAudios.get(size - 1).toString().equals(song.toString())) {
                    if (context != null) {
                        if ( NavHostFragment.findNavController(context).getCurrentDestination().getId() == R.id.item_home) {
                            Bundle bundle = new Bundle();
                            NavHostFragment.findNavController(context).navigate(R.id.item_home, bundle, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reopens home whenever myAudios is set and home is the current destination. An empty list
     * throws at get(-1), the general catch logs it, and no navigation happens.
     */
    public static void updateUserAudios2() {
        if (myAudios != null) {
            if (context != null) {
                try {
                    int size = myAudios.size();
                    myAudios.get(size - 1).toString();
                    if (context != null) {
                        if ( NavHostFragment.findNavController(context).getCurrentDestination().getId() == R.id.item_home) {
                            Bundle bundle = new Bundle();
                            NavHostFragment.findNavController(context).navigate(R.id.item_home, bundle, null);
                        }
                    }
                } catch (IllegalStateException e) {
                    Log.e("updateUserAudios2", "Fragment not associated with a FragmentManager: " + e.getMessage());
                } catch (Exception e) {
                    Log.e("updateUserAudios2","Error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Shows a plain Dialog styled as a bottom sheet: no title, full width, transparent background
     * and bottom gravity, with the window settings applied after show(). Its two rows sort the
     * list.
     */
    private void showBottomSheetShufle() {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottom_sheet_audio_duration);
        LinearLayout alphabet = dialog.findViewById(R.id.alphabet);
        LinearLayout duration = dialog.findViewById(R.id.duration);

        alphabet.setOnClickListener(v -> sortByAlphabet(dialog, v));
        duration.setOnClickListener(v -> sortByDuration(dialog, v));

        dialog.show();

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }
    /**
     * Sorts the adapter in place and closes the dialog; an adapter must exist.
     */
    private void sortByAlphabet(Dialog dialog, View view) {
        adapter.sort(SongAdapter.SORT_ALPHABET);
        dialog.dismiss();
    }

    private void sortByDuration(Dialog dialog, View view) {
        adapter.sort(SongAdapter.SORT_DURATION);
        dialog.dismiss();
    }

    /** The sort-dialog handlers as app.ui.AudiosRestoreClickListener / PlaylistCreateClickListener call them. */
    public static void onShuffleByAlphabetClick(BaseAudiosFragment fragment, Dialog dialog, View view) {
        fragment.sortByAlphabet(dialog, view);
    }

    public static void onShuffleByDurationClick(BaseAudiosFragment fragment, Dialog dialog, View view) {
        fragment.sortByDuration(dialog, view);
    }

    /**
     * Refuses while the refresh spinner runs, so a list that is still loading is not shuffled.
     * Otherwise the adapter's items are shuffled in place and every row is rebound.
     */
    private void shuffle() {
        if(refreshLayout != null && refreshLayout.isRefreshing()) {
            AndroidUtil.snackbar(getContext(), "Дождитесь загрузки треков");
            return;
        }
        Collections.shuffle(adapter.items);
        adapter.notifyDataSetChanged();
    }


}
