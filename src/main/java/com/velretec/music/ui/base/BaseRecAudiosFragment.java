/*
 * Shows a list of songs in a RecyclerView with swipe-to-refresh, search filtering, sorting,
 * overflow menus and a multi-select action mode, and keeps the row of the player's current item
 * marked. Subclasses supply the adapter through onCreateAdapter and the loading through
 * onLoadAudios; loaded lists are passed to createAdapter, createAdapter2 or createAdapterVibe,
 * which build the adapter on the first call and merge later lists into it. The fragment binds to
 * AudioPlayerService, registers as a Player listener once connected, and listens on the download
 * cache under the current song's id so the playing row redraws as data arrives. onDestroyView ends
 * selection, drops the cache listener and unbinds. The static fields are shared by every instance
 * of the fragment.
 */
package com.velretec.music.ui.base;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.Tracks;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Artist;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.DownloadAudios;
import com.velretec.music.utils.NetworkMonitor;
import com.velretec.music.utils.ViewUtil;
import com.velretec.music.widget.MiniPlayer;

import api.ApiServices;

import settings.AppConfig;
import helpers.ActionModeHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

public class BaseRecAudiosFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Player.Listener, Cache.Listener, ServiceConnection {
	/**
	 * Request code handed to the storage permission check in onDownloadClick.
	 */
	private static final int REQUEST_CODE_DOWNLOAD_AUDIO = 2500;
	/**
	 * Static, so it stays false for the rest of the process once createAdapter has built an
	 * adapter from a non-empty list.
	 */
	private static boolean stateSize = true;
	/**
	 * Set in onServiceConnected; getCurrentTrackPosition treats null as "no player".
	 */
	public static AudioPlayerService playerService;
	public SwipeRefreshLayout refreshLayout;
	public RecyclerView recycler;
	public ActionModeHelper actionMode;
	public Menu currentMenu;
	public SongAdapter adapter;
	public LinearLayoutManager layoutManager;
	public LinearLayout noResults;
	/**
	 * Kept across the permission request so onRequestPermissionsResult can find the song in the
	 * adapter afterwards.
	 */
	private int downloadAudioId;
	/**
	 * Key and cache of the one cache registration this fragment holds; removeCacheListener reads
	 * both.
	 */
	private String currentCacheKey = null;
	private Cache currentCache;
	/**
	 * Last song tapped outside selection mode; written only in onAudioItemClick.
	 */
	private static BaseSong finalSong;
	/**
	 * True from bindService until unbindService; guards both so neither runs twice.
	 */
	private boolean bound;
	/**
	 * Copied from MainActivity.miniPlayer in onCreateView and handed to each playback start.
	 */
	private static MiniPlayer miniPlayer;

	/**
	 * Null or empty keys are ignored. The key and cache are stored so removeCacheListener later
	 * passes the same key and listener to the same cache.
	 */
	private void addCacheListener(String str) {
		if (!TextUtils.isEmpty(str)) {
			this.currentCacheKey = str;
			// The flag is true when the app is offline, so which cache is watched depends on
			// connectivity at the moment of registration.
			this.currentCache = AudioUtil.getCache(!AppConfig.isOnline());
			this.currentCache.addListener(this.currentCacheKey, this);
		}
	}

	/**
	 * Adds the track on the server and, on the main thread, stores it in the local database; the
	 * server's result value is not inspected, and errors go to the shared error handler.
	 */
	@SuppressLint("CheckResult")
	public void addAudios(Audio audio) {

		Log.d("MainActivity", "Audio add audios: " + audio);

		if (audio == null) {
			return;
		}

		int audio_id = audio.id;
		int user_id = audio.owner_id;

		ApiServices.audio.addAudio(audio_id, user_id)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> insertAudio(audio, result), AndroidUtil.handleError(getActivity()));
	}

	/**
	 * Skipped when already bound so a second connection is not registered for the same fragment.
	 */
	private void bindPlayerService() {
		if (bound) {
			return;
		}
		// Flags 0 omits BIND_AUTO_CREATE, so this connects only to a service that already runs.
		// bound turns true here, since the connection is registered whatever bindService returns.
		getContext().bindService(new Intent(getContext(), AudioPlayerService.class), this, 0);
		bound = true;
	}

	private void download(List<BaseSong> list) {
		for (BaseSong songs : list) {
			AudioUtil.download(getContext(), songs);
		}
	}

	/**
	 * The player's current index is used directly as an adapter position. Example: index 3 with a
	 * playlist of 5 marks row 3 with playlist.get(3).id(); index 5 with a playlist of 5 is
	 * skipped.
	 */
	private void setCurrentTrackPosition() {
		int n = getCurrentTrackPosition();
		if (n == -1) {
			return;
		}
		List<BaseSong> queue = AudioPlayerService.playlist;
		if (this.adapter != null && n < queue.size())
			this.adapter.setPlaying(n, queue.get(n).id());
	}

	private void removeCacheListener() {
		// Uses the cache the listener was added to, whatever the connectivity is now.
		if (!TextUtils.isEmpty(this.currentCacheKey) && this.currentCache != null) {
			this.currentCache.removeListener(this.currentCacheKey, this);
		}
	}

	/**
	 * Shuffles the adapter's list in place and redraws every row, since positions all change.
	 */
	private void shuffle() {
		SwipeRefreshLayout refreshLayout = this.refreshLayout;
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			// While a refresh runs, a fixed message is shown and the order is left unchanged, so
			// the loaded list does not land on a shuffled one.
			AndroidUtil.snackbar(getContext(),
					"\u0414\u043e\u0436\u0434\u0438\u0442\u0435\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438 \u0442\u0440\u0435\u043a\u043e\u0432");
			return;
		}
		Collections.shuffle(this.adapter.items);
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * The bitrate is computed on the io scheduler and the snackbar is shown on the main thread.
	 */
	@SuppressLint("CheckResult")
	public void showBitrate(int n, BaseSong song) {
		io.reactivex.Single<Integer> single = AudioUtil.getBitrate(song)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
		Consumer<Integer> onBitrate = bitrate -> onBitrateResult(n, song, bitrate);
		Consumer<Throwable> onError = AndroidUtil.handleError(getActivity());
		// Fails at once if the handler factory returned null, rather than inside the subscription.
		Objects.requireNonNull(onError, "onError is null");
		single.subscribe(onBitrate, onError);
	}

	/**
	 * n2 is divided by 1000 with integer division for the label, so 320000 shows as 320; the size
	 * text comes from AudioUtil.getSizeBytes for that bitrate, and the snackbar action starts the
	 * same download path as onDownloadClick.
	 */
	public void showBitrateSnackbar(int n, BaseSong song, int n2) {
		String str = getString(R.string.bitrate_per_sec, n2 / 1000);

		String formatShortFileSize = Formatter.formatFileSize(getActivity(), AudioUtil.getSizeBytes(song, n2));
		AndroidUtil.snackbar(getActivity(), String.format("%s | %s", str, formatShortFileSize)).setAction(R.string.item_download,
				view -> onBitrateSnackbarDownload(n, song, view));
	}

	public void createAdapter(List<? extends BaseSong> list) {
		if (this.adapter == null) {
			if (list == null) {
				return;
			}
			// Unlike createAdapter2 and createAdapterVibe, this path uses the result without a
			// null check, so an override must return an adapter here.
			this.adapter = onCreateAdapter(list);
			int size = list.size();
			// Starts playback of the first track only once per process
			if (size >= 1 && stateSize) {

				stateSize = false;
				BaseSong song = list.get(0);
				// In selection mode a tap must not start playback, so only the service binding is
				// made.
				if (!this.actionMode.isActive()) {
					if (TextUtils.isEmpty(song.source())) {
						AndroidUtil.trackNotAvailable(requireView(), getActivity());
					}
					NetworkMonitor.hasRealInternetAccessPlayAudio(getActivity(), this.adapter.items, song, miniPlayer);
					// Removal comes first because it reads the stored key; swapping the order
					// would unregister the new key and leave the old one listening.
					removeCacheListener();
					addCacheListener(String.valueOf(song.id()));

					if (getActivity() instanceof MainActivity) {
						MainActivity activity = (MainActivity) getActivity();
						if (activity != null) {
							activity.bindPlayerService();
						}
					}

				} else {
					bindPlayerService();
				}
			}
			SelectableListAdapter adapter = this.adapter;
			adapter.clickListener = view -> onAudioItemClick(view);
			adapter.longClickListener = view -> onAudioItemLongClick(view);

			this.recycler.setAdapter(adapter);
			setCurrentTrackPosition();
		} else {
			// A longer list reloads every row; an equal or shorter one is merged with DiffUtil so
			// only changed rows redraw.
			if (list.size() > this.adapter.items.size()) {
				this.adapter.items.clear();
				this.adapter.items.addAll(list);
				this.adapter.notifyDataSetChanged();
			} else {
				// The diff is computed before clearing because SongDiffCallback holds
				// adapter.items itself; clearing first would make the old list empty. Moves are
				// not detected.
				DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SongDiffCallback(this.adapter.items, list), false);
				this.adapter.items.clear();
				this.adapter.items.addAll(list);
				diffResult.dispatchUpdatesTo(this.adapter);
			}
		}
		// Hook for subclasses, run after both the creating and the updating path.
		onAdapterCreatedOrUpdated();
	}

	/**
	 * Like createAdapter but starts playback of the first item on every first build, ignoring
	 * stateSize, uses the given list as the queue, returns when not attached to an activity, and
	 * tolerates a null adapter from onCreateAdapter.
	 */
	public void createAdapter2(List<? extends BaseSong> list) {
		if (getActivity() == null) {
			return;
		}
		if (this.adapter == null) {
			if (list == null) {
				return;
			}
			// list must hold at least one song here.
			BaseSong song = list.get(0);
			if (!this.actionMode.isActive()) {
				if (TextUtils.isEmpty(song.source())) {
					AndroidUtil.trackNotAvailable(requireView(), getActivity());
				}
				NetworkMonitor.hasRealInternetAccessPlayAudio(getActivity(), list, song, miniPlayer);
				removeCacheListener();
				addCacheListener(String.valueOf(song.id()));

				if (getActivity() instanceof MainActivity) {
					MainActivity activity = (MainActivity) getActivity();
					if (activity != null) {
						activity.bindPlayerService();
					}
				}

			} else {
				bindPlayerService();
			}

			// Playback was started above, before the adapter exists; setCurrentTrackPosition then
			// marks the row once it is attached.
			this.adapter = onCreateAdapter(list);
			if (this.adapter != null) {
				this.adapter.clickListener = view -> onAudioItemClick(view);
				this.adapter.longClickListener = view -> onAudioItemLongClick(view);
				this.recycler.setAdapter(this.adapter);
				setCurrentTrackPosition();
			}
		} else {
			if (list.size() > this.adapter.items.size()) {
				this.adapter.items.clear();
				this.adapter.items.addAll(list);
				this.adapter.notifyDataSetChanged();
			} else {
				DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SongDiffCallback(this.adapter.items, list), false);
				this.adapter.items.clear();
				this.adapter.items.addAll(list);
				diffResult.dispatchUpdatesTo(this.adapter);
			}
		}
		onAdapterCreatedOrUpdated();
	}

	/**
	 * Same flow as createAdapter2, except that playback starts at startPosition, which must be a
	 * valid index into list.
	 */
	public void createAdapterVibe(List<? extends BaseSong> list, int startPosition) {

		Log.d("PlaylistsLogs", "createAdapterVibe");

		if (getActivity() == null) {
			return;
		}

		if (this.adapter == null) {
			if (list == null) {
				return;
			}
			BaseSong song = list.get(startPosition);

			// Clears both static flags on RecommendationsFragment once this list is about to be
			// shown.
			RecommendationsFragment.vibeLoading = false;
			RecommendationsFragment.vibeRequested = false;

			if (!this.actionMode.isActive()) {
				if (TextUtils.isEmpty(song.source())) {
					AndroidUtil.trackNotAvailable(requireView(), getActivity());
				}
				NetworkMonitor.hasRealInternetAccessPlayAudio(getActivity(), list, song, miniPlayer);
				removeCacheListener();
				addCacheListener(String.valueOf(song.id()));

				if (getActivity() instanceof MainActivity) {
					MainActivity activity = (MainActivity) getActivity();
					if (activity != null) {
						activity.bindPlayerService();
					}
				}

			} else {
				bindPlayerService();

			}

			this.adapter = onCreateAdapter(list);
			if (this.adapter != null) {
				SelectableListAdapter adapter = this.adapter;
				adapter.clickListener = view -> onAudioItemClick(view);
				adapter.longClickListener = view -> onAudioItemLongClick(view);
				this.recycler.setAdapter(adapter);
				setCurrentTrackPosition();
			}

		}
		else {
			if (list.size() > this.adapter.items.size()) {
				this.adapter.items.clear();
				this.adapter.items.addAll(list);
				this.adapter.notifyDataSetChanged();
			} else {
				DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SongDiffCallback(this.adapter.items, list), false);
				this.adapter.items.clear();
				this.adapter.items.addAll(list);
				diffResult.dispatchUpdatesTo(this.adapter);
			}
		}
		onAdapterCreatedOrUpdated();

	}

	/**
	 * Returns -1 until the service is connected and its player exists; otherwise the player's
	 * current media item index.
	 */
	public int getCurrentTrackPosition() {
		return playerService != null && AudioPlayerService.player != null ? AudioPlayerService.player.getCurrentMediaItemIndex() : -1;
	}

	/**
	 * Subclasses may override to inflate another layout; onCreateView expects it to contain the
	 * refresh, noResults and recycler views.
	 */
	public int getLayoutId() {
		return R.layout.fragment_audios;
	}

	/**
	 * Base returns null; each subclass builds its own SongAdapter from the list.
	 */
	public SongAdapter onCreateAdapter(List<? extends BaseSong> list) {
		return null;
	}

	/**
	 * Inflates the home menu, keeps a reference for subclasses and wires the search field to the
	 * adapter's filter.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		menuInflater.inflate(R.menu.home, menu);
		this.currentMenu = menu;
		MenuItem findItem = menu.findItem(R.id.item_search);
		if (findItem == null) {
			return;
		}
		SearchView searchView = (SearchView) findItem.getActionView();
		searchView.setQueryHint(getString(R.string.item_search));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public final boolean onQueryTextChange(String str) {
				if (str == null) {
					return false;
				}
				SelectableListAdapter adapter = BaseRecAudiosFragment.this.adapter;
				if (adapter != null) {
					adapter.filter(str);
					// The boolean from filter decides which of the list and the empty-state view
					// is visible; nothing changes when either view is missing.
					boolean filter = BaseRecAudiosFragment.this.adapter.filter(str);
					BaseRecAudiosFragment fragment = BaseRecAudiosFragment.this;
					if (fragment.refreshLayout != null
							&& fragment.noResults != null) {
						if (filter) {
							refreshLayout.setVisibility(View.VISIBLE);
							noResults.setVisibility(View.GONE);
						} else {
							refreshLayout.setVisibility(View.GONE);
							noResults.setVisibility(View.VISIBLE);
						}
					}
				}
				// true marks the text change as handled.
				return true;
			}

			@Override
			public final boolean onQueryTextSubmit(String str) {
				// false leaves submission to the SearchView's default behaviour; filtering already
				// happens on every text change.
				return false;
			}
		});
	}

	/**
	 * Returns the popup without showing it; overflow shows it. Clicks go to
	 * onPopupMenuItemSelected with the row position and song.
	 */
	public PopupMenu onCreatePopupMenu(View view, int n, BaseSong song) {
		PopupMenu popupMenu = new PopupMenu(getActivity(), view, 0);
		popupMenu.inflate(R.menu.audio_overflow);
		popupMenu.setOnMenuItemClickListener(menuItem -> onPopupMenuItemSelected(popupMenu, menuItem, n, song));
		return popupMenu;
	}

	/**
	 * Shows the sort choices; the selection is applied by onSortMenuItem.
	 */
	private void makeSortMenu(View view) {
		PopupMenu popupMenu = new PopupMenu(getContext(), view, 0);
		popupMenu.inflate(R.menu.audio_header_sort);
		popupMenu.setOnMenuItemClickListener(menuItem -> onSortMenuItem(menuItem));
		popupMenu.show();
	}

	/**
	 * The adapter field outlives the view, so a recreated view gets the existing adapter back
	 * before loading starts again.
	 */
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
		this.actionMode = new AudioActionModeCallback((AppCompatActivity) getActivity());
		this.refreshLayout = inflate.findViewById(R.id.refresh);
		this.noResults = inflate.findViewById(R.id.noResults);
		SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setColorSchemeColors(ViewUtil.swipeRefreshColors(getContext()));
			this.refreshLayout.setOnRefreshListener(this);
		}
		this.layoutManager = new LinearLayoutManager(getActivity());
		this.layoutManager.setOrientation(RecyclerView.VERTICAL);
		this.recycler = inflate.findViewById(R.id.recycler);
		this.recycler.setLayoutManager(this.layoutManager);
		this.recycler.setHasFixedSize(true);
		// With no animator, list merges and playing-row redraws update without animation.
		this.recycler.setItemAnimator(null);
		if (this.recycler.getAdapter() == null) {
			SongAdapter songAdapter = this.adapter;
			if (songAdapter != null) {
				this.recycler.setAdapter(songAdapter);
			}
		}
		// Loading starts before binding; the playing row is marked later by onServiceConnected or
		// by the adapter setup, whichever comes last.
		onLoadAudios();
		bindPlayerService();

		// Kept in a static so later playback starts in any instance reach the activity's mini
		// player.
		miniPlayer = MainActivity.miniPlayer;

		return inflate;
	}

	/**
	 * The adapter is not cleared, so the next onCreateView reattaches it and createAdapter takes
	 * its update path.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.actionMode.finish();
		removeCacheListener();
		unbindPlayerService();
	}

	/**
	 * Deletes on the server; onDeleteAudioResult removes the local row only when the server
	 * returns 1.
	 */
	@SuppressLint("CheckResult")
	public void deleteAudio(Audio audio) {

		int audio_id = audio.id;
		int user_id = audio.owner_id;

		ApiServices.audio.delete(audio_id, user_id)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> onDeleteAudioResult(audio, result), AndroidUtil.handleError(getActivity()));
	}

	/**
	 * When permission is already granted the track is saved at once; otherwise the grant arrives
	 * in onRequestPermissionsResult, which downloads the song through AudioUtil.download.
	 */
	public void onDownloadClick(int id, BaseSong song) {
		this.downloadAudioId = song.id();
		if (AndroidUtil.checkStoragePermissions(getActivity(), REQUEST_CODE_DOWNLOAD_AUDIO)) {
			DownloadAudios.savePublicTrack(getActivity(), song);
		}
	}

	/**
	 * Returns true for every item, so menu clicks are treated as consumed here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		menuItem.getItemId();
		return true;
	}

	/**
	 * Base consumes every popup item without acting; subclasses override to handle the overflow
	 * actions.
	 */
	public boolean onPopupMenuItemSelected(PopupMenu popupMenu, MenuItem menuItem, int n, BaseSong song) {
		return true;
	}

	@Override
	public void onRefresh() {
		onLoadAudios();
	}

	@Override
	public void onRequestPermissionsResult(int n, String[] strings, int[] array) {
		super.onRequestPermissionsResult(n, strings, array);
		// A first result of 0 is PERMISSION_GRANTED; the song is looked up again by the id stored
		// in onDownloadClick.
		if (array.length > 0 && array[0] == 0) {
			BaseSong result = (BaseSong) this.adapter.findItemById(this.downloadAudioId);
			AudioUtil.download(getActivity(), result);
		}
	}

	/**
	 * Connection may happen long after onCreateView; the listener is added only when the service
	 * already has a player, and the playing row is synced immediately.
	 */
	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		this.bound = true;
		playerService = ((AudioPlayerService.LocalBinder) iBinder).getService();
		if (playerService == null || AudioPlayerService.player == null) {
			return;
		}
		AudioPlayerService.player.addListener(this);
		setCurrentTrackPosition();
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		// With the service gone, the playing marker is cleared by passing -1 for both position and
		// id.
		SongAdapter adapter = this.adapter;
		if (adapter != null) {
			adapter.setPlaying(-1, -1);
		}
	}

	/**
	 * A cache write for the watched key redraws the playing row, but only when a song is marked
	 * playing. The redraw is posted to the main thread because RecyclerView must be changed there,
	 * and playingPosition is read when it runs.
	 */
	@Override
	public void onSpanAdded(Cache cache, CacheSpan cacheSpan) {
		if (this.adapter != null) {
			int currentId = this.adapter.playingId;
			if (currentId > 0) {
				SongAdapter songAdapter = this.adapter;
				AndroidSchedulers.mainThread().scheduleDirect(() -> songAdapter.notifyItemChanged(songAdapter.playingPosition));
			}
		}
	}

	@Override
	public void onSpanRemoved(Cache cache, CacheSpan cacheSpan) {
	}

	/**
	 * A touched span is handled like a newly added one, using the new span.
	 */
	@Override
	public void onSpanTouched(Cache cache, CacheSpan cacheSpan, CacheSpan cacheSpan2) {
		onSpanAdded(cache, cacheSpan2);
	}

	/**
	 * Shows the popup's menu through MenuPopupHelper anchored to the row; the suppression is
	 * needed because MenuPopupHelper and MenuBuilder are library-internal classes.
	 */
	@SuppressLint("RestrictedApi")
	public void overflow(View anchor, int n, BaseSong song) {
		PopupMenu popupMenu = onCreatePopupMenu(anchor, n, song);

		MenuPopupHelper menuPopupHelper = new MenuPopupHelper(getActivity(), (androidx.appcompat.view.menu.MenuBuilder) popupMenu.getMenu(), anchor, false, R.attr.popupMenuStyle, 0);
		menuPopupHelper.show();
	}

	/**
	 * Hooks for subclasses; the base versions do nothing.
	 */
	public void onAdapterCreatedOrUpdated() {
	}

	public void onLoadAudios() {
	}

	public void showCacheList() {
		NavHostFragment.findNavController(this).navigate(R.id.fragment_local, null, null);
	}

	public void showMusic() {
		NavHostFragment.findNavController(this).navigate(R.id.item_home, null, null);
	}

	/**
	 * Opens the playlists of the signed-in user, passed under "user_id".
	 */
	public void showPlaylists() {
		Bundle bundle = new Bundle();
		bundle.putInt("user_id", AppConfig.getUserId());
		NavHostFragment.findNavController(this).navigate(R.id.fragment_playlists, bundle, null);
	}

	/**
	 * An Audio with two or more main artists offers a picker; one artist, none or any other song
	 * type goes straight to song.owner().
	 */
	public void showArtist(BaseSong song) {
		if (song instanceof Audio) {
			Audio audio = (Audio) song;
			if (audio.main_artists != null && audio.main_artists.size() > 1) {
				makeArtistsDialog(audio.main_artists);
				return;
			}
		}
		navigateArtist(song.owner());
	}

	/**
	 * Copies every artist name into an array, and on the pass after the last name shows a dialog
	 * whose choice searches for that name.
	 */
	private void makeArtistsDialog(ArrayList<Artist> arrayList) {
		int n = 0;
		String[] array = new String[arrayList.size()];
		while (true) {
			DialogInterface.OnClickListener onClickListener;
			if (n >= arrayList.size()) {
				onClickListener = (dialogInterface, i) -> navigateArtist(array[i]);
				MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), 0);
				builder.setTitle(R.string.item_artist);
				builder.setItems(array, onClickListener);
				builder.show();
				return;
			}
			array[n] = ((Artist) arrayList.get(n)).name;
			++n;
		}
	}

	/**
	 * Opens search results for the name, limited to performers.
	 */
	private void navigateArtist(String str) {
		Bundle bundle = new Bundle();
		bundle.putString("q", str);
		bundle.putBoolean("performer_only", true);
		NavHostFragment.findNavController(this).navigate(R.id.fragment_search_results, bundle, null);
	}

	/**
	 * Of the Player.Listener callbacks from here on, only onTracksChanged acts: it re-syncs the
	 * playing row.
	 */
	@Override
	public void onPlaybackStateChanged(int n) {

	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

	}

	@Override
	public void onAvailableCommandsChanged(Player.Commands commands) {

	}

	@Override
	public void onEvents(Player player, Player.Events events) {

	}

	@Override
	public void onTracksChanged(Tracks tracks) {
		setCurrentTrackPosition();
	}

	@Override
	public void onTimelineChanged(Timeline timeline, int reason) {

	}

	@Override
	public void onMediaItemTransition(MediaItem mediaItem, int reason) {

	}

	@Override
	public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

	}

	@Override
	public void onRepeatModeChanged(int repeatMode) {

	}

	public void onMaxSeekToPreviousPositionChanged(int maxSeekToPreviousPositionMs) {

	}

	public void onSeekBackIncrementChanged(long increment) {

	}

	public void onSeekForwardIncrementChanged(long increment) {

	}

	@Deprecated
	public void onSeekProcessed() {

	}

	@Override
	public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

	}

	public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

	}

	@Deprecated
	public void onStaticMetadataChanged(List metadataList) {

	}

	@Override
	public void onIsLoadingChanged(boolean isLoading) {

	}

	@Override
	@Deprecated
	public void onLoadingChanged(boolean isLoading) {

	}

	@Override
	public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

	}

	@Override
	@Deprecated
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

	}

	@Override
	public void onIsPlayingChanged(boolean isPlaying) {

	}

	@Override
	public void onPlayerErrorChanged(PlaybackException error) {

	}

	@Override
	public void onPlayerError(PlaybackException error) {

	}

	@Override
	@Deprecated
	public void onPositionDiscontinuity(int reason) {

	}

	@Override
	public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

	}

	@Override
	public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

	}

	/**
	 * bound is cleared first so a repeated call does nothing; the player listener is removed
	 * before unbinding, since the player outlives this connection.
	 */
	public void unbindPlayerService() {
		if (this.bound) {
			this.bound = false;
			if (AudioPlayerService.player != null) {
				AudioPlayerService.player.removeListener(this);
			}
			getContext().unbindService(this);
		}
	}

	/**
	 * Selection mode for the song list; its menu actions work on the adapter's selected ids.
	 */
	public final class AudioActionModeCallback extends ActionModeHelper {
		public AudioActionModeCallback(AppCompatActivity context) {
			super(context);
		}

		@Override
		public final boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
			int itemId = menuItem.getItemId();
			// Resolves each selected id to a song, skipping ids no longer in the adapter, then
			// downloads or caches them and ends the mode.
			if (itemId == R.id.item_save_to_cache || itemId == R.id.item_download) {
				List<BaseSong> songs = new ArrayList<>(BaseRecAudiosFragment.this.adapter.selectedIds.size());
				for (Long id : (ArrayList<Long>) BaseRecAudiosFragment.this.adapter.selectedIds) {
					BaseSong song = (BaseSong) BaseRecAudiosFragment.this.adapter.findItemById(id.intValue());
					if (song != null) {
						songs.add(song);
					}
				}
				if (itemId == R.id.item_download) {
					download(songs);
				} else {
					saveToCache(songs);
				}
				// Ending the mode runs onDestroyActionMode, which clears the selection.
				finish();
			} else if (itemId == R.id.item_select_all) {
				BaseRecAudiosFragment.this.adapter.selectAll();
				updateTitle();
			}
			return true;
		}

		@Override
		public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
			this.activity.getMenuInflater().inflate(R.menu.action_mode_audios, menu);
			return true;
		}

		/**
		 * Clears every selected id and redraws all rows so no row stays shown as selected.
		 */
		@Override
		public final void onDestroyActionMode(ActionMode mode) {
			this.mode = null;
			adapter.selectedIds.clear();
			adapter.notifyDataSetChanged();
		}

		@Override
		public final int getSelectionCount() {
			return adapter.getSelectedCount();
		}

		/**
		 * The adapter toggles the row before the helper's own handling, so the helper sees the
		 * updated selection count.
		 */
		@Override
		public final void toggleItem(int n) {
			adapter.toggleSelection(n);
			super.toggleItem(n);
		}
	}

	private void saveToCache(List<BaseSong> list) {
		AudioUtil.saveToCache(getContext(), list);
	}

	/**
	 * Holds references to both lists, not copies; createAdapter relies on this by diffing before
	 * it clears the adapter's list.
	 */
	public static final class SongDiffCallback extends DiffUtil.Callback {
		public List<? extends BaseSong> oldList;
		public List<? extends BaseSong> newList;

		public SongDiffCallback(List<? extends BaseSong> oldList, List<? extends BaseSong> newList) {
			this.oldList = oldList;
			this.newList = newList;
		}

		@Override
		public final boolean areContentsTheSame(int n, int n2) {
			BaseSong song = this.oldList.get(n);
			BaseSong song2 = this.newList.get(n2);
			return song.hashCode() == song2.hashCode();
		}

		@Override
		public final boolean areItemsTheSame(int n, int n2) {
			BaseSong song = this.oldList.get(n);
			BaseSong song2 = this.newList.get(n2);
			return song.id() == song2.id();
		}

		@Override
		public final int getNewListSize() {
			return this.newList.size();
		}

		@Override
		public final int getOldListSize() {
			return this.oldList.size();
		}
	}

	/**
	 * Runs on the main thread via addAudios' observeOn; the server result is ignored.
	 */
	private static void insertAudio(Audio audio, Integer result) {
		AppDatabase.database().audios().insert(audio);
	}

	/**
	 * Returns false only when there is no adapter yet; unknown ids are consumed without sorting.
	 */
	public boolean onSortMenuItem(MenuItem item) {
		if (this.adapter == null) {
			return false;
		}
		switch (item.getItemId()) {
			case R.id.item_sort_alphabet:
				this.adapter.sort(SongAdapter.SORT_ALPHABET);
				break;
			case R.id.item_sort_duration:
				this.adapter.sort(SongAdapter.SORT_DURATION);
				break;
			default:
				break;
		}
		return true;
	}

	public void onDeleteAudioResult(Audio audio, Integer result) {
		// Only a result of 1 counts as success; other values leave the local database unchanged.
		if (result == 1) {
			AndroidUtil.snackbar(getActivity(), R.string.delete_success);
			AppDatabase.database().audios().delete(audio);
		}
	}

	private void onBitrateSnackbarDownload(int n, BaseSong song, View view) {
		onDownloadClick(n, song);
	}

	private void onAudioItemClick(View view) {
		// A position of -1 means the row is no longer in the adapter, so the tap is ignored.
		int position = ((SelectableListAdapter.ListViewHolder) view.getTag()).getAdapterPosition();
		if (position == -1) {
			return;
		}
		// The action mode sees the tap first; when selection is active it toggles the row and no
		// playback happens.
		this.actionMode.onItemClick(position);
		if (!this.actionMode.isActive()) {
			BaseSong song = (BaseSong) this.adapter.getItem(position);
			finalSong = song;

			int id = view.getId();
			if (id == R.id.audio_item) {

				// A song with no source cannot play, so a notice is shown and nothing starts.
				if (TextUtils.isEmpty(song.source())) {
					AndroidUtil.trackNotAvailable(requireView(), getActivity());
					return;
				}

				// Without a connection only local files play; any other source opens the
				// no-internet screen instead.
				if (!AndroidUtil.hasConnection() && !AudioUtil.isLocalFile(song.source())) {
					Bundle bundle = new Bundle();
					NavHostFragment.findNavController(this).navigate(R.id.fragment_no_internet, bundle, null);
					return;
				}

				removeCacheListener();
				addCacheListener(String.valueOf(song.id()));

				if (getActivity() instanceof MainActivity) {
					MainActivity activity = (MainActivity) getActivity();
					if (activity != null) {
						activity.bindPlayerService();
					}
				}

				// Playback starts with the adapter's whole list as the queue, after the cache
				// listener has moved to this song's id.
				NetworkMonitor.hasRealInternetAccessPlayAudio(getActivity(), this.adapter.items, song, miniPlayer);

			}
			else if (id == R.id.overflow) {
				overflow(view, position, song);
			}
		}
		else {
			bindPlayerService();
		}
	}

	/**
	 * Headers cannot be selected, so a long press on one returns false and selection does not
	 * start.
	 */
	private boolean onAudioItemLongClick(View view) {
		int position = ((SelectableListAdapter.ListViewHolder) view.getTag()).getAdapterPosition();
		if (this.adapter.isHeader(position)) {
			return false;
		}
		this.actionMode.startSelection(position);
		return true;
	}

	private void onBitrateResult(int n, BaseSong song, Integer bitrate) {
		showBitrateSnackbar(n, song, bitrate);
	}
}
