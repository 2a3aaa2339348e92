/*
 * Base screen for one user's song list. It reads user_id and username from its arguments, lets a
 * subclass load songs through onLoadAudios, and builds the adapter from the first list it
 * receives. It binds to AudioPlayerService to follow the player and highlight the playing row, and
 * can listen to the audio cache to redraw that row as data arrives. Search filters the adapter and
 * swaps the list for a no-results view, and an action mode downloads or caches the selected songs.
 * It also deletes a track through MediaStore, using request code 1645 when the system asks the
 * user for consent.
 */
package com.velretec.music.ui.base;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.Tracks;
import com.google.android.material.snackbar.Snackbar;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.ViewUtil;
import com.velretec.music.widget.MiniPlayer;
import com.yandex.metrica.YandexMetrica;

import settings.AppConfig;
import helpers.ActionModeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import app.ui.ActionClickListener;
import app.ui.AudioAddLongClickListener;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;

public class BaseAudiosAddFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        Player.Listener, Cache.Listener, ServiceConnection {

    public SongAdapter adapter;
    /**
     * These statics are shared by every instance of this class and its subclasses; onCreateView
     * copies the mini player from MainActivity.
     */
    public static MiniPlayer miniPlayer;
    /**
     * Set only when the first list builds the adapter; later lists go into the adapter's items
     * instead.
     */
    public static List<? extends BaseSong> currentQueue;
    public static BaseSong currentSong;
    public int userId;
    public String username;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout noResultsView;
    public ActionModeCallback actionModeCallback;
    public Menu optionsMenu;
    public AudioPlayerService playerService;
    /**
     * True from onServiceConnected until onServiceDisconnected or onDestroyView. bindRequested
     * separately records that bindService was called, so the binding can be undone.
     */
    public boolean serviceBound;
    private boolean bindRequested;
    /**
     * Key the cache listener was registered under; removeCacheListener does nothing while it is
     * null or empty.
     */
    public String cacheKey = null;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Handles the return from the consent prompt that initializeDeleteIntentSender starts; 1645 is
     * the request code both places use, and pendingDeleteId names the track chosen at that time.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * Обработчик результата запроса
         * на удаление трека
         * **/
        if (requestCode == 1645) {
            Activity activity = getActivity();
            // On approval, deletes the pendingDeleteId row through initializeDeleteIntentSender on
            // Q and later, then through the resolver directly. A removed row shows a toast, while
            // a zero count or an exception is only logged, and any other result is logged as a
            // refusal.
            if (resultCode == Activity.RESULT_OK) {
                // Доступ предоставлен, теперь можно удалить файл
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    initializeDeleteIntentSender(pendingDeleteId);

                ContentResolver resolver = getActivity().getContentResolver();
                Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, pendingDeleteId);

                // Повторная попытка удалить файл
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        initializeDeleteIntentSender(pendingDeleteId);

                    int rowsDeleted = resolver.delete(contentUri, null, null);
                    if (rowsDeleted > 0) {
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

    /**
     * Set just before the consent prompt opens, so onActivityResult knows which MediaStore row to
     * delete.
     */
    public long pendingDeleteId;

    /**
     * Comes from the user action of the RecoverableSecurityException and opens the system prompt
     * that asks the user to allow the change.
     */
    public IntentSender pendingDeleteIntent;

    /**
     * Deletes the MediaStore audio row for id. When the resolver throws
     * RecoverableSecurityException, it instead records the id and starts the system consent prompt
     * on Q and later; other failures are only logged.
     */
    public final void initializeDeleteIntentSender(long id) {
        ContentResolver resolver = getActivity().getContentResolver();
        Uri contentUri = ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);

        try {
            resolver.delete(contentUri, null, null);
            Toast.makeText(getActivity(), "Трек успешно удален", Toast.LENGTH_SHORT).show();
        } catch (RecoverableSecurityException recoverableSecurityException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                pendingDeleteIntent = recoverableSecurityException.getUserAction().getActionIntent().getIntentSender();

                if (pendingDeleteIntent != null) {
                    pendingDeleteId = id;
                    try {
                        // The result goes to the activity with code 1645, and the toast asks the
                        // user to try again while the prompt is shown.
                        getActivity().startIntentSenderForResult(pendingDeleteIntent, 1645, null, 0, 0, 0, null);
                        Toast.makeText(getActivity(), "Ошибка удаления трека, попробуйте еще раз", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e("MainActivity", "Ошибка при вызове IntentSender для удаления трека", e);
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
     * Arguments are required: a missing bundle throws, a missing user_id reads as 0 and a missing
     * username as null. The options menu is switched on so that onCreateOptionsMenu runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        this.userId = bundle.getInt("user_id");
        this.username = bundle.getString("username");
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.playlists, menu);
        optionsMenu = menu;

        MenuItem searchItem = menu.findItem(R.id.item_search);
        MenuItem playlists = menu.findItem(R.id.item_playlists);
        // Returns early when the inflated menu has no search item, so no query listener is set.
        if (searchItem == null) return;

        // Search is hidden on the fragment_rec_songs, fragment_playlist_songs and
        // fragment_audios_friends destinations, but its listener is still attached below.
        int fragmentId = NavHostFragment.findNavController(this).getCurrentDestination().getId();
        if (fragmentId == R.id.fragment_rec_songs || fragmentId == R.id.fragment_playlist_songs ||
                fragmentId == R.id.fragment_audios_friends) searchItem.setVisible(false);

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.item_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public final boolean onQueryTextChange(String query) {
                if (query == null)
                    return false;

                // Filters on every keystroke. A non-blank query with no matches hides the list and
                // shows the no-results view; a blank query restores the list and returns true.
                if (adapter != null) {
                    adapter.filter(query);
                    boolean filterResults = adapter.filter(query);

                    if (swipeRefresh != null && noResultsView != null) {
                        if (filterResults) {
                            swipeRefresh.setVisibility(View.VISIBLE);
                            noResultsView.setVisibility(View.GONE);
                        } else {
                            swipeRefresh.setVisibility(View.GONE);
                            noResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                return true;
            }

            // Returning false leaves submit to the SearchView's default handling, since filtering
            // already ran on each change.
            @Override
            public final boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    /**
     * The action-mode callback is created first, so onDestroyView can always finish it. The
     * adapter field outlives the view, so an adapter kept from an earlier view is attached again
     * here; a new adapter comes later from setAudios.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutId(), container, false);
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        //noinspection ConstantConditions
        actionModeCallback = new ActionModeCallback(activity);

        swipeRefresh = view.findViewById(R.id.refresh);
        noResultsView = view.findViewById(R.id.noResults);
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(ViewUtil.swipeRefreshColors(getContext()));
            swipeRefresh.setOnRefreshListener(this);
        }

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        if (recyclerView.getAdapter() == null) {
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            }
        }

        // Loading starts before the player binding. setAudios and onServiceConnected both call
        // setCurrentTrackPosition, so whichever finishes last marks the playing row.
        onLoadAudios();
        bindPlayerService();
        this.miniPlayer = MainActivity.miniPlayer;
        return view;
    }

    /**
     * Releases what belongs to the view: it ends action mode, removes the cache listener, and
     * disposes pending subscriptions with clear, which keeps the CompositeDisposable usable for
     * the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        actionModeCallback.finish();
        removeCacheListener();
        disposables.clear();
        // unbindService throws IllegalArgumentException for a connection that is not bound. The
        // flags are cleared first so a second call skips the unbind.
        if (serviceBound) {
            this.serviceBound = false;
            AudioPlayerService.player.removeListener(this);
        }
        if (bindRequested) {
            bindRequested = false;
            getContext().unbindService(this);
        }
    }

    /**
     * Opens the playlists screen for the same user, with username as the title; every item,
     * handled or not, is reported as consumed.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_playlists){
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", userId);
            bundle.putString("title", username);
            NavHostFragment.findNavController(this).navigate(R.id.fragment_playlists_items, bundle, null);
        }
        return true;
    }

    /**
     * A denial for request code 1 or 2 shows a snackbar. A grant under any request code downloads
     * the adapter item whose id is 0.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Snackbar.make(getView(), "В разрешении отказано", Snackbar.LENGTH_LONG).show();
        }
        if (requestCode == 2
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Snackbar.make(getView(), "В разрешении отказано", Snackbar.LENGTH_LONG).show();
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AudioUtil.download(getActivity(), (BaseSong) adapter.findItemById(0));
        }
    }

    /**
     * Casts the binder to AudioPlayerService.LocalBinder, so the service must run in this process.
     * The player is static on the service; once it exists, this fragment listens to it and marks
     * the current row.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        serviceBound = true;
        playerService = ((AudioPlayerService.LocalBinder) service).getService();
        if (playerService != null && AudioPlayerService.player != null) {
            AudioPlayerService.player.addListener(this);
            setCurrentTrackPosition();
        }
    }

    /**
     * setPlaying(-1, -1) clears the playing mark because player state is no longer available.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        serviceBound = false;
        if (adapter != null) {
            adapter.setPlaying(-1, -1);
        }
    }

    /**
     * Any cache span event redraws the playing row while playingId is above 0. The redraw is
     * posted to the main thread, because RecyclerView changes must run there.
     */
    @Override
    public final void onSpanAdded(Cache cache, CacheSpan span) {
        SongAdapter songAdapter = adapter;
        if (songAdapter == null)
            return;

        if (songAdapter.playingId > 0) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> songAdapter.notifyItemChanged(songAdapter.playingPosition));
        }
    }

    @Override
    public final void onSpanRemoved(Cache cache, CacheSpan span) {
    }

    /**
     * A touched span is handled like a newly added one, using the new span.
     */
    @Override
    public final void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
        onSpanAdded(cache, newSpan);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    public final void onSeekProcessed() {
    }

    /**
     * Hook for subclasses to start loading songs; onCreateView and pull-to-refresh call it, and
     * the base does nothing.
     */
    public void onLoadAudios() {
    }

    /**
     * Subclasses must return a non-null adapter, because setAudios sets listeners on it right
     * away.
     */
    public SongAdapter onCreateAdapter(List<? extends BaseSong> songs) {
        return null;
    }

    /**
     * The first list builds the adapter (row clicks through ActionClickListener, long clicks
     * through AudioAddLongClickListener); later lists replace its items.
     */
    public void setAudios(List<? extends BaseSong> songs) {
        if (adapter == null) {
            // A null first list returns without building anything.
            if (songs == null) return;
            adapter = onCreateAdapter(songs);
            currentQueue = songs;
            adapter.clickListener = new ActionClickListener(this, new RecommendationsFragment(), 0);
            adapter.longClickListener = new AudioAddLongClickListener(this);
            recyclerView.setAdapter(adapter);
            // Marks the playing row now that the adapter exists, in case the service connected
            // earlier.
            setCurrentTrackPosition();
        } else {
            // Reuses the same list object: it is cleared, refilled and then fully redrawn.
            adapter.items.clear();
            adapter.items.addAll(songs);
            adapter.notifyDataSetChanged();
        }
    }

    public void onItemsLoad(List<? extends BaseSong> songs) {
        setAudios(songs);
    }

    /**
     * Stops the pull-to-refresh spinner when the layout has one.
     */
    public void onItemsPreLoad() {
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Subclasses may return another layout; onCreateView requires it to contain recycler, while
     * refresh and noResults are optional.
     */
    public int getLayoutId() {
        return R.layout.fragment_audios;
    }

    /**
     * Refused while a refresh runs, because the arriving list would replace the shuffled items.
     * Shuffles adapter.items in place; an originalItems snapshot from a filter keeps its own
     * order.
     */
    public final void shuffle() {
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            AndroidUtil.snackbar(getContext(), "Дождитесь загрузки треков");
        } else {
            // AppMetrica throws when it was not activated (App.onCreate leaves it off while the key
            // is the placeholder), as in MainActivity.logScreen.
            try {
                YandexMetrica.reportEvent("system/audio/Shuffle");
            } catch (IllegalArgumentException e) {
                Log.w("BaseAudiosAddFragment", "AppMetrica: " + e);
            }
            Collections.shuffle(adapter.items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * DiffUtil callback that matches songs by id and treats an equal hashCode as unchanged
     * contents.
     */
    public static final class SongDiffCallback extends DiffUtil.Callback {
        public List<? extends BaseSong> oldList;
        public List<? extends BaseSong> newList;

        public SongDiffCallback(List<? extends BaseSong> oldList,
                                List<? extends BaseSong> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public final int getOldListSize() {
            return oldList.size();
        }

        @Override
        public final int getNewListSize() {
            return newList.size();
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            BaseSong oldAudio = oldList.get(oldItemPosition);
            BaseSong newAudio = newList.get(newItemPosition);

            // An equal hashCode counts as unchanged contents, so a matched row is rebound only
            // when its hash differs.
            return oldAudio.hashCode() == newAudio.hashCode();
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            BaseSong oldAudio = oldList.get(oldItemPosition);
            BaseSong newAudio = newList.get(newItemPosition);

            // The same id marks the same row, so DiffUtil reports a move or content change for it
            // rather than a removal and an insertion.
            return oldAudio.id() == newAudio.id();
        }
    }

    /**
     * Pull-to-refresh runs the subclass load again.
     */
    @Override
    public final void onRefresh() {
        onLoadAudios();
    }

    /**
     * Multi-select mode over the song list. The adapter's selectedIds hold the state, and this
     * class reads them to download, cache or select every row.
     */
    public final class ActionModeCallback extends ActionModeHelper {

        public ActionModeCallback(AppCompatActivity activity) {
            super(activity);
        }

        @Override
        public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            MenuInflater inflater = activity.getMenuInflater();
            inflater.inflate(R.menu.action_mode_audios, menu);
            return true;
        }

        @Override
        public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            // Download handles songs one at a time, while save-to-cache takes the whole selection
            // in one call; both end the mode, which clears the selection. Select-all keeps the
            // mode open and updates its title.
            switch (item.getItemId()) {
                case R.id.item_download:
                    List<BaseSong> checked = getSelectedSongs();
                    for ( BaseSong item2 : checked) {
                        AudioUtil.download(getContext(), item2);
                    }
                    finish();
                    break;
                case R.id.item_save_to_cache:
                    AudioUtil.saveToCache(getContext(), getSelectedSongs());
                    finish();
                    break;
                case R.id.item_select_all:
                    adapter.selectAll();
                    updateTitle();
            }
            return true;
        }

        /**
         * However the mode ends, this drops the selection and redraws every row so no row stays
         * checked.
         */
        @Override
        public final void onDestroyActionMode(ActionMode actionMode) {
            mode = null;
            adapter.selectedIds.clear();
            adapter.notifyDataSetChanged();
        }

        /**
         * The adapter's selection changes before the helper's toggleItem runs, so
         * getSelectionCount already includes this row at that point.
         */
        @Override
        public final void toggleItem(int position) {
            adapter.toggleSelection(position);
            super.toggleItem(position);
        }

        @Override
        public final int getSelectionCount() {
            return adapter.getSelectedCount();
        }

        public final List<BaseSong> getSelectedSongs() {
            // Each entry in selectedIds is an item id, not a position; an id with no row in the
            // current, possibly filtered, items is skipped.
            final List<BaseSong> audios = new ArrayList<>(adapter.selectedIds.size());

            for (Long position : (ArrayList<Long>) adapter.selectedIds) {
                final BaseSong audio = (BaseSong) adapter.findItemById(position.intValue());
                if (audio != null) {
                    audios.add(audio);
                }
            }
            return audios;
        }
    }

    public final void onStaticMetadataChanged(List metadataList) {

    }

    @Override
    public final void onEvents(Player player, Player.Events events) {

    }

    /**
     * The only player event handled here: a track change moves the playing mark.
     */
    @Override
    public final void onTracksChanged(Tracks tracks) {
        setCurrentTrackPosition();
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {

    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {

    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {

    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {

    }

    /**
     * Flags 0 leave out BIND_AUTO_CREATE, so the connection completes only while the service is
     * already running. bindRequested is set first so that onDestroyView unbinds even if
     * onServiceConnected never runs.
     */
    public final void bindPlayerService() {
        if (serviceBound)
            return;
        final Intent intent = new Intent(getContext(), AudioPlayerService.class);
        bindRequested = true;
        getContext().bindService(intent, this, 0);
    }

    /**
     * Listens for changes under one cache key, in the cache AudioUtil.getCache picks for the
     * current cache mode; an empty hash is ignored.
     */
    public final void addCacheListener(String hash) {
        if (!TextUtils.isEmpty(hash)) {
            this.cacheKey = hash;
            AudioUtil.getCache(!AppConfig.isCacheMode()).addListener(this.cacheKey, BaseAudiosAddFragment.this);
        }
    }

    /**
     * The same isCacheMode test chooses the cache, so the listener is removed from the cache it
     * was added to, provided the mode has not changed.
     */
    public final void removeCacheListener() {
        if (!TextUtils.isEmpty(this.cacheKey)) {
            AudioUtil.getCache(!AppConfig.isCacheMode()).removeListener(this.cacheKey, BaseAudiosAddFragment.this);
        }
    }

    /**
     * Reads the player's current item index and, when it lies inside AudioPlayerService.playlist,
     * passes that index and the song's id to the adapter. Example: index 3 in a 10-song playlist
     * calls setPlaying(3, playlist.get(3).id()). Without a service or player, nothing changes.
     */
    public final void setCurrentTrackPosition() {
        final int position;
        if (playerService != null && AudioPlayerService.player != null) {
            position = AudioPlayerService.player.getCurrentMediaItemIndex();
        } else {
            position = -1;
        }
        if (position == -1)
            return;

        List<BaseSong> playlist = AudioPlayerService.playlist;

        if (adapter != null && position < playlist.size()) {
            adapter.setPlaying(position, playlist.get(position).id());
        }
    }

}
